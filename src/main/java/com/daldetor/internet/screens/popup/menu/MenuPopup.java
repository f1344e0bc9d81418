/*
 * Builds a settings menu whose rows are stacked upward from a version label at the bottom of the
 * panel: a GDPR row when the platform is premium, then rate, contact, language when several
 * languages exist, and sound with a toggle on top. The constructor measures the height from the
 * row count, sizes the panel, turns padding into pixels and then lays the rows out, with nextY
 * holding the next free y. Each row is a Group named with its key; one shared listener darkens the
 * row's bg image while pressed and, on release, routes by that name to the rating, contact, ad or
 * language actions. The language action opens a child LanguagePopup that is made once and reused.
 */
package com.daldetor.internet.screens.popup.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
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


public class MenuPopup extends BasePopup {

    /**
     * Row keys: each add*Row method names its row with one, and handleRowClick switches on them,
     * so they must stay distinct and constant.
     */
    private final String rateUsKey = "3";
    private final String gdprKey = "4";
    private final String contactKey = "5";
    private final String languageKey = "1";
    private final String soundKey = "2";
    /**
     * A press multiplies the r, g and b components by this and a release divides by it, so the
     * colour returns: 0.8 * 0.96 / 0.96 = 0.8.
     */
    private float pressedScale = 0.96f;
    /**
     * A fraction until the constructor multiplies it by panel.getWidth(); for example, 0.05 * 600 = 30.
     * The rows are laid out only after that.
     */
    private float padding = 0.05f;
    private float widthRatio = 0.8f;
    /**
     * Scales padding for the icon's left inset, the gap before the label and the right inset of
     * the toggle or flag; e.g. 30 * 0.7 = 21.
     */
    float iconRatio = 0.7f;
    private Label.LabelStyle labelStyle;
    private Label versionLabel;
    private TextureAtlas atlas;
    /**
     * Every row and the version label are appended as they are created; this class only adds to
     * it.
     */
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Actor> items = new com.badlogic.gdx.utils.Array<>();
    /**
     * Bottom y for the next row; starts at twice the version label height and grows by rowHeight +
     * rowGap per row. E.g. a label of 20, rows of 80 and a gap of 8 put rows at 40, 128 and 216.
     */
    private float nextY;
    /**
     * Created on the first language click and reused for later ones.
     */
    private LanguagePopup languagePopup;
    // Darkens the row background while pressed and restores it on release.
    private InputListener rowClickListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            com.badlogic.gdx.graphics.Color color;
            // Returns false, so no touchUp follows, when the target or its parent is named toggle
            // or the parent is the sound row; touches directly on the sound row's children are
            // therefore neither darkened nor routed.
            if (event.getTarget().getParent().getName() == null || !event.getTarget().getParent().getName().equals("toggle")) {
                if (event.getTarget().getParent().getName() != null && event.getTarget().getParent().getName().equals(MenuPopup.this.soundKey)) {
                    return false;
                }
                if (event.getTarget().getName() == null || !event.getTarget().getName().equals("toggle")) {
                    if (event.getTarget().getName() == null || !event.getTarget().getName().equals("bg")) {
                        // The colour to scale belongs to the bg image: the target's own when it is
                        // bg, otherwise found on the parent row or, for a deeper child, on the
                        // grandparent.
                        if (event.getTarget().getParent().findActor("bg") != null) {
                            color = event.getTarget().getParent().findActor("bg").getColor();
                        } else {
                            color = event.getTarget().getParent().getParent().findActor("bg").getColor();
                        }
                    } else {
                        color = event.getTarget().getColor();
                    }
                    if (color != null) {
                        color.r *= MenuPopup.this.pressedScale;
                        color.g *= MenuPopup.this.pressedScale;
                        color.b *= MenuPopup.this.pressedScale;
                    }
                    // Returning true makes this listener receive the touchUp of the same press.
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            com.badlogic.gdx.graphics.Color color;
            if (event.getTarget().getName() == null || !event.getTarget().getName().equals("bg")) {
                if (event.getTarget().getParent().findActor("bg") != null) {
                    color = event.getTarget().getParent().findActor("bg").getColor();
                } else {
                    color = event.getTarget().getParent().getParent().findActor("bg").getColor();
                }
            } else {
                color = event.getTarget().getColor();
            }
            if (color != null) {
                // Undoes the press scaling. This relies on touchDown having accepted the same press;
                // otherwise the colour would drift.
                color.r *= 1.0f / MenuPopup.this.pressedScale;
                color.g *= 1.0f / MenuPopup.this.pressedScale;
                color.b *= 1.0f / MenuPopup.this.pressedScale;
            }
            // Runs on every release of an accepted press, even when the pointer ended outside the
            // row.
            MenuPopup.this.handleRowClick(event.getTarget());
            super.touchUp(event, x, y, pointer, button);
        }
    };
    /**
     * Icon height * 1.6; e.g. a 50-pixel rate icon gives 80.
     */
    private float rowHeight;
    private Runnable onDone;
    /**
     * 10% of rowHeight; 8 for an 80-high row.
     */
    private float rowGap;

