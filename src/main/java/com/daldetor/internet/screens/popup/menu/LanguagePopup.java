/*
 * Shows a grid of flags, one per key of ItemConfig.languageLimits and three per row, with a shared
 * highlight image behind the current language's flag. Pressing a flag shrinks it; releasing moves
 * the highlight to it, records its key and closes. open() snapshots the current code as
 * savedLanguage, and onClosed compares it with the selection to decide whether to load a language
 * and run onDone. With no current language the close button is hidden, and back is refused until a
 * code has been saved.
 */
package com.daldetor.internet.screens.popup.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;


import java.util.Map;

public class LanguagePopup extends BasePopup {

    /**
     * One Image shared by all flags; its size also sets the width and height of every grid cell.
     */
    private Image highlight;
    /**
     * Code at the last open(); null if no language code existed then, and a later open() with no
     * code keeps the old value.
     */
    private String savedLanguage;
    private Table grid = new Table();
    private Runnable onDone;
    /**
     * On press the flag gets setScale(0.9). On release it gets setScale(1.0), and the single shared highlight
     * actor moves into the released flag's parent row.
     */
    private InputListener itemListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.getTarget().setScale(0.9f);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            com.badlogic.gdx.scenes.scene2d.Actor target = event.getTarget();
            target.setScale(1.0f);
            LanguagePopup.this.highlight.remove();
            // Alpha is zeroed before re-adding so the 0.2-second fadeIn starts from transparent.
            LanguagePopup.this.highlight.getColor().a = 0.0f;
            target.getParent().addActor(LanguagePopup.this.highlight);
            LanguagePopup.this.highlight.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f));
            // Only a target with a non-null getName() selects a language and closes the popup; each
            // flag gets its key through setName.
            if (target.getName() != null) {
                LanguagePopup.this.selectedLanguage = target.getName();
                LanguagePopup.this.getStage().getRoot().setTouchable(Touchable.disabled);
                LanguagePopup.this.close();
            }
            super.touchUp(event, x, y, pointer, button);
        }
    };
    /**
     * Key of the last released flag, null until one is released; onClosed reads it.
     */
    String selectedLanguage;


    public LanguagePopup(float worldWidth, float worldHeight, GameScreen gameScreen, Runnable onDone) {
        super(worldWidth, worldHeight, gameScreen);
        this.onDone = onDone;
        panel.setSize(worldWidth * 0.8f, worldHeight * 0.9f);
        TextureAtlas atlas = gameScreen.app.assets.get(Assets.atlas4Path, TextureAtlas.class);
        grid.setHeight(panel.getHeight());
        grid.setWidth(panel.getWidth());

        com.daldetor.internet.model.Language language = Localization.currentLanguage;
        String currentLanguage = null;
        // With no current language no key matches, so at first the highlight sits in no row.
        if (language != null) {
            currentLanguage = language.code;
        }
        highlight = new Image(Textures.languageHighlight);
        highlight.setColor(ThemePalette.accentColor);
        highlight.setScaling(Scaling.none);
        int counter = 0;
        for (Map.Entry<String, com.daldetor.internet.model.Language> entry : ItemConfig.languageLimits.entrySet()) {
            String key = entry.getKey();
            Image flagImage = new Image(atlas.findRegion(key));
            flagImage.setOrigin(Align.center);
            flagImage.setName(key);
            Stack row = new Stack();
            flagImage.setScaling(Scaling.none);
            row.add(flagImage);
            flagImage.addListener(itemListener);
            if (key.equals(currentLanguage)) {
                row.add(highlight);
            }
            counter++;
            // Right padding is 5% of the screen width in pixels, not of the panel: 54 on a
            // 1080-pixel screen. Bottom padding is 10% of the highlight width.
            grid.add(row).width(highlight.getWidth()).height(highlight.getHeight()).padRight(com.badlogic.gdx.Gdx.graphics.getWidth() * 0.05f).padBottom(highlight.getWidth() * 0.1f);
            // Three flags per row.
            if (counter % 3 == 0) {
                grid.row();
            }
        }
        // pack() sizes the grid to its cells; the panel height is then replaced by the grid height
        // plus 1.2 title bars, overriding the 0.9 * worldHeight set above.
        grid.pack();
        panel.setHeight(grid.getHeight() + Textures.titleBar.getRegionHeight() * 1.2f);
        addBackground();
        contentGroup.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(grid);
        grid.setY(panel.getHeight() * 0.1f);
        grid.setX((panel.getWidth() - grid.getWidth()) * 0.5f);
        grid.setTransform(true);
        grid.setOrigin(Align.center);
        // The title depends on Localization.getLanguage(): the literal English text while it is
        // null, otherwise the localized language string.
        String title = Localization.getLanguage() == null ? "Select a Language" : Localization.get("language");
        setTitle(title);
        addCloseButton();
        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                LanguagePopup.this.getStage().getRoot().setTouchable(Touchable.disabled);
                LanguagePopup.this.close();
            }
        });
        // With no current language the close button gets setVisible(false). onBackPressed also refuses
        // while no language is saved.
        if (Localization.currentLanguage == null) {
            closeButton.setVisible(false);
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);
        remove();
        // Loads when nothing was saved at open, or when a flag with a different code was picked.
        // E.g. saved en and picked fr loads fr, while picking en again skips loading.
        if (this.savedLanguage == null || (this.selectedLanguage != null && !this.savedLanguage.equals(this.selectedLanguage))) {
            game.loadLanguage(this.selectedLanguage);
            // onDone may be null; it runs only after a language was loaded.
            if (this.onDone != null) {
                this.onDone.run();
            }
        }
    }

    @Override
    public void open() {
        super.open();
        com.daldetor.internet.model.Language language = Localization.currentLanguage;
        if (language != null) {
            if (language.code != null) {
                this.savedLanguage = language.code;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Refused (false) while open() found no language code, so back cannot dismiss the first
        // choice.
        if (this.savedLanguage == null) {
            return false;
        }
        return super.onBackPressed();
    }
}
