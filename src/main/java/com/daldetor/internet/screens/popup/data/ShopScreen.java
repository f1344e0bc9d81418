/*
 * Shows a full-screen shop overlay on top of the game board and runs its entry and exit animations
 * as chained scene2d actions. The constructor pushes the overlay onto the game's screen stack and
 * fades in a backdrop. onOpened then adds a spinner and calls the caller's onReady. setupScreen,
 * given the item list, builds a top bar, moves the board's score panel into it and slides the bar
 * down. When that slide ends, layoutItems builds the tiles, offer rows and headers inside a scroll
 * pane and animates them in. The back button, onBackPressed and playExit all run backListener,
 * which chains onItemsHidden and onShopHidden and ends with the caller's onClose.
 */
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

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopScreen extends Group implements BackHandler {
    /**
     * Static, so every instance shares it. Each row builder looks up its item's key here and uses
     * the result straight away, so each key in the list passed to setupScreen needs an entry
     * before layoutItems runs.
     */
    public static Map<String, ItemContent> itemInfos = new HashMap<String, ItemContent>();
    private TextButton.TextButtonStyle buttonStyle;
    /**
     * These are the bottom three tiles, in left-to-right order, built from items 2, 1 and 0.
     * bundleThree sits at x 0 and bundleOne at the right edge.
     */
    private Group bundleThree, bundleTwo, bundleOne;
    /**
     * These are the second line of tiles, left to right, built from items 5, 4 and 3.
     */
    private Group bundleSix, bundleFive, bundleFour;
    private Group coinsHeader;
    private Group offerSeven;
    private Group offerEight;
    private Group offerNine;
    private Group offerTen;
    private Group combsHeader;
    private Group offerEleven;
    private Group timeHeader;
    /**
     * Collects each row and header in build order. layoutItems creates a new Array before building
     * anything and then walks it in reverse to stagger the entry animation.
     */
    private Array<Group> rows;
    private Label shopTitle;
    private Group header;
    private SpinningImage spinner;
    private Label.LabelStyle shopLabelStyle, titleStyle, nameStyle, priceStyle, iconStyle;
    public boolean isEnabled;
    /**
     * padding and gap are both 3% of the content width and are set in setupScreen. savedX and
     * savedY hold the score panel's position on the board before it is moved into the shop header.
     */
    private float padding, savedY, savedX, gap;
    /**
     * This is the largest share of a button's width its label may take before its font is scaled
     * down.
     */
    private float maxWidthRatio = 0.75f;
    /**
     * Runs once, at the end of the constructor's 0.2 s backdrop fade-in.
     */
    private Runnable onOpened = new Runnable() {
        @Override
        public void run() {
            // The spinner is centered on this screen. onReady fires only after it has been added.
            ShopScreen.this.spinner = new SpinningImage();
            ShopScreen.this.spinner.setY((ShopScreen.this.getHeight() - ShopScreen.this.spinner.getHeight()) * 0.5f);
            ShopScreen.this.spinner.setX((ShopScreen.this.getWidth() - ShopScreen.this.spinner.getWidth()) * 0.5f);
            ShopScreen.this.spinner.show(ThemePalette.alertColor);
            ShopScreen.this.addActor(ShopScreen.this.spinner);
            ShopScreen.this.onReady.run();
        }
    };
    /**
     * Starts the whole exit. playExit and onBackPressed call it with a null event and actor, which
     * the body never reads.
     */
    private ChangeListener backListener = new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            // Blocks touch on every actor of the stage while the rows animate out.
            ShopScreen.this.getStage().getRoot().setTouchable(Touchable.disabled);
            try {
                // timeHeader and offerEleven are built together in layoutItems, so this one check
                // decides for both.
                if (ShopScreen.this.timeHeader != null) {
                    ShopScreen.this.animateItemOut(ShopScreen.this.timeHeader, 0.0f, false);
                    ShopScreen.this.animateItemOut(ShopScreen.this.offerEleven, 0.1f, false);
                }
                // Delays rise by 0.1 s from the top of the content down, so the top row leaves
                // first. Tiles on the same line share a delay: 0.7 s for the second line and 0.8 s
                // for the bottom one.
                ShopScreen.this.animateItemOut(ShopScreen.this.combsHeader, 0.1f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.offerTen, 0.2f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.offerNine, 0.3f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.offerEight, 0.4f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.offerSeven, 0.5f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.coinsHeader, 0.6f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.bundleFour, 0.7f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.bundleFive, 0.7f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.bundleSix, 0.7f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.bundleOne, 0.8f, false);
                ShopScreen.this.animateItemOut(ShopScreen.this.bundleTwo, 0.8f, false);
                // Only this call passes true. Its sequence ends at 0.8 + 0.08 + 0.16 = 1.04 s,
                // which is no earlier than any other group's end, and then onItemsHidden runs.
                ShopScreen.this.animateItemOut(ShopScreen.this.bundleThree, 0.8f, true);
            }
            catch (Exception exception) {}
        }
    };
    /**
     * The second exit stage. It slides the top bar up, fades the backdrop and moves the score
     * panel off the top of the screen.
     */
    private Runnable onItemsHidden = new Runnable() {
        @Override
        public void run() {
            // After the entry slide the header's y is getHeight() minus its height. Moving it up
            // by its own height puts its bottom edge at the top of the screen.
            ShopScreen.this.header.addAction(Actions.moveBy(0.0f, ShopScreen.this.header.getHeight(), 0.2f));
            ShopScreen.this.loadingBox.addAction(Actions.fadeOut(0.2f));
            // The score panel moves to getHeight() plus the shopTitle's getHeight(). Only after that move does
            // onShopHidden run.
            com.badlogic.gdx.scenes.scene2d.actions.MoveToAction moveAction = Actions.moveTo(ShopScreen.this.boardPanel.scorePanel.getX(), ShopScreen.this.getHeight() + ShopScreen.this.shopTitle.getHeight(), 0.2f);
            RunnableAction runAction = new RunnableAction();
            runAction.setRunnable(ShopScreen.this.onShopHidden);
            ShopScreen.this.boardPanel.scorePanel.addAction(new SequenceAction(moveAction, runAction));
        }
    };
    private Runnable onShopHidden = new Runnable() {
        @Override
        public void run() {
            // The panel goes back to boardPanel at the saved position. onClose is the very last step
            // of the exit.
            ShopScreen.this.boardPanel.scorePanel.getColor().a = 0.0f;
            ShopScreen.this.boardPanel.scorePanel.remove();
            ShopScreen.this.boardPanel.addActor(ShopScreen.this.boardPanel.scorePanel);
            ShopScreen.this.boardPanel.scorePanel.setPosition(ShopScreen.this.savedX, ShopScreen.this.savedY);
            ShopScreen.this.boardPanel.scorePanel.addAction(Actions.fadeIn(0.1f));
            ShopScreen.this.onClose.run();
        }
    };
    private ChangeListener itemClickListener = new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            // Purchase receives the clicked actor's getName(). Each item button had setName(item.key)
            // applied when it was built.
            ShopScreen.this.game.app.contentProvider.setSelection(actor.getName());
        }
    };
    /**
     * Both come from the constructor's caller. onReady runs once the spinner is showing, and
     * onClose runs as the final step of onShopHidden.
     */
    private Runnable onReady, onClose;
    private GameScreen game;
    private Assets assets;
    private GamePanel boardPanel;
    private BackgroundGroup loadingBox;
    /**
     * Holds every row and header, and is the scroll pane's widget. Its width is set in setupScreen
     * and its height in layoutItems.
     */
    private Group content;

    /**
     * Does not build the shop contents. It only registers the overlay, adds the transparent
     * backdrop, and starts the fade whose end calls onOpened.
     */
    public ShopScreen(float width, float height, GameScreen game, GamePanel boardPanel, Runnable onReady, Runnable onClose) {
        if (game instanceof GameScreen2) {
            ((GameScreen2)game).hideHintLayer();
        }
        setSize(width, height);
        this.onReady = onReady;
        this.onClose = onClose;
        this.game = game;
        this.assets = game.app.assets;
        this.boardPanel = boardPanel;
        // The overlay is pushed onto game.screenStack before any of its actors exist.
        pushScreen(game);
        this.loadingBox = new BackgroundGroup(getWidth(), getHeight());
        // The alpha starts at 0 so the following fadeIn runs from fully transparent.
        this.loadingBox.getColor().a = 0.0f;
        addActor(this.loadingBox);
        this.content = new Group();
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeAction = Actions.fadeIn(0.2f);
        RunnableAction runAction = new RunnableAction();
        runAction.setRunnable(this.onOpened);
        this.loadingBox.addAction(new SequenceAction(fadeAction, runAction));
    }

    /**
     * Two sequences share the same delay. One scales to 1.05 over 0.2, then settles to 1.0 over
     * 0.1. The other runs Actions.fadeIn(0.2f). getColor().a is reset to 0 first so the row starts from 0.
     */
    private void animateItemIn(Group content, float delay) {
        content.getColor().a = 0.0f;
        com.badlogic.gdx.scenes.scene2d.actions.DelayAction pause = Actions.delay(delay);
        ScaleToAction settle = Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.slowFast);
        ScaleToAction overshoot = Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.fastSlow);
        // Both sequences are on the same actor, so they run side by side. The builders leave each
        // row at scale 0.5, so it grows 0.5 → 1.05 → 1.0, and the scale ends 0.1 s after the fade.
        content.addAction(new SequenceAction(pause, overshoot, settle));
        content.addAction(new SequenceAction(Actions.delay(delay), Actions.fadeIn(0.2f)));
    }

    /**
     * This is the exit counterpart of animateItemIn. Only a call with last true appends
     * onItemsHidden. backListener passes true just for bundleThree, which shares the latest delay
     * 0.8 with bundleOne and bundleTwo, so the header exit starts after the final group finishes.
     */
    private void animateItemOut(Group content, float delay, boolean last) {
        com.badlogic.gdx.scenes.scene2d.actions.DelayAction pause = Actions.delay(delay);
        // Scaling to 0 about the row's top origin, set by every builder, collapses the row toward
        // its top edge.
        ScaleToAction settle = Actions.scaleTo(0.0f, 0.0f, 0.16f, Interpolation.slowFast);
        ScaleToAction overshoot = Actions.scaleTo(1.05f, 1.05f, 0.08f, Interpolation.fastSlow);
        try {
            SequenceAction sequence = new SequenceAction();
            sequence.addAction(pause);
            sequence.addAction(overshoot);
            sequence.addAction(settle);
            // the last animated row hands over to the header exit
            if (last) {
                RunnableAction runAction = new RunnableAction();
                runAction.setRunnable(this.onItemsHidden);
                sequence.addAction(runAction);
            }
            // The parallel Actions.fadeOut(0.24f) lasts the 0.08 overshoot plus the 0.16 settle, so both
            // actions end together.
            content.addAction(new SequenceAction(Actions.delay(delay), Actions.fadeOut(0.24f)));
            // The sequence is added after the fade. Both start after the same delay, because each
            // begins with its own DelayAction of equal length.
            content.addAction(sequence);
        }
        catch (Exception exception) {}
    }

    /**
     * Builds a full-width offer row from the bottom up: the buy button, then an info panel with
     * the item icon and five counters, then the name. The row's height follows from where the name
     * ends. Like every builder, it returns the row at half scale and alpha 0 for animateItemIn,
     * and the caller sets its position.
     */
    private Group buildOfferRow(NamedItem item) {
        Group row = new Group();
        // The row is registered in rows as it is built, so its entry order follows build order in
        // layoutItems.
        this.rows.add(row);
        row.setScale(0.5f);
        row.getColor().a = 0.0f;
        row.setWidth(this.content.getWidth());
        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.rowBackground);
        background.setWidth(row.getWidth());
        background.setColor(ThemePalette.dangerColor);
        row.addActor(background);
        TextButton itemButton = new TextButton(item.value, this.buttonStyle);
        itemButton.setName(item.key);
        itemButton.addListener(this.itemClickListener);
        // The button takes 40% of the row. With a content width of 972 that is 388.8, drawn at 0.8
        // scale as 311.04.
        itemButton.setWidth(background.getWidth() * 0.4f);
        itemButton.setTransform(true);
        itemButton.setScale(0.8f);
        // The price text is capped at maxWidthRatio of the button's getWidth(). For example, with getWidth() 200
        // and getPrefWidth() 180, the limit is 150 and setFontScale gets 150 / 180 ≈ 0.83.
        if (itemButton.getLabel().getPrefWidth() > itemButton.getWidth() * this.maxWidthRatio) {
            itemButton.getLabel().setFontScale(itemButton.getWidth() * this.maxWidthRatio / itemButton.getLabel().getPrefWidth());
        }
        // Centering uses the scaled width because setTransform(true) draws the button scaled from
        // its own origin. Example: (972 − 311.04) × 0.5 = 330.48.
        itemButton.setX((row.getWidth() - itemButton.getWidth() * itemButton.getScaleX()) * 0.5f);
        itemButton.setY(this.padding);
        row.addActor(itemButton);
        Actor infoBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.infoBackground);
        infoBackground.setWidth(row.getWidth() - this.padding * 2.0f);
        infoBackground.setHeight(Textures.infoIcon.getRegionHeight() * 1.2f + this.padding * 2.0f);
        infoBackground.setColor(ThemePalette.dangerTint);
        // The panel starts one padding above the drawn top of the scaled button, not its unscaled
        // height.
        infoBackground.setY(itemButton.getY() + itemButton.getHeight() * itemButton.getScaleY() + this.padding);
        infoBackground.setX(this.padding);
        row.addActor(infoBackground);
        // The key must be present in itemInfos. The counters below read icon, coins and the four
        // reveal counts from this entry.
        ItemContent data = itemInfos.get(item.key);
        Actor itemImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(data.icon);
        itemImage.setY(infoBackground.getY() + this.padding);
        // The icon is right-aligned, two paddings in from the row's edge, which is one padding
        // inside the info panel.
        itemImage.setX(row.getWidth() - itemImage.getWidth() - this.padding * 2.0f);
        row.addActor(itemImage);
        Actor nameLabel = new Label(item.label, this.nameStyle);
        nameLabel.setY(infoBackground.getY() + infoBackground.getHeight() + this.padding);
        nameLabel.setX((row.getWidth() - nameLabel.getWidth()) * 0.5f);
        row.addActor(nameLabel);
        // The background's setHeight depends on where nameLabel ended up. It can only be set after
        // nameLabel is placed, and row.setHeight then copies it.
        background.setHeight(nameLabel.getY() + nameLabel.getHeight() + this.padding);
        row.setHeight(background.getHeight());
        Actor coinsIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.coinsIcon);
        coinsIcon.setX(infoBackground.getX() + this.padding);
        // The coin counter sits on an upper line at 60% of the panel height. The four reveal
        // counters share a lower line at 12%.
        coinsIcon.setY(infoBackground.getY() + infoBackground.getHeight() * 0.6f);
        row.addActor(coinsIcon);
        Label coinsCount = new Label("x" + data.coins, this.priceStyle);
        coinsCount.setFontScale(0.75f);
        // Each count label drops a quarter of its height below its icon and starts at the icon's
        // horizontal midpoint, so its text overlaps the icon's right half.
        coinsCount.setY(coinsIcon.getY() - coinsCount.getHeight() * 0.25f);
        coinsCount.setX(coinsIcon.getX() + coinsIcon.getWidth() * 0.5f);
        row.addActor(coinsCount);
        Actor singleRevealIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.singleRevealIcon);
        singleRevealIcon.setY(infoBackground.getY() + infoBackground.getHeight() * 0.12f);
        singleRevealIcon.setX(coinsIcon.getX());
        row.addActor(singleRevealIcon);
        Label singleRevealCount = new Label("x" + data.singleRandomReveal, this.priceStyle);
        singleRevealCount.setFontScale(0.75f);
        singleRevealCount.setY(singleRevealIcon.getY() - singleRevealCount.getHeight() * 0.25f);
        singleRevealCount.setX(singleRevealIcon.getX() + singleRevealIcon.getWidth() * 0.5f);
        row.addActor(singleRevealCount);
        Actor fingerRevealIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.fingerRevealIcon);
        fingerRevealIcon.setY(singleRevealIcon.getY());
        // Horizontal spacing is chained from icon widths. The finger icon sits 1.5 widths after
        // the single icon, and the multi and rocket icons sit 2 widths after the one before each.
        fingerRevealIcon.setX(singleRevealIcon.getX() + singleRevealIcon.getWidth() * 1.5f);
        row.addActor(fingerRevealIcon);
        Label fingerRevealCount = new Label("x" + data.fingerReveal, this.priceStyle);
        fingerRevealCount.setFontScale(0.75f);
        fingerRevealCount.setY(singleRevealCount.getY());
        fingerRevealCount.setX(fingerRevealIcon.getX() + fingerRevealIcon.getWidth() * 0.5f);
        row.addActor(fingerRevealCount);
        Actor multiRevealIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.multiRevealIcon);
        multiRevealIcon.setY(fingerRevealIcon.getY());
        multiRevealIcon.setX(fingerRevealIcon.getX() + fingerRevealIcon.getWidth() * 2.0f);
        row.addActor(multiRevealIcon);
        Label multiRevealCount = new Label("x" + data.multiRandomReveal, this.priceStyle);
        multiRevealCount.setFontScale(0.75f);
        multiRevealCount.setY(fingerRevealCount.getY());
        multiRevealCount.setX(multiRevealIcon.getX() + multiRevealIcon.getWidth() * 0.5f);
        row.addActor(multiRevealCount);
        Actor rocketRevealIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.rocketRevealIcon);
        rocketRevealIcon.setY(multiRevealIcon.getY());
        rocketRevealIcon.setX(multiRevealIcon.getX() + multiRevealIcon.getWidth() * 2.0f);
        row.addActor(rocketRevealIcon);
        Label rocketRevealCount = new Label("x" + data.rocketReveal, this.priceStyle);
        rocketRevealCount.setFontScale(0.75f);
        rocketRevealCount.setY(multiRevealCount.getY());
        rocketRevealCount.setX(rocketRevealIcon.getX() + rocketRevealIcon.getWidth() * 0.5f);
        row.addActor(rocketRevealCount);
        // The top origin makes both the entry and exit scale animations pivot on the row's top
        // edge.
        row.setOrigin(Align.top);
        return row;
    }

    /**
     * Builds a small square-ish tile whose size comes from its button rather than the content
     * width. It shows the item icon and data.coins as its caption, not the item's label.
     */
    private Group buildItemRow(NamedItem item) {
        Group row = new Group();
        this.rows.add(row);
        row.getColor().a = 0.0f;
        row.setScale(0.5f);
        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.rowBackground);
        background.setColor(ThemePalette.dangerColor);
        row.addActor(background);
        Actor revealBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.infoBackground);
        revealBackground.setColor(ThemePalette.dangerTint);
        row.addActor(revealBackground);
        TextButton itemButton = new TextButton(item.value, this.buttonStyle);
        itemButton.setName(item.key);
        itemButton.addListener(this.itemClickListener);
        // The button is 26% of the content width. At 972 that is 252.72, and the row becomes
        // 252.72 + 2 × 29.16 = 311.04 wide.
        itemButton.setWidth(this.content.getWidth() * 0.26f);
        itemButton.setTransform(true);
        itemButton.setScaleY(0.8f);
        // The button is scaled unevenly: 0.95 across and 0.8 in height. Both values feed the
        // centering and the row height below.
        itemButton.setScaleX(0.95f);
        if (itemButton.getLabel().getPrefWidth() > itemButton.getWidth() * this.maxWidthRatio) {
            itemButton.getLabel().setFontScale(itemButton.getWidth() * this.maxWidthRatio / itemButton.getLabel().getPrefWidth());
        }
        row.addActor(itemButton);
        ItemContent data = itemInfos.get(item.key);
        Actor itemImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(data.icon);
        row.addActor(itemImage);
        Label nameLabel = new Label("" + data.coins, this.nameStyle);
        nameLabel.setAlignment(Align.center);
        // getWidth() here is the label's unscaled width. A 300-wide caption against a 252.72
        // button gets a font scale of 252.72 × 0.9 / 300 ≈ 0.76.
        if (nameLabel.getWidth() > itemButton.getWidth()) {
            nameLabel.setFontScale(itemButton.getWidth() * 0.9f / nameLabel.getWidth());
        }
        row.addActor(nameLabel);
        // The row's size is derived from the button: setWidth is the button's getWidth() plus two paddings, and
        // setHeight is 4.5 × getHeight() × getScaleY(). The children below are positioned only after this, because their
        // offsets use these row values.
        row.setWidth(itemButton.getWidth() + this.padding * 2.0f);
        row.setHeight(itemButton.getHeight() * itemButton.getScaleY() * 4.5f);
        background.setSize(row.getWidth(), row.getHeight());
        itemButton.setY(this.padding * 1.3f);
        // Centered with the 0.95 horizontal scale: (311.04 − 252.72 × 0.95) × 0.5 ≈ 35.5 at the
        // example sizes.
        itemButton.setX((row.getWidth() - itemButton.getWidth() * itemButton.getScaleX()) * 0.5f);
        nameLabel.setY(row.getHeight() - nameLabel.getHeight() * 1.2f);
        nameLabel.setX((row.getWidth() - nameLabel.getWidth()) * 0.5f);
        // revealBackground reaches up to half a label height below nameLabel's getY(), so the name
        // sits clear of it.
        revealBackground.setSize(itemButton.getWidth(), nameLabel.getY() - nameLabel.getHeight() * 0.5f);
        revealBackground.setY(this.padding);
        revealBackground.setX(this.padding);
        // The icon's bottom sits at 45% of the reveal panel's height and is centered across the
        // whole row.
        itemImage.setY(revealBackground.getY() + revealBackground.getHeight() * 0.45f);
        itemImage.setX((row.getWidth() - itemImage.getWidth()) * 0.5f);
        row.setOrigin(Align.top);
        return row;
    }

    /**
     * Builds a full-width row like buildOfferRow, but the info panel holds only one centered icon
     * and no counters. The panel's height is taken from that icon.
     */
    private Group buildBundleRow(NamedItem item) {
        Group row = new Group();
        this.rows.add(row);
        row.getColor().a = 0.0f;
        row.setScale(0.5f);
        row.setWidth(this.content.getWidth());
        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.rowBackground);
        background.setWidth(row.getWidth());
        row.addActor(background);
        background.setColor(ThemePalette.dangerColor);
        TextButton itemButton = new TextButton(item.value, this.buttonStyle);
        itemButton.setName(item.key);
        itemButton.setWidth(background.getWidth() * 0.4f);
        itemButton.setTransform(true);
        itemButton.setScale(0.8f);
        if (itemButton.getLabel().getPrefWidth() > itemButton.getWidth() * this.maxWidthRatio) {
            itemButton.getLabel().setFontScale(itemButton.getWidth() * this.maxWidthRatio / itemButton.getLabel().getPrefWidth());
        }
        itemButton.setY(this.padding);
        itemButton.setX((row.getWidth() - itemButton.getWidth() * itemButton.getScaleX()) * 0.5f);
        row.addActor(itemButton);
        itemButton.addListener(this.itemClickListener);
        Actor infoBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.infoBackground);
        infoBackground.setColor(ThemePalette.dangerTint);
        infoBackground.setWidth(row.getWidth() - this.padding * 2.0f);
        infoBackground.setX(this.padding);
        // As in buildOfferRow, the panel starts one padding above the drawn top of the 0.8-scaled
        // button.
        infoBackground.setY(itemButton.getY() + itemButton.getHeight() * itemButton.getScaleY() + this.padding);
        row.addActor(infoBackground);
        ItemContent data = itemInfos.get(item.key);
        Actor itemImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(data.icon);
        itemImage.setY(infoBackground.getY() + this.padding * 2.0f);
        itemImage.setX((row.getWidth() - itemImage.getWidth()) * 0.5f);
        row.addActor(itemImage);
        // This is set after itemImage exists so it can use the image's getHeight(). The image sits 2 ×
        // padding above infoBackground's getY(), and the extra 4 × padding leaves 2 × padding on each
        // side.
        infoBackground.setHeight(itemImage.getHeight() + this.padding * 4.0f);
        Actor nameLabel = new Label(item.label, this.nameStyle);
        nameLabel.setY(infoBackground.getY() + infoBackground.getHeight() + this.padding);
        nameLabel.setX((row.getWidth() - nameLabel.getWidth()) * 0.5f);
        row.addActor(nameLabel);
        // The row height ends one padding above the name label, which sits one padding above the
        // info panel.
        background.setHeight(nameLabel.getY() + nameLabel.getHeight() + this.padding);
        row.setHeight(background.getHeight());
        row.setOrigin(Align.top);
        return row;
    }

    /**
     * Builds a section ribbon sized to its title and tinted with the given color. It is added to
     * rows like the other builders' rows, and the caller centers it horizontally.
     */
    private Group buildHeader(com.badlogic.gdx.graphics.Color color, String text) {
        com.badlogic.gdx.graphics.g2d.NinePatch bgRegion = Atlas.headerRibbon;
        Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(bgRegion);
        background.setColor(color);
        Group headerRow = new Group();
        headerRow.addActor(background);
        Label titleLabel = new Label(text, this.titleStyle);
        // Long titles are scaled down to at most 60% of the content's getWidth().
        if (titleLabel.getWidth() > this.content.getWidth() * 0.6f) {
            // getWidth() is the label's unscaled width. At a content width of 972 the cap is
            // 583.2, so a 700-wide title gets a font scale of about 0.83.
            titleLabel.setFontScale(this.content.getWidth() * 0.6f / titleLabel.getWidth());
        }
        // The ribbon width is the scaled title width (getWidth() × getFontScaleX()) plus the region's getLeftWidth() and getRightWidth().
        background.setWidth(titleLabel.getWidth() * titleLabel.getFontScaleX() + (bgRegion.getLeftWidth() + bgRegion.getRightWidth()));
        headerRow.setSize(background.getWidth(), background.getHeight());
        // Using 30% of the spare height places the title below the ribbon's vertical center.
        titleLabel.setY((headerRow.getHeight() - titleLabel.getHeight()) * 0.3f);
        titleLabel.setX((headerRow.getWidth() - titleLabel.getWidth() * titleLabel.getFontScaleX()) * 0.5f);
        headerRow.addActor(titleLabel);
        // Headers start at alpha 0 and scale 0.5 with a top origin, matching the rows, so
        // animateItemIn and animateItemOut treat them the same way.
        headerRow.getColor().a = 0.0f;
        headerRow.setOrigin(Align.top);
        headerRow.setScale(0.5f);
        this.rows.add(headerRow);
        return headerRow;
    }

    /**
     * Lays the content out bottom to top in scene2d's y-up coordinates. Items 0–9 are always read,
     * and item 10 is read only when the extra bundle row is built. Then it wraps the content in a
     * scroll pane, starts the staggered entry and removes the spinner.
     */
    private void layoutItems(List<NamedItem> items) {
        // A new Array is made on each call so the entry loop below sees only this layout's rows.
        this.rows = new Array<>();
        (this.bundleThree = buildItemRow(items.get(2))).setY(this.gap);
        this.bundleThree.setX(0.0f);
        this.content.addActor(this.bundleThree);
        // gapX splits what is left of the content's getWidth() after three row widths into the two gaps
        // between rows. For example, 972 − 3 × 280 = 132, so gapX is 66.
        float gapX = (this.content.getWidth() - this.bundleThree.getWidth() * 3.0f) * 0.5f;
        (this.bundleTwo = buildItemRow(items.get(1))).setY(this.gap);
        this.bundleTwo.setX(this.bundleThree.getX() + this.bundleThree.getWidth() + gapX);
        this.content.addActor(this.bundleTwo);
        (this.bundleOne = buildItemRow(items.get(0))).setY(this.gap);
        this.bundleOne.setX(this.bundleTwo.getX() + this.bundleTwo.getWidth() + gapX);
        this.content.addActor(this.bundleOne);
        (this.bundleSix = buildItemRow(items.get(5))).setY(this.bundleOne.getY() + this.bundleOne.getHeight() + this.gap);
        this.content.addActor(this.bundleSix);
        (this.bundleFive = buildItemRow(items.get(4))).setY(this.bundleSix.getY());
        this.bundleFive.setX(this.bundleSix.getX() + this.bundleSix.getWidth() + gapX);
        this.content.addActor(this.bundleFive);
        (this.bundleFour = buildItemRow(items.get(3))).setY(this.bundleSix.getY());
        this.bundleFour.setX(this.bundleFive.getX() + this.bundleFive.getWidth() + gapX);
        this.content.addActor(this.bundleFour);
        (this.coinsHeader = buildHeader(ThemePalette.infoColor, Localization.get("coins"))).setY(this.bundleFour.getY() + this.bundleFour.getHeight() + this.gap * 2.0f);
        this.coinsHeader.setX((this.content.getWidth() - this.coinsHeader.getWidth()) * 0.5f);
        this.content.addActor(this.coinsHeader);
        (this.offerSeven = buildOfferRow(items.get(6))).setY(this.coinsHeader.getY() + this.coinsHeader.getHeight() + this.gap * 3.0f);
        this.content.addActor(this.offerSeven);
        (this.offerEight = buildOfferRow(items.get(7))).setY(this.offerSeven.getY() + this.offerSeven.getHeight() + this.gap);
        this.content.addActor(this.offerEight);
        (this.offerNine = buildOfferRow(items.get(8))).setY(this.offerEight.getY() + this.offerEight.getHeight() + this.gap);
        this.content.addActor(this.offerNine);
        (this.offerTen = buildOfferRow(items.get(9))).setY(this.offerNine.getY() + this.offerNine.getHeight() + this.gap);
        this.content.addActor(this.offerTen);
        (this.combsHeader = buildHeader(ThemePalette.noticeColor, Localization.get("comb_xacks_title".replace("x", "p")))).setY(this.offerTen.getY() + this.offerTen.getHeight() + this.gap * 2.0f);
        this.combsHeader.setX((this.content.getWidth() - this.combsHeader.getWidth()) * 0.5f);
        this.content.addActor(this.combsHeader);
        // isAvailable (ads removed) is checked once, at layout time. When it is true, offerEleven
        // and timeHeader stay null and the content ends at combsHeader.
        if (!this.game.app.contentProvider.isAvailable()) {
            (this.offerEleven = buildBundleRow(items.get(10))).setY(this.combsHeader.getY() + this.combsHeader.getHeight() + this.gap * 3.0f);
            this.content.addActor(this.offerEleven);
            (this.timeHeader = buildHeader(ThemePalette.successColor, Localization.get("now_time_xacks".replace("x", "p")))).setY(this.offerEleven.getY() + this.offerEleven.getHeight() + this.gap * 2.0f);
            this.timeHeader.setX((this.content.getWidth() - this.timeHeader.getWidth()) * 0.5f);
            this.content.addActor(this.timeHeader);
        }
        // The content height runs to the top of the last header: its getY() plus getHeight(). It falls back
        // to combsHeader when timeHeader was never built.
        if (this.timeHeader == null) {
            this.content.setHeight(this.combsHeader.getY() + this.combsHeader.getHeight());
        }
        else {
            this.content.setHeight(this.timeHeader.getY() + this.timeHeader.getHeight());
        }
        ScrollPane scrollPane = new ScrollPane(this.content, new ScrollPane.ScrollPaneStyle());
        scrollPane.setVariableSizeKnobs(false);
        // The pane starts at y 0 and ends one gap below the header, whose y is final by now
        // because this method runs only after the header move.
        scrollPane.setSize(this.content.getWidth(), this.header.getY() - this.gap);
        scrollPane.setX((getWidth() - scrollPane.getWidth()) * 0.5f);
        addActor(scrollPane);
        // The last-built row, at the top of the content, gets delay 0, and each earlier row waits
        // 0.1 s more. With all 14 rows and headers built, bundleThree starts at 1.3 s.
        for (int i = this.rows.size - 1; i >= 0; i--) {
            animateItemIn(this.rows.get(i), (this.rows.size - 1 - i) * 0.1f);
        }
        // spinner is only created in onOpened, after the 0.2 fade. The header move that triggers
        // this method takes 0.15, so spinner can still be null here.
        if (this.spinner != null) {
            this.spinner.remove();
        }
        // Touch is enabled on the whole stage root only once the rows are in place.
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    /**
     * Opens a ConfirmPopup that has a single localized okay button and a null final argument, and
     * adds it on top of the shop.
     */
    private void showMessage(String title, String message) {
        BasePopup popup = new ConfirmPopup(getWidth(), getHeight(), this.game, title, message, Localization.get("okay"), null);
        popup.register(2);
        addActor(popup);
        popup.open();
        // Touch is re-enabled on the stage root so the popup can be tapped even if input was
        // blocked before.
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    /**
     * Runs the same exit as the back button.
     */
    public void playExit() {
        this.backListener.changed(null, null);
    }

    public void pushScreen(GameScreen game) {
        game.screenStack.push(this);
    }

    /**
     * The numeric code is passed into the localized error text.
     */
    public void showPurchaseError(int code) {
        showMessage(Localization.get("iap_error"), Localization.format("purchase_error_text", code));
    }

    /**
     * Fills each item's label from localization by its key, sizes the content, creates the label
     * and button styles, and builds the top bar that hosts the score panel, the back button and
     * the title. It then starts the 0.15 s header slide that leads to layoutItems, so the styles
     * and padding must be set before that slide ends.
     */
    public void setupScreen(final List<NamedItem> items) {
        for (NamedItem item : items) {
            item.label = Localization.get(item.key);
        }
        // On a phone with getWidth() 1080, the content is 972 and both padding and gap become 29.16.
        this.content.setWidth((DeviceInfo.isTallScreen() ? (getWidth() * 0.75f) : (getWidth() * 0.9f)));
        this.padding = this.content.getWidth() * 0.03f;
        this.gap = this.content.getWidth() * 0.03f;
        this.titleStyle = new Label.LabelStyle(this.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.noticeTint);
        this.nameStyle = new Label.LabelStyle(this.assets.get(Assets.uiFontPath, BitmapFont.class), ThemePalette.highlightAlt);
        this.iconStyle = new Label.LabelStyle(this.nameStyle);
        this.iconStyle.background = new TextureRegionDrawable(Textures.labelBackground);
        this.priceStyle = new Label.LabelStyle(this.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.focusColor);
        this.header = new Group();
        addActor(this.header);
        // The header starts with its bottom edge at the top of the screen, so it begins fully
        // off-screen before sliding down.
        this.header.setY(getHeight());
        Actor headerBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.topBar);
        // The top bar is 1.5 times the score panel's height, which leaves room to center the panel
        // inside it.
        headerBackground.setHeight(this.boardPanel.scorePanel.getHeight() * 1.5f);
        headerBackground.setWidth(getWidth());
        headerBackground.setColor(ThemePalette.warningColor);
        this.header.setSize(headerBackground.getWidth(), headerBackground.getHeight());
        this.header.addActor(headerBackground);
        // The score panel's position is saved before it is moved into the header. onShopHidden puts
        // it back at these values.
        this.savedY = this.boardPanel.scorePanel.getY();
        this.savedX = this.boardPanel.scorePanel.getX();
        this.boardPanel.scorePanel.remove();
        float sidePadding = this.boardPanel.scorePanel.getWidth() * 0.1f;
        // The panel is centered vertically in the header using its scaled height and inset from
        // the left by 10% of its own width.
        this.boardPanel.scorePanel.setY((this.header.getHeight() - this.boardPanel.scorePanel.getHeight() * this.boardPanel.scorePanel.getScaleY()) * 0.5f);
        this.boardPanel.scorePanel.setX(sidePadding);
        this.header.addActor(this.boardPanel.scorePanel);
        // The score panel's store button is disabled while the panel sits in the shop header.
        this.boardPanel.scorePanel.storeButton.setDisabled(true);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle backStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
        backStyle.up = new TextureRegionDrawable(Textures.backButtonUp);
        backStyle.down = new TextureRegionDrawable(Textures.backButtonDown);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton backButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(backStyle);
        backButton.setTransform(true);
        backButton.setY((this.header.getHeight() - backButton.getHeight() * backButton.getScaleY()) * 0.5f);
        // The back button mirrors the score panel's inset on the right side.
        backButton.setX(this.header.getWidth() - sidePadding - backButton.getWidth() * backButton.getScaleX());
        this.header.addActor(backButton);
        backButton.addListener(this.backListener);
        this.shopLabelStyle = new Label.LabelStyle(this.assets.get(Assets.uiShadowFontPath, BitmapFont.class), ThemePalette.hintDeep);
        this.shopTitle = new Label(Localization.get("shop"), this.shopLabelStyle);
        this.shopTitle.setFontScale(1.4f);
        // The title is first enlarged to 1.4, then capped at 40% of the header's getWidth().
        if (this.shopTitle.getWidth() > this.header.getWidth() * 0.4f) {
            // The cap uses the label's unscaled width. A 500-wide title exceeds a cap of 432 at a
            // header width of 1080, so its scale becomes 0.864 and replaces the 1.4.
            this.shopTitle.setFontScale(this.header.getWidth() * 0.4f / this.shopTitle.getWidth());
        }
        this.shopTitle.setAlignment(Align.center);
        this.shopTitle.setX((getWidth() - this.shopTitle.getWidth()) * 0.5f);
        this.header.addActor(this.shopTitle);
        this.shopTitle.setY((this.header.getHeight() - this.shopTitle.getHeight()) * 0.5f);
        this.buttonStyle = new TextButton.TextButtonStyle();
        this.buttonStyle.font = this.assets.get(Assets.uiShadowFontPath, BitmapFont.class);
        this.buttonStyle.fontColor = ThemePalette.focusTint;
        this.buttonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonUp);
        this.buttonStyle.down = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(Atlas.buttonDown);
        // layoutItems runs only after the header move ends, because the scroll pane's height is
        // taken from header.getY() and is only final then.
        com.badlogic.gdx.scenes.scene2d.actions.MoveToAction headerMoveAction = Actions.moveTo(this.header.getX(), getHeight() - this.header.getHeight(), 0.15f, Interpolation.fastSlow);
        RunnableAction runAction = new RunnableAction();
        runAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                ShopScreen.this.layoutItems(items);
            }
        });
        this.header.addAction(new SequenceAction(headerMoveAction, runAction));
    }

    @Override
    public boolean onBackPressed() {
        this.backListener.changed(null, null);
        return true;
    }
}
