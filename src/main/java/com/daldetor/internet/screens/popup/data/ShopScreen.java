package com.daldetor.internet.screens.popup.data;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.effects.DeviceInfo;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.game.GameScreen2;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.scene.BackgroundGroup;
import com.daldetor.internet.scene.SpinningImage;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.popup.ConfirmPopup;
import com.daldetor.internet.game.ui.GamePanel;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.b_2;
import d.a.a.y.a.e_2;
import d.a.a.y.a.i_2;
import d.a.a.y.a.j.a;
import d.a.a.y.a.j.j_2;
import d.a.a.y.a.j.o;
import d.a.a.y.a.j.p;
import d.a.a.y.a.j.q;
import d.a.a.y.a.k.h_2;
import d.a.a.y.a.k.k;
import d.a.a.y.a.k.r;
import d.a.a.y.a.l.c_2;
import d.a.a.y.a.l.l;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopScreen extends e_2 implements BackHandler {
    public static Map<String, ItemContent> itemInfos = new HashMap<String, ItemContent>();
    private r.a buttonStyle;
    private e_2 bundleThree, bundleTwo, bundleOne;
    private e_2 bundleSix, bundleFive, bundleFour;
    private e_2 coinsHeader;
    private e_2 offerSeven;
    private e_2 offerEight;
    private e_2 offerNine;
    private e_2 offerTen;
    private e_2 combsHeader;
    private e_2 offerEleven;
    private e_2 timeHeader;
    private Array<e_2> rows;
    private h_2 shopButton;
    private e_2 header;
    private SpinningImage popup;
    private h_2.a shopLabelStyle, titleStyle, nameStyle, priceStyle, iconStyle;
    public boolean isEnabled;
    private float padding, savedY, savedX, gap;
    private float maxWidthRatio = 0.75f;
    private Runnable onOpened = new Runnable() {
        @Override
        public void run() {
            // The popup is centered on this screen. onReady fires only after it has been added.
            ShopScreen.this.popup = new SpinningImage();
            ShopScreen.this.popup.c1((ShopScreen.this.b0() - ShopScreen.this.popup.b0()) * 0.5f);
            ShopScreen.this.popup.b1((ShopScreen.this.l0() - ShopScreen.this.popup.l0()) * 0.5f);
            ShopScreen.this.popup.setBackground(ThemePalette.alertColor);
            ShopScreen.this.g1(ShopScreen.this.popup);
            ShopScreen.this.onReady.run();
        }
    };
    private c_2 backListener = new c_2() {
        @Override
        public void b(c_2.a event, b_2 actor) {
            // Input is set to disabled before the exit sequence starts. It goes back to enabled
            // only in layoutItems and showMessage.
            ShopScreen.this.j0().c0().Y0(i_2.disabled);
            try {
                // timeHeader and offerEleven are built together or not at all, so a single null
                // check covers both.
                if (ShopScreen.this.timeHeader != null) {
                    ShopScreen.this.animateButtonIn(ShopScreen.this.timeHeader, 0.0f, false);
                    ShopScreen.this.animateButtonIn(ShopScreen.this.offerEleven, 0.1f, false);
                }
                ShopScreen.this.animateButtonIn(ShopScreen.this.combsHeader, 0.1f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.offerTen, 0.2f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.offerNine, 0.3f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.offerEight, 0.4f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.offerSeven, 0.5f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.coinsHeader, 0.6f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.bundleFour, 0.7f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.bundleFive, 0.7f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.bundleSix, 0.7f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.bundleOne, 0.8f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.bundleTwo, 0.8f, false);
                ShopScreen.this.animateButtonIn(ShopScreen.this.bundleThree, 0.8f, true);
            }
            catch (Exception exception) {}
        }
    };
    private Runnable onItemsShown = new Runnable() {
        @Override
        public void run() {
            ShopScreen.this.header.N(a.k(0.0f, ShopScreen.this.header.b0(), 0.2f));
            ShopScreen.this.loadingBox.N(a.i(0.2f));
            // The score panel moves to b0() plus the shopButton's b0(). Only after that move does
            // onShopShown run.
            d.a.a.y.a.j.i_2 moveAction = a.n(ShopScreen.this.mainMenu.scorePanel.m0(), ShopScreen.this.b0() + ShopScreen.this.shopButton.b0(), 0.2f);
            o runAction = new o();
            runAction.i(ShopScreen.this.onShopShown);
            ShopScreen.this.mainMenu.scorePanel.N(new q(moveAction, runAction));
        }
    };
    private Runnable onShopShown = new Runnable() {
        @Override
        public void run() {
            // The panel goes back to mainMenu at the saved position. onClose is the very last step
            // of the exit.
            ShopScreen.this.mainMenu.scorePanel.n().M = 0.0f;
            ShopScreen.this.mainMenu.scorePanel.C0();
            ShopScreen.this.mainMenu.g1(ShopScreen.this.mainMenu.scorePanel);
            ShopScreen.this.mainMenu.scorePanel.P0(ShopScreen.this.savedX, ShopScreen.this.savedY);
            ShopScreen.this.mainMenu.scorePanel.N(a.h(0.1f));
            ShopScreen.this.onClose.run();
        }
    };
    private c_2 itemClickListener = new c_2() {
        @Override
        public void b(c_2.a event, b_2 actor) {
            // Purchase receives the clicked actor's c0(). Each item button had J0(item.key)
            // applied when it was built.
            ShopScreen.this.game.app.contentProvider.setSelection(actor.c0());
        }
    };
    private Runnable onReady, onClose;
    private GameScreen game;
    private Assets assets;
    private GamePanel mainMenu;
    private BackgroundGroup loadingBox;
    private e_2 content;

    public ShopScreen(float width, float height, GameScreen game, GamePanel mainMenu, Runnable onReady, Runnable onClose) {
        if (game instanceof GameScreen2) {
            ((GameScreen2)game).hideHintLayer();
        }
        W0(width, height);
        this.onReady = onReady;
        this.onClose = onClose;
        this.game = game;
        this.assets = game.app.assets;
        this.mainMenu = mainMenu;
        // The screen is pushed onto the game's screenStack before anything else is built.
        pushScreen(game);
        this.loadingBox = new BackgroundGroup(l0(), b0());
        this.loadingBox.n().M = 0.0f;
        g1(this.loadingBox);
        this.content = new e_2();
        d.a.a.y.a.j.b_2 fadeAction = a.h(0.2f);
        o runAction = new o();
        runAction.i(this.onOpened);
        // onOpened runs only after the 0.2 fade of loadingBox finishes.
        this.loadingBox.N(new q(fadeAction, runAction));
    }

    /**
     * Two sequences share the same delay. One scales to 1.05 over 0.2, then settles to 1.0 over
     * 0.1. The other runs a.h(0.2f). M is reset to 0 first so the row starts from 0.
     */
    private void animateItemIn(e_2 content, float delay) {
        content.n().M = 0.0f;
        d.a.a.y.a.j.d_2 fade = a.g(delay);
        p settle = a.x(1.0f, 1.0f, 0.1f, Interpolation.slowFast);
        p overshoot = a.x(1.05f, 1.05f, 0.2f, Interpolation.fastSlow);
        content.N(new q(fade, overshoot, settle));
        content.N(new q(a.g(delay), a.h(0.2f)));
    }

    /**
     * This is the exit counterpart of animateItemIn. Only a call with last true appends
     * onItemsShown. backListener passes true just for bundleThree, which shares the latest delay
     * 0.8 with bundleOne and bundleTwo, so the header exit starts after the final group finishes.
     */
    private void animateButtonIn(e_2 content, float delay, boolean last) {
        d.a.a.y.a.j.d_2 fade = a.g(delay);
        p settle = a.x(0.0f, 0.0f, 0.16f, Interpolation.slowFast);
        p overshoot = a.x(1.05f, 1.05f, 0.08f, Interpolation.fastSlow);
        try {
            j_2 sequence = new q();
            sequence.h(fade);
            sequence.h(overshoot);
            sequence.h(settle);
            // the last animated row hands over to the header exit
            if (last) {
                o runAction = new o();
                runAction.i(this.onItemsShown);
                sequence.h(runAction);
            }
            // The parallel a.i(0.24f) lasts the 0.08 overshoot plus the 0.16 settle, so both
            // actions end together.
            content.N(new q(a.g(delay), a.i(0.24f)));
            content.N(sequence);
        }
        catch (Exception exception) {}
    }

    private e_2 buildOfferRow(NamedItem item) {
        e_2 row = new e_2();
        this.rows.add(row);
        row.S0(0.5f);
        row.n().M = 0.0f;
        row.a1(this.content.l0());
        b_2 background = new d.a.a.y.a.k.e_2(Atlas.rowBackground);
        background.a1(row.l0());
        background.p(ThemePalette.dangerColor);
        row.g1(background);
        r itemButton = new r(item.value, this.buttonStyle);
        itemButton.J0(item.key);
        itemButton.P(this.itemClickListener);
        itemButton.a1(background.l0() * 0.4f);
        itemButton.z1(true);
        itemButton.S0(0.8f);
        // The price text is capped at maxWidthRatio of the button's l0. For example, with l0 200
        // and k() 180, the limit is 150 and p1 gets 150 / 180 ≈ 0.83.
        if (itemButton.f2().k() > itemButton.l0() * this.maxWidthRatio) {
            itemButton.f2().p1(itemButton.l0() * this.maxWidthRatio / itemButton.f2().k());
        }
        itemButton.b1((row.l0() - itemButton.l0() * itemButton.h0()) * 0.5f);
        itemButton.c1(this.padding);
        row.g1(itemButton);
        b_2 background2 = new d.a.a.y.a.k.e_2(Atlas.infoBackground);
        background2.a1(row.l0() - this.padding * 2.0f);
        background2.I0(Textures.infoIcon.b() * 1.2f + this.padding * 2.0f);
        background2.p(ThemePalette.dangerTint);
        background2.c1(itemButton.o0() + itemButton.b0() * itemButton.i0() + this.padding);
        background2.b1(this.padding);
        row.g1(background2);
        // itemInfos must hold an entry for every item key before the rows are built. A missing key
        // leaves data null, and data.icon then throws.
        ItemContent data = itemInfos.get(item.key);
        b_2 itemImage = new d.a.a.y.a.k.e_2(data.icon);
        itemImage.c1(background2.o0() + this.padding);
        itemImage.b1(row.l0() - itemImage.l0() - this.padding * 2.0f);
        row.g1(itemImage);
        b_2 nameLabel = new h_2(item.label, this.nameStyle);
        nameLabel.c1(background2.o0() + background2.b0() + this.padding);
        nameLabel.b1((row.l0() - nameLabel.l0()) * 0.5f);
        row.g1(nameLabel);
        // The background's I0 depends on where nameLabel ended up. It can only be set after
        // nameLabel is placed, and row.I0 then copies it.
        background.I0(nameLabel.o0() + nameLabel.b0() + this.padding);
        row.I0(background.b0());
        b_2 coinsIcon = new d.a.a.y.a.k.e_2(Textures.coinsIcon);
        coinsIcon.b1(background2.m0() + this.padding);
        coinsIcon.c1(background2.o0() + background2.b0() * 0.6f);
        row.g1(coinsIcon);
        h_2 coinsCount = new h_2("x".toLowerCase() + data.coins, this.priceStyle);
        coinsCount.p1(0.75f);
        coinsCount.c1(coinsIcon.o0() - coinsCount.b0() * 0.25f);
        coinsCount.b1(coinsIcon.m0() + coinsIcon.l0() * 0.5f);
        row.g1(coinsCount);
        b_2 singleRevealIcon = new d.a.a.y.a.k.e_2(Textures.singleRevealIcon);
        singleRevealIcon.c1(background2.o0() + background2.b0() * 0.12f);
        singleRevealIcon.b1(coinsIcon.m0());
        row.g1(singleRevealIcon);
        h_2 singleRevealCount = new h_2("x" + data.singleRandomReveal, this.priceStyle);
        singleRevealCount.p1(0.75f);
        singleRevealCount.c1(singleRevealIcon.o0() - singleRevealCount.b0() * 0.25f);
        singleRevealCount.b1(singleRevealIcon.m0() + singleRevealIcon.l0() * 0.5f);
        row.g1(singleRevealCount);
        b_2 fingerRevealIcon = new d.a.a.y.a.k.e_2(Textures.fingerRevealIcon);
        fingerRevealIcon.c1(singleRevealIcon.o0());
        fingerRevealIcon.b1(singleRevealIcon.m0() + singleRevealIcon.l0() * 1.5f);
        row.g1(fingerRevealIcon);
        h_2 fingerRevealCount = new h_2("x".toLowerCase() + data.fingerReveal, this.priceStyle);
        fingerRevealCount.p1(0.75f);
        fingerRevealCount.c1(singleRevealCount.o0());
        fingerRevealCount.b1(fingerRevealIcon.m0() + fingerRevealIcon.l0() * 0.5f);
        row.g1(fingerRevealCount);
        b_2 multiRevealIcon = new d.a.a.y.a.k.e_2(Textures.multiRevealIcon);
        multiRevealIcon.c1(fingerRevealIcon.o0());
        multiRevealIcon.b1(fingerRevealIcon.m0() + fingerRevealIcon.l0() * 2.0f);
        row.g1(multiRevealIcon);
        h_2 multiRevealCount = new h_2("x" + data.multiRandomReveal, this.priceStyle);
        multiRevealCount.p1(0.75f);
        multiRevealCount.c1(fingerRevealCount.o0());
        multiRevealCount.b1(multiRevealIcon.m0() + multiRevealIcon.l0() * 0.5f);
        row.g1(multiRevealCount);
        b_2 rocketRevealIcon = new d.a.a.y.a.k.e_2(Textures.rocketRevealIcon);
        rocketRevealIcon.c1(multiRevealIcon.o0());
        rocketRevealIcon.b1(multiRevealIcon.m0() + multiRevealIcon.l0() * 2.0f);
        row.g1(rocketRevealIcon);
        h_2 rocketRevealCount = new h_2("x" + data.rocketReveal, this.priceStyle);
        rocketRevealCount.p1(0.75f);
        rocketRevealCount.c1(multiRevealCount.o0());
        rocketRevealCount.b1(rocketRevealIcon.m0() + rocketRevealIcon.l0() * 0.5f);
        row.g1(rocketRevealCount);
        row.L0(2);
        return row;
    }

    private e_2 buildItemRow(NamedItem item) {
        e_2 row = new e_2();
        this.rows.add(row);
        row.n().M = 0.0f;
        row.S0(0.5f);
        b_2 background = new d.a.a.y.a.k.e_2(Atlas.rowBackground);
        background.p(ThemePalette.dangerColor);
        row.g1(background);
        b_2 revealBackground = new d.a.a.y.a.k.e_2(Atlas.infoBackground);
        revealBackground.p(ThemePalette.dangerTint);
        row.g1(revealBackground);
        r itemButton = new r(item.value, this.buttonStyle);
        itemButton.J0(item.key);
        itemButton.P(this.itemClickListener);
        itemButton.a1(this.content.l0() * 0.26f);
        itemButton.z1(true);
        itemButton.V0(0.8f);
        itemButton.U0(0.95f);
        if (itemButton.f2().k() > itemButton.l0() * this.maxWidthRatio) {
            itemButton.f2().p1(itemButton.l0() * this.maxWidthRatio / itemButton.f2().k());
        }
        row.g1(itemButton);
        ItemContent data = itemInfos.get(item.key);
        b_2 itemImage = new d.a.a.y.a.k.e_2(data.icon);
        row.g1(itemImage);
        h_2 nameLabel = new h_2("" + data.coins, this.nameStyle);
        nameLabel.n1(1);
        if (nameLabel.l0() > itemButton.l0()) {
            nameLabel.p1(itemButton.l0() * 0.9f / nameLabel.l0());
        }
        row.g1(nameLabel);
        // The row's size is derived from the button: a1 is the button's l0 plus two paddings, and
        // I0 is 4.5 × b0 × i0. The children below are positioned only after this, because their
        // offsets use these row values.
        row.a1(itemButton.l0() + this.padding * 2.0f);
        row.I0(itemButton.b0() * itemButton.i0() * 4.5f);
        background.W0(row.l0(), row.b0());
        itemButton.c1(this.padding * 1.3f);
        itemButton.b1((row.l0() - itemButton.l0() * itemButton.h0()) * 0.5f);
        nameLabel.c1(row.b0() - nameLabel.b0() * 1.2f);
        nameLabel.b1((row.l0() - nameLabel.l0()) * 0.5f);
        // revealBackground reaches up to half a label height below nameLabel's o0, so the name
        // sits clear of it.
        revealBackground.W0(itemButton.l0(), nameLabel.o0() - nameLabel.b0() * 0.5f);
        revealBackground.c1(this.padding);
        revealBackground.b1(this.padding);
        itemImage.c1(revealBackground.o0() + revealBackground.b0() * 0.45f);
        itemImage.b1((row.l0() - itemImage.l0()) * 0.5f);
        row.L0(2);
        return row;
    }

    private e_2 buildBundleRow(NamedItem item) {
        e_2 row = new e_2();
        this.rows.add(row);
        row.n().M = 0.0f;
        row.S0(0.5f);
        row.a1(this.content.l0());
        b_2 background = new d.a.a.y.a.k.e_2(Atlas.rowBackground);
        background.a1(row.l0());
        row.g1(background);
        background.p(ThemePalette.dangerColor);
        r itemButton = new r(item.value, this.buttonStyle);
        itemButton.J0(item.key);
        itemButton.a1(background.l0() * 0.4f);
        itemButton.z1(true);
        itemButton.S0(0.8f);
        if (itemButton.f2().k() > itemButton.l0() * this.maxWidthRatio) {
            itemButton.f2().p1(itemButton.l0() * this.maxWidthRatio / itemButton.f2().k());
        }
        itemButton.c1(this.padding);
        itemButton.b1((row.l0() - itemButton.l0() * itemButton.h0()) * 0.5f);
        row.g1(itemButton);
        itemButton.P(this.itemClickListener);
        b_2 background2 = new d.a.a.y.a.k.e_2(Atlas.infoBackground);
        background2.p(ThemePalette.dangerTint);
        background2.a1(row.l0() - this.padding * 2.0f);
        background2.b1(this.padding);
        background2.c1(itemButton.o0() + itemButton.b0() * itemButton.i0() + this.padding);
        row.g1(background2);
        ItemContent data = itemInfos.get(item.key);
        b_2 itemImage = new d.a.a.y.a.k.e_2(data.icon);
        itemImage.c1(background2.o0() + this.padding * 2.0f);
        itemImage.b1((row.l0() - itemImage.l0()) * 0.5f);
        row.g1(itemImage);
        // This is set after itemImage exists so it can use the image's b0. The image sits 2 ×
        // padding above background2's o0, and the extra 4 × padding leaves 2 × padding on each
        // side.
        background2.I0(itemImage.b0() + this.padding * 4.0f);
        b_2 nameLabel = new h_2(item.label, this.nameStyle);
        nameLabel.c1(background2.o0() + background2.b0() + this.padding);
        nameLabel.b1((row.l0() - nameLabel.l0()) * 0.5f);
        row.g1(nameLabel);
        background.I0(nameLabel.o0() + nameLabel.b0() + this.padding);
        row.I0(background.b0());
        row.L0(2);
        return row;
    }

    private e_2 buildHeader(d.a.a.v.b_2 color, String text) {
        com.badlogic.gdx.graphics.g2d.f_2 bgRegion = Atlas.headerRibbon;
        b_2 background = new d.a.a.y.a.k.e_2(bgRegion);
        background.p(color);
        e_2 headerRow = new e_2();
        headerRow.g1(background);
        h_2 titleLabel = new h_2(text, this.titleStyle);
        // Long titles are scaled down to at most 60% of the content's l0.
        if (titleLabel.l0() > this.content.l0() * 0.6f) {
            titleLabel.p1(this.content.l0() * 0.6f / titleLabel.l0());
        }
        // The ribbon width is the scaled title width (l0 × i1) plus the region's e() and j().
        background.a1(titleLabel.l0() * titleLabel.i1() + (bgRegion.e() + bgRegion.j()));
        headerRow.W0(background.l0(), background.b0());
        titleLabel.c1((headerRow.b0() - titleLabel.b0()) * 0.3f);
        titleLabel.b1((headerRow.l0() - titleLabel.l0() * titleLabel.i1()) * 0.5f);
        headerRow.g1(titleLabel);
        headerRow.n().M = 0.0f;
        headerRow.L0(2);
        headerRow.S0(0.5f);
        this.rows.add(headerRow);
        return headerRow;
    }

    /**
     * Items index 0 to 9 are always read, and index 10 too when the bundle is not owned. So the
     * list needs 10 or 11 entries, in this fixed order.
     */
    private void layoutItems(List<NamedItem> items) {
        this.rows = new Array<>();
        (this.bundleThree = buildItemRow(items.get(2))).c1(this.gap);
        this.bundleThree.b1(0.0f);
        this.content.g1(this.bundleThree);
        // gapX splits what is left of the content's l0 after three row widths into the two gaps
        // between rows. For example, 972 − 3 × 280 = 132, so gapX is 66.
        float gapX = (this.content.l0() - this.bundleThree.l0() * 3.0f) * 0.5f;
        (this.bundleTwo = buildItemRow(items.get(1))).c1(this.gap);
        this.bundleTwo.b1(this.bundleThree.m0() + this.bundleThree.l0() + gapX);
        this.content.g1(this.bundleTwo);
        (this.bundleOne = buildItemRow(items.get(0))).c1(this.gap);
        this.bundleOne.b1(this.bundleTwo.m0() + this.bundleTwo.l0() + gapX);
        this.content.g1(this.bundleOne);
        (this.bundleSix = buildItemRow(items.get(5))).c1(this.bundleOne.o0() + this.bundleOne.b0() + this.gap);
        this.content.g1(this.bundleSix);
        (this.bundleFive = buildItemRow(items.get(4))).c1(this.bundleSix.o0());
        this.bundleFive.b1(this.bundleSix.m0() + this.bundleSix.l0() + gapX);
        this.content.g1(this.bundleFive);
        (this.bundleFour = buildItemRow(items.get(3))).c1(this.bundleSix.o0());
        this.bundleFour.b1(this.bundleFive.m0() + this.bundleFive.l0() + gapX);
        this.content.g1(this.bundleFour);
        (this.coinsHeader = buildHeader(ThemePalette.infoColor, Localization.get("coins"))).c1(this.bundleFour.o0() + this.bundleFour.b0() + this.gap * 2.0f);
        this.coinsHeader.b1((this.content.l0() - this.coinsHeader.l0()) * 0.5f);
        this.content.g1(this.coinsHeader);
        (this.offerSeven = buildOfferRow(items.get(6))).c1(this.coinsHeader.o0() + this.coinsHeader.b0() + this.gap * 3.0f);
        this.content.g1(this.offerSeven);
        (this.offerEight = buildOfferRow(items.get(7))).c1(this.offerSeven.o0() + this.offerSeven.b0() + this.gap);
        this.content.g1(this.offerEight);
        (this.offerNine = buildOfferRow(items.get(8))).c1(this.offerEight.o0() + this.offerEight.b0() + this.gap);
        this.content.g1(this.offerNine);
        (this.offerTen = buildOfferRow(items.get(9))).c1(this.offerNine.o0() + this.offerNine.b0() + this.gap);
        this.content.g1(this.offerTen);
        (this.combsHeader = buildHeader(ThemePalette.noticeColor, Localization.get("comb_xacks_title".replace("x", "p")))).c1(this.offerTen.o0() + this.offerTen.b0() + this.gap * 2.0f);
        this.combsHeader.b1((this.content.l0() - this.combsHeader.l0()) * 0.5f);
        this.content.g1(this.combsHeader);
        // isAvailable (ads removed) is checked once, at layout time. When it is true, offerEleven
        // and timeHeader stay null and the content ends at combsHeader.
        if (!this.game.app.contentProvider.isAvailable()) {
            (this.offerEleven = buildBundleRow(items.get(10))).c1(this.combsHeader.o0() + this.combsHeader.b0() + this.gap * 3.0f);
            this.content.g1(this.offerEleven);
            (this.timeHeader = buildHeader(ThemePalette.successColor, Localization.get("now_time_xacks".replace("x", "p")))).c1(this.offerEleven.o0() + this.offerEleven.b0() + this.gap * 2.0f);
            this.timeHeader.b1((this.content.l0() - this.timeHeader.l0()) * 0.5f);
            this.content.g1(this.timeHeader);
        }
        // The content height runs to the top of the last header: its o0() plus b0(). It falls back
        // to combsHeader when timeHeader was never built.
        b_2 lastActor = this.timeHeader;
        if (lastActor == null) {
            this.content.I0(this.combsHeader.o0() + this.combsHeader.b0());
        }
        else {
            this.content.I0(lastActor.o0() + this.timeHeader.b0());
        }
        k scrollPane = new k(this.content, new k.d_2());
        scrollPane.U1(false);
        scrollPane.W0(this.content.l0(), this.header.o0() - this.gap);
        scrollPane.b1((l0() - scrollPane.l0()) * 0.5f);
        g1(scrollPane);
        // Rows animate in reverse build order. The last row built starts at once and each earlier
        // row waits 0.1 more. With 14 rows (12 when the bundle is owned), bundleThree starts after
        // 1.3.
        for (int i = this.rows.size - 1; i >= 0; i--) {
            animateItemIn(this.rows.get(i), (this.rows.size - 1 - i) * 0.1f);
        }
        // popup is only created in onOpened, after the 0.2 fade. The header move that triggers
        // this method takes 0.15, so popup can still be null here.
        b_2 spinningImage = this.popup;
        if (spinningImage != null) {
            spinningImage.C0();
        }
        // Input is enabled again only once every row has been added. The exit path disables it.
        j0().c0().Y0(i_2.enabled);
    }

    private void showMessage(String title, String message) {
        BasePopup popup = new ConfirmPopup(l0(), b0(), this.game, title, message, Localization.get("okay"), null);
        popup.register(2);
        g1(popup);
        popup.open();
        j0().c0().Y0(i_2.enabled);
    }

    public void playExit() {
        // This runs the same exit as the back button.
        this.backListener.b(null, null);
    }

    public void pushScreen(GameScreen game) {
        game.screenStack.push(this);
    }

    public void showPurchaseError(int code) {
        // The numeric code is formatted into the localized error text.
        showMessage(Localization.get("iap_error"), Localization.format("purchase_error_text".toLowerCase(), code));
    }

    public void setupScreen(final List<NamedItem> items) {
        // Labels are localized here, before layoutItems reads item.label.
        for (NamedItem item : items) {
            item.label = Localization.get(item.key);
        }
        // On a phone with l0 1080, the content is 972 and both padding and gap become 29.16.
        this.content.a1((DeviceInfo.isTallScreen() ? (l0() * 0.75f) : (l0() * 0.9f)));
        this.padding = this.content.l0() * 0.03f;
        this.gap = this.content.l0() * 0.03f;
        this.titleStyle = new h_2.a(this.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.noticeTint);
        this.nameStyle = new h_2.a(this.assets.get(Assets.uiFontPath, BitmapFont.class), ThemePalette.highlightAlt);
        this.iconStyle = new h_2.a(this.nameStyle);
        this.iconStyle.c = new l(Textures.labelBackground);
        this.priceStyle = new h_2.a(this.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.focusColor);
        this.header = new e_2();
        g1(this.header);
        this.header.c1(b0());
        b_2 header = new d.a.a.y.a.k.e_2(Atlas.topBar);
        header.I0(this.mainMenu.scorePanel.b0() * 1.5f);
        header.a1(l0());
        header.p(ThemePalette.warningColor);
        this.header.W0(header.l0(), header.b0());
        this.header.g1(header);
        // The score panel's position is saved before it is moved into the header. onShopShown puts
        // it back at these values.
        this.savedY = this.mainMenu.scorePanel.o0();
        this.savedX = this.mainMenu.scorePanel.m0();
        this.mainMenu.scorePanel.C0();
        float padding = this.mainMenu.scorePanel.l0() * 0.1f;
        this.mainMenu.scorePanel.c1((this.header.b0() - this.mainMenu.scorePanel.b0() * this.mainMenu.scorePanel.i0()) * 0.5f);
        this.mainMenu.scorePanel.b1(padding);
        this.header.g1(this.mainMenu.scorePanel);
        this.mainMenu.scorePanel.bonusLabel.d2(true);
        d.a.a.y.a.k.f_2.a backStyle = new d.a.a.y.a.k.f_2.a();
        backStyle.a = new l(Textures.backButtonUp);
        backStyle.b = new l(Textures.backButtonDown);
        d.a.a.y.a.k.f_2 backButton = new d.a.a.y.a.k.f_2(backStyle);
        backButton.z1(true);
        backButton.c1((this.header.b0() - backButton.b0() * backButton.i0()) * 0.5f);
        backButton.b1(this.header.l0() - padding - backButton.l0() * backButton.h0());
        this.header.g1(backButton);
        backButton.P(this.backListener);
        this.shopLabelStyle = new h_2.a(this.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.hintDeep);
        this.shopButton = new h_2(Localization.get("shop".toLowerCase()), this.shopLabelStyle);
        this.shopButton.p1(1.4f);
        // The title is first enlarged to 1.4, then capped at 40% of the header's l0.
        if (this.shopButton.l0() > this.header.l0() * 0.4f) {
            this.shopButton.p1(this.header.l0() * 0.4f / this.shopButton.l0());
        }
        this.shopButton.n1(1);
        this.shopButton.b1((l0() - this.shopButton.l0()) * 0.5f);
        this.header.g1(this.shopButton);
        this.shopButton.c1((this.header.b0() - this.shopButton.b0()) * 0.5f);
        this.buttonStyle = new r.a();
        this.buttonStyle.o = this.assets.get(Assets.uiShadowFontPath, BitmapFont.class);
        this.buttonStyle.p = ThemePalette.focusTint;
        this.buttonStyle.a = new d.a.a.y.a.l.i_2(Atlas.buttonUp);
        this.buttonStyle.b = new d.a.a.y.a.l.i_2(Atlas.buttonDown);
        // layoutItems runs only after the header move ends, because the scroll pane's height is
        // taken from header.o0() and is only final then.
        d.a.a.y.a.j.i_2 scoreMoveAction = a.o(this.header.m0(), b0() - this.header.b0(), 0.15f, Interpolation.fastSlow);
        o runAction = new o();
        runAction.i(new Runnable() {
            @Override
            public void run() {
                ShopScreen.this.layoutItems(items);
            }
        });
        this.header.N(new q(scoreMoveAction, runAction));
    }

    @Override
    public boolean onBackPressed() {
        this.backListener.b(null, null);
        return true;
    }
}