    public MenuPopup(float worldWidth, float worldHeight, GameScreen gameScreen, Runnable onDone) {
        super(worldWidth, worldHeight, gameScreen);
        float contentHeight;
        this.onDone = onDone;

        labelStyle = new Label.LabelStyle(gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.selectedTint);
        // measureHeight calls computeRowHeight itself, so it does not need the rowHeight field to
        // be set.
        contentHeight = measureHeight();
        rowHeight = computeRowHeight();
        // Must follow the rowHeight assignment: computeRowGap reads that field, which is 0 before
        // it.
        rowGap = this.computeRowGap();
        Platform platform = gameScreen.app.platform;
        // countMenuRows gets the same two conditions layoutRows uses to add the GDPR and language
        // rows. The height adds one rowGap per counted flag.
        float height = contentHeight + ThemeHelper.countMenuRows(platform != null && platform.isPremium(), ItemConfig.languageLimits.size() > 1) * rowGap;
        // Created before the panel is sized because its height feeds the extra space below.
        versionLabel = this.createVersionLabel(gameScreen.app.version);
        // Twice the version label's getHeight() is added to the panel, and the first row starts at that
        // offset.
        float extraSpace = this.versionLabel.getHeight() * 2.0f;
        height += extraSpace;
        nextY = extraSpace;

        panel.setSize(worldWidth * widthRatio, height);
        addBackground();
        // The atlas must be loaded before layoutRows, which takes flag regions from it.
        atlas = gameScreen.app.assets.get(Assets.atlas4Path, TextureAtlas.class);
        setTitle(Localization.get("menu"));
        addCloseButton();
        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                MenuPopup.this.getStage().getRoot().setTouchable(Touchable.disabled);
                MenuPopup.this.close();
            }
        });
        this.padding *= this.panel.getWidth();
        this.layoutRows();
    }

    private float measureHeight() {
        // The counted rows plus one, times the row height, plus 5%; e.g. 4 counted rows of 80 give
        // 5 * 80 * 1.05 = 420.
        return ((float) (ThemeHelper.countMenuRows(game.app.platform != null && game.app.platform.isPremium(), ItemConfig.languageLimits.size() > 1) + 1)) * computeRowHeight() * 1.05f;
    }

    private float computeRowHeight() {
        return Textures.rateIcon.getRegionHeight() * 1.6f;
    }

    private float computeRowGap() {
        return this.rowHeight * 0.1f;
    }

    private Label createVersionLabel(String versionName) {
        // A null version is replaced before formatting under app_vers, so format never receives
        // null.
        if (versionName == null) {
            versionName = "";
        }
        Label.LabelStyle versionLabelStyle = new Label.LabelStyle(game.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.pressedColor);
        Label versionLabel = new Label(Localization.format("app_vers", versionName), versionLabelStyle);
        versionLabel.setAlignment(Align.center);
        versionLabel.setFontScale(0.8f);
        return versionLabel;
    }

    /**
     * Makes a row as wide as the panel less padding on each side and rowHeight tall, with a bg
     * image that the click listener looks up by name, the icon inset by padding * iconRatio and
     * the text after it. It is named by its text, which callers replace with their key; only x is
     * set, so callers place y.
     */
    private com.badlogic.gdx.scenes.scene2d.Group createRow(TextureAtlas.AtlasRegion region, String text) {
        com.badlogic.gdx.scenes.scene2d.Group row = new com.badlogic.gdx.scenes.scene2d.Group();
        row.setName(text);
        row.setSize(this.panel.getWidth() - this.padding * 2.0f, rowHeight);
        Image background = new Image(Atlas.rowBackground);
        background.setName("bg");
        background.setSize(row.getWidth(), row.getHeight());
        background.setColor(ThemePalette.selectedColor);
        row.addActor(background);
        Image icon = new Image(region);
        icon.setOrigin(Align.center);
        icon.setX(this.padding * this.iconRatio);
        icon.setY((row.getHeight() - icon.getHeight()) * 0.5f);
        row.addActor(icon);
        Label labelActor = new Label(text, this.labelStyle);
        labelActor.setX(icon.getX() + icon.getWidth() + this.padding * this.iconRatio);
        labelActor.setY((row.getHeight() - labelActor.getHeight()) * 0.5f);
        row.addActor(labelActor);
        row.addListener(this.rowClickListener);
        row.setX(this.padding);
        items.add(row);
        return row;
    }

    /**
     * The call order sets the bottom-to-top row order. The version label's y is its preferred
     * height times its font scale, inside the space reserved below the first row.
     */
    private void layoutRows() {
        this.items.add(this.versionLabel);
        this.versionLabel.setX((this.panel.getWidth() - this.versionLabel.getWidth()) * 0.5f);
        this.versionLabel.setY(this.versionLabel.getPrefHeight() * this.versionLabel.getFontScaleY());
        if (game.app.platform != null && this.game.app.platform.isPremium()) {
            this.addGdprRow();
        }
        this.addRateRow();
        this.addContactRow();
        if (ItemConfig.languageLimits.size() > 1) {
            this.addLanguageRow();
        }
        this.addSoundRow();
        this.panel.addActor(this.versionLabel);
    }

    // The row key is the name of the clicked actor's parent or grandparent.
    private void handleRowClick(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Falls back to the grandparent's name when the parent has no name, covering an actor
        // nested one level deeper in the row.
        String actorName = actor.getParent().getName();
        if (actorName == null) {
            actorName = actor.getParent().getParent().getName();
        }
        if (actorName != null) {
            switch (actorName) {
                case languageKey:
                    if (this.languagePopup == null) {
                        // Uses this menu's width and height as the world size and passes on
                        // onDone, so a language change in the child runs the menu's callback.
                        this.languagePopup = new LanguagePopup(this.getWidth(), this.getHeight(), this.game, this.onDone);
                    }
                    // Added as this menu's last child before open(), so it draws above the panel.
                    this.addActor(this.languagePopup);
                    this.languagePopup.open();
                    break;
                case rateUsKey: {
                    RatePrompt rateService = this.game.app.rateService;
                    if (rateService != null) {
                        // When the service is null the click does nothing; the contact case works
                        // the same way.
                        rateService.show();
                    }
                    break;
                }
                case gdprKey:
                    // platform is not null-checked here. This row exists only when platform is
                    // non-null and isPremium() is true.
                    this.game.app.platform.showRewardedAd();
                    break;
                case contactKey: {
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
        com.badlogic.gdx.scenes.scene2d.Group soundRow = this.createRow(Textures.audioIcon, Localization.get("audio"));
        soundRow.setName(this.soundKey);
        // Placed at nextY without advancing it, so this must stay the last row added.
        soundRow.setY(this.nextY);
        this.panel.addActor(soundRow);
        final ToggleButton sound = new ToggleButton();
        // Starts as !ThemeHelper.muted. A click sets GameState.setMuted(!sound.isOn()).
        sound.setOn(!ThemeHelper.muted);
        // Right-aligned with the same inset the icon uses on the left.
        sound.setX(soundRow.getWidth() - sound.getWidth() - (this.padding * this.iconRatio));
        sound.setY((soundRow.getHeight() - sound.getHeight()) * 0.5f);
        soundRow.addActor(sound);
        sound.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // The toggle's state is inverted into the mute flag: on means not muted.
                GameState.setMuted(!sound.isOn());
            }
        });
        sound.setOrigin(Align.center);
    }

    private void addContactRow() {
        com.badlogic.gdx.scenes.scene2d.Actor contactRow = this.createRow(Textures.contactIcon, Localization.get("contact_us"));
        contactRow.setName(this.contactKey);
        contactRow.setY(this.nextY);
        this.panel.addActor(contactRow);
        this.nextY += contactRow.getHeight() + this.rowGap;
    }

    private void addGdprRow() {
        com.badlogic.gdx.scenes.scene2d.Actor gdprRow = this.createRow(Textures.gdprIcon, Localization.get("gdpr"));
        gdprRow.setName(this.gdprKey);
        this.panel.addActor(gdprRow);
        gdprRow.setY(this.nextY);
        this.nextY += gdprRow.getHeight() + this.rowGap;
    }

    private void addLanguageRow() {
        com.badlogic.gdx.scenes.scene2d.Group languageRow = this.createRow(Textures.languageIcon, Localization.get("language"));
        languageRow.setName(this.languageKey);
        languageRow.setY(this.nextY);
        this.panel.addActor(languageRow);
        this.nextY += languageRow.getHeight() + this.rowGap;
        // The flag region is looked up by the current language code; when the atlas has none, the
        // row shows no flag.
        TextureAtlas.AtlasRegion flagIcon = this.atlas.findRegion(Localization.currentLanguage.code);
        if (flagIcon != null) {
            languageRow.setOrigin(Align.center);
            Image flagActor = new Image(flagIcon);
            // A square half the row height, e.g. 40 for an 80-high row, right-inset like the sound
            // toggle.
            float flagSize = languageRow.getHeight() * 0.5f;
            flagActor.setSize(flagSize, flagSize);
            flagActor.setX(languageRow.getWidth() - flagActor.getWidth() - (this.padding * this.iconRatio));
            flagActor.setY((languageRow.getHeight() - flagActor.getHeight()) * 0.5f);
            languageRow.addActor(flagActor);
            flagActor.setOrigin(Align.center);
        }
    }

    private void addRateRow() {
        com.badlogic.gdx.scenes.scene2d.Actor rateRow = this.createRow(Textures.rateIcon, Localization.get("rate_us"));
        rateRow.setName(this.rateUsKey);
        rateRow.setY(this.nextY);
        this.panel.addActor(rateRow);
        this.nextY += rateRow.getHeight() + this.rowGap;
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Re-enables the root disabled by the close button, then detaches the menu from its
        // parent.
        getStage().getRoot().setTouchable(Touchable.enabled);
        remove();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        getStage().getRoot().setTouchable(Touchable.enabled);
    }
}
