package com.daldetor.internet.screens.popup.menu;

import com.badlogic.gdx.graphics.g2d.m;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.scene.ToggleButton;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.effects.ContactSender;
import com.daldetor.internet.effects.RatePrompt;
import com.daldetor.internet.grid.GameState;
import com.daldetor.internet.util.Platform;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.f_2;
import d.a.a.y.a.g_2;
import d.a.a.y.a.i_2;
import d.a.a.y.a.k.e_2;
import d.a.a.y.a.k.h_2;

/**
 * Menu of rows stacked from nextY upward. Each row is named with a key string that handleRowClick
 * switches on.
 */
public class MenuPopup extends BasePopup {

    /**
     * Keys must match the case labels in handleRowClick. "2" (sound) has no case, because
     * rowClickListener refuses presses from children of the sound row.
     */
    private final String rateUsKey = "3";
    private final String gdprKey = "4";
    private final String contactKey = "5";
    private final String languageKey = "1";
    private final String soundKey = "2";
    /**
     * A press multiplies the J, K and L components by this and a release divides by it, so the
     * colour returns: 0.8 * 0.96 / 0.96 = 0.8.
     */
    private float pressedScale = 0.96f;
    /**
     * A fraction until the constructor multiplies it by panel.l0(); for example, 0.05 * 600 = 30.
     * The rows are laid out only after that.
     */
    private float padding = 0.05f;
    private float widthRatio = 0.8f;
    float iconRatio = 0.7f;
    private h_2.a labelStyle;
    private h_2 versionLabel;
    private m atlas;
    private com.badlogic.gdx.utils.a<d.a.a.y.a.b_2> items = new com.badlogic.gdx.utils.a<>();
    private float nextY;
    private LanguagePopup languagePopup;
    // Darkens the row background while pressed and restores it on release.
    private g_2 rowClickListener = new g_2() {
        @Override
        public boolean i(f_2 event, float x, float y, int pointer, int button) {
            d.a.a.v.b_2 color;
            // Presses from an actor named "toggle", from children of "toggle" or from children of
            // the sound row are refused, so the toggle handles them alone.
            if (event.d().f0().c0() == null || !event.d().f0().c0().equals("toggle".toLowerCase())) {
                if (event.d().f0().c0() != null && event.d().f0().c0().equals(MenuPopup.this.soundKey)) {
                    return false;
                }
                if (event.d().c0() == null || !event.d().c0().equals("toggle")) {
                    if (event.d().c0() == null || !event.d().c0().equals("bg".toLowerCase())) {
                        // The "bg" child is searched in the parent first, then in the grandparent
                        // for actors nested one level deeper.
                        if (event.d().f0().q1("bg") != null) {
                            color = event.d().f0().q1("bg".toLowerCase()).n();
                        } else {
                            color = event.d().f0().f0().q1("bg".toLowerCase()).n();
                        }
                    } else {
                        color = event.d().n();
                    }
                    if (color != null) {
                        color.J *= MenuPopup.this.pressedScale;
                        color.K *= MenuPopup.this.pressedScale;
                        color.L *= MenuPopup.this.pressedScale;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void k(f_2 event, float x, float y, int pointer, int button) {
            d.a.a.v.b_2 color;
            if (event.d().c0() == null || !event.d().c0().equals("bg".toLowerCase())) {
                if (event.d().f0().q1("bg") != null) {
                    color = event.d().f0().q1("bg".toLowerCase()).n();
                } else {
                    color = event.d().f0().f0().q1("bg").n();
                }
            } else {
                color = event.d().n();
            }
            if (color != null) {
                // Undoes the press scaling. This relies on i having accepted the same press;
                // otherwise the colour would drift.
                color.J *= 1.0f / MenuPopup.this.pressedScale;
                color.K *= 1.0f / MenuPopup.this.pressedScale;
                color.L *= 1.0f / MenuPopup.this.pressedScale;
            }
            // The row action runs on release, after the colour is restored.
            MenuPopup.this.handleRowClick(event.d());
            super.k(event, x, y, pointer, button);
        }
    };
    private float rowHeight;
    private Runnable onDone;
    private float rowGap;

    public MenuPopup(float worldWidth, float worldHeight, GameScreen gameScreen, Runnable onDone) {
        super(worldWidth, worldHeight, gameScreen);
        float contentHeight;
        this.onDone = onDone;

        String uiShadowFontPath = Assets.uiShadowFontPath;
        labelStyle = new h_2.a(gameScreen.app.assets.i(uiShadowFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.selectedTint);
        contentHeight = measureHeight();
        // computeRowGap reads the rowHeight field, so rowHeight must be set first or the gap would
        // be 0.
        rowHeight = computeRowHeight();
        rowGap = this.computeRowGap();
        Platform adsManager = gameScreen.app.platform;
        // countFlags gets the same two conditions layoutRows uses to add the GDPR and language
        // rows. The height adds one rowGap per counted flag.
        float height = contentHeight + ThemeHelper.countFlags(adsManager != null && adsManager.isPremium(), ItemConfig.languageLimits.size() > 1) * rowGap;
        versionLabel = this.createVersionLabel(gameScreen.app.version);
        // Twice the version label's b0 is added to the panel, and the first row starts at that
        // offset.
        float extraSpace = this.versionLabel.b0() * 2.0f;
        height += extraSpace;
        nextY = extraSpace;

        panel.W0(worldWidth * widthRatio, height);
        addBackground();
        atlas = gameScreen.app.assets.i(Assets.atlas4Path, m.class);
        setTitle(Localization.get("menu".toLowerCase()));
        addCloseButton();
        closeButton.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                MenuPopup.this.j0().c0().Y0(i_2.disabled);
                MenuPopup.this.close();
            }
        });
        // Must run before layoutRows, because createRow uses padding as an absolute amount.
        this.padding *= this.panel.l0();
        this.layoutRows();
    }

    private float measureHeight() {
        return ((float) (ThemeHelper.countFlags(game.app.platform != null && game.app.platform.isPremium(), ItemConfig.languageLimits.size() > 1) + 1)) * computeRowHeight() * 1.05f;
    }

    private float computeRowHeight() {
        return Textures.rateIcon.b() * 1.6f;
    }

    private float computeRowGap() {
        return this.rowHeight * 0.1f;
    }

    private h_2 createVersionLabel(String versionName) {
        if (versionName == null) {
            versionName = "".toLowerCase();
        }
        String uiFontPath = Assets.uiFontPath;
        h_2.a versionLabelStyle = new h_2.a(game.app.assets.i(uiFontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.pressedColor);
        h_2 versionLabel = new h_2(Localization.format("app_vers", versionName), versionLabelStyle);
        versionLabel.n1(1);
        versionLabel.p1(0.8f);
        return versionLabel;
    }

    private d.a.a.y.a.e_2 createRow(m.b_2 region, String text) {
        d.a.a.y.a.e_2 row = new d.a.a.y.a.e_2();
        row.J0(text);
        // The row spans the panel minus padding on each side.
        row.W0(this.panel.l0() - this.padding * 2.0f, rowHeight);
        e_2 background = new e_2(Atlas.rowBackground);
        // The name "bg" lets rowClickListener find this background to tint.
        background.J0("bg".toLowerCase());
        background.W0(row.l0(), row.b0());
        background.p(ThemePalette.selectedColor);
        row.g1(background);
        e_2 icon = new e_2(region);
        icon.L0(1);
        icon.b1(this.padding * this.iconRatio);
        icon.c1((row.b0() - icon.b0()) * 0.5f);
        row.g1(icon);
        h_2 labelActor = new h_2(text, this.labelStyle);
        labelActor.b1(icon.m0() + icon.l0() + this.padding * this.iconRatio);
        labelActor.c1((row.b0() - labelActor.b0()) * 0.5f);
        row.g1(labelActor);
        // createRow names the row with its label text, and each add*Row then renames it with its
        // key.
        row.P(this.rowClickListener);
        row.b1(this.padding);
        items.c(row);
        return row;
    }

    private void layoutRows() {
        this.items.c(this.versionLabel);
        this.versionLabel.b1((this.panel.l0() - this.versionLabel.l0()) * 0.5f);
        this.versionLabel.c1(this.versionLabel.r() * this.versionLabel.j1());
        // Row order is fixed: GDPR only for premium, then rate, contact, language only with more
        // than one language, and sound last.
        if (game.app.platform != null && this.game.app.platform.isPremium()) {
            this.addGdprRow();
        }
        this.addRateRow();
        this.addContactRow();
        if (ItemConfig.languageLimits.size() > 1) {
            this.addLanguageRow();
        }
        this.addSoundRow();
        this.panel.g1(this.versionLabel);
    }

    // The row key is the name of the clicked actor's parent or grandparent.
    private void handleRowClick(d.a.a.y.a.b_2 actor) {
        String actorName = actor.f0().c0();
        if (actorName == null) {
            actorName = actor.f0().f0().c0();
        }
        if (actorName != null) {
            switch (actorName) {
                case "1":
                    if (this.languagePopup == null) {
                        // Created once and reused on later clicks; it gets this menu's onDone.
                        this.languagePopup = new LanguagePopup(this.l0(), this.b0(), this.game, this.onDone);
                    }
                    this.g1(this.languagePopup);
                    this.languagePopup.open();
                    break;
                case "3": {
                    RatePrompt rateService = this.game.app.rateService;
                    if (rateService != null) {
                        rateService.show();
                    }
                    break;
                }
                case "4":
                    // platform is not null-checked here. This row exists only when platform is
                    // non-null and isPremium() is true.
                    this.game.app.platform.showRewardedAd();
                    break;
                case "5": {
                    ContactSender contactService = this.game.app.contactService;
                    if (contactService != null) {
                        contactService.send();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void addSoundRow() {
        d.a.a.y.a.e_2 soundRow = this.createRow(Textures.audioIcon, Localization.get("audio"));
        // Renamed with soundKey, which rowClickListener uses to refuse presses on this row.
        soundRow.J0(this.soundKey);
        // nextY is not advanced, since this row is added last.
        soundRow.c1(this.nextY);
        this.panel.g1(soundRow);
        final ToggleButton sound = new ToggleButton();
        // Starts as !ThemeHelper.enabled. A click sets GameState.setMuted(!sound.isOn()).
        sound.setOn(!ThemeHelper.enabled);
        sound.b1(soundRow.l0() - sound.l0() - (this.padding * this.iconRatio));
        sound.c1((soundRow.b0() - sound.b0()) * 0.5f);
        soundRow.g1(sound);
        sound.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                GameState.setMuted(!sound.isOn());
            }
        });
        sound.L0(1);
    }

    private void addContactRow() {
        d.a.a.y.a.b_2 contactRow = this.createRow(Textures.contactIcon, Localization.get("contact_us"));
        contactRow.J0(this.contactKey);
        contactRow.c1(this.nextY);
        this.panel.g1(contactRow);
        this.nextY += contactRow.b0() + this.rowGap;
    }

    private void addGdprRow() {
        d.a.a.y.a.b_2 gdprRow = this.createRow(Textures.gdprIcon, Localization.get("gdpr"));
        gdprRow.J0(this.gdprKey);
        this.panel.g1(gdprRow);
        gdprRow.c1(this.nextY);
        this.nextY += gdprRow.b0() + this.rowGap;
    }

    private void addLanguageRow() {
        d.a.a.y.a.e_2 languageRow = this.createRow(Textures.languageIcon, Localization.get("language"));
        languageRow.J0(this.languageKey);
        languageRow.c1(this.nextY);
        this.panel.g1(languageRow);
        this.nextY += languageRow.b0() + this.rowGap;
        // The flag icon is looked up by the current language code, and the flag is left out when
        // the atlas returns null.
        m.b_2 flagIcon = this.atlas.f(Localization.currentLanguage.code);
        if (flagIcon != null) {
            languageRow.L0(1);
            e_2 flagActor = new e_2(flagIcon);
            float flagSize = languageRow.b0() * 0.5f;
            flagActor.W0(flagSize, flagSize);
            flagActor.b1(languageRow.l0() - flagActor.l0() - (this.padding * this.iconRatio));
            flagActor.c1((languageRow.b0() - flagActor.b0()) * 0.5f);
            languageRow.g1(flagActor);
            flagActor.L0(1);
        }
    }

    private void addRateRow() {
        d.a.a.y.a.b_2 rateRow = this.createRow(Textures.rateIcon, Localization.get("rate_us"));
        rateRow.J0(this.rateUsKey);
        rateRow.c1(this.nextY);
        this.panel.g1(rateRow);
        this.nextY += rateRow.b0() + this.rowGap;
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        j0().c0().Y0(i_2.enabled);
        C0();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        j0().c0().Y0(i_2.enabled);
    }
}
