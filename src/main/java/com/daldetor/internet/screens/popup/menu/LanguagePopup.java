package com.daldetor.internet.screens.popup.menu;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.g0;
import com.daldetor.internet.theme.ItemConfig;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;

import d.a.a.y.a.f_2;
import d.a.a.y.a.g_2;
import d.a.a.y.a.i_2;
import d.a.a.y.a.k.e_2;
import d.a.a.y.a.k.p;
import d.a.a.y.a.k.q;

import java.util.Map;

/**
 * Grid of flags, one per ItemConfig.languageLimits key. Picking a flag closes the popup, and
 * onClosed loads the chosen language.
 */
public class LanguagePopup extends BasePopup {

    private e_2 highlight;
    private String savedLanguage;
    private q grid = new q();
    private Runnable onDone;
    /**
     * On press the flag gets S0(0.9). On release it gets S0(1.0), and the single shared highlight
     * actor moves into the released flag's parent row.
     */
    private g_2 itemListener = new g_2() {
        @Override
        public boolean i(f_2 event, float x, float y, int pointer, int button) {
            event.d().S0(0.9f);
            return true;
        }

        @Override
        public void k(f_2 event, float x, float y, int pointer, int button) {
            d.a.a.y.a.b_2 target = event.d();
            target.S0(1.0f);
            LanguagePopup.this.highlight.C0();
            LanguagePopup.this.highlight.n().M = 0.0f;
            target.f0().g1(LanguagePopup.this.highlight);
            LanguagePopup.this.highlight.N(d.a.a.y.a.j.a.h(0.2f));
            // Only a target with a non-null c0() selects a language and closes the popup; each
            // flag gets its key through J0.
            if (target.c0() != null) {
                LanguagePopup.this.selectedLanguage = target.c0();
                LanguagePopup.this.j0().c0().Y0(i_2.disabled);
                LanguagePopup.this.close();
            }
            super.k(event, x, y, pointer, button);
        }
    };
    String selectedLanguage;


    public LanguagePopup(float worldWidth, float worldHeight, GameScreen gameScreen, Runnable onDone) {
        super(worldWidth, worldHeight, gameScreen);
        this.onDone = onDone;
        panel.W0(worldWidth * 0.8f, worldHeight * 0.9f);
        m atlas = gameScreen.app.assets.i(Assets.atlas4Path, m.class);
        grid.I0(panel.b0());
        grid.a1(panel.l0());

        com.daldetor.internet.model.Language language = Localization.currentLanguage;
        String currentLanguage = null;
        if (language != null) {
            currentLanguage = language.code;
        }
        highlight = new e_2(Textures.languageHighlight);
        highlight.p(ThemePalette.accentColor);
        highlight.j1(g0.none);
        int counter = 0;
        for (Map.Entry<String, com.daldetor.internet.model.Language> entry : ItemConfig.languageLimits.entrySet()) {
            String key = entry.getKey();
            e_2 flagImage = new e_2(atlas.f(key));
            flagImage.L0(1);
            flagImage.J0(key);
            p row = new p();
            flagImage.j1(g0.none);
            row.D1(flagImage);
            flagImage.P(itemListener);
            // The row of the current language starts with the highlight.
            if (key.equals(currentLanguage)) {
                row.D1(highlight);
            }
            counter++;
            grid.D1(row).p(highlight.l0()).e(highlight.b0()).k(d.a.a.g_2.b.getWidth() * 0.05f).i(highlight.l0() * 0.1f);
            // Three flags per row.
            if (counter % 3 == 0) {
                grid.V1();
            }
        }
        grid.C1();
        panel.I0(grid.b0() + Textures.titleBar.b() * 1.2f);
        addBackground();
        contentGroup.W0(panel.l0(), panel.b0());
        panel.g1(grid);
        grid.c1(panel.b0() * 0.1f);
        grid.b1((panel.l0() - grid.l0()) * 0.5f);
        grid.z1(true);
        grid.L0(1);
        // Uses a fixed English title when Localization.getLanguage() is null.
        String title = Localization.getLanguage() == null ? "Select a Language" : Localization.get("language".toLowerCase());
        setTitle(title);
        addCloseButton();
        closeButton.P(new d.a.a.y.a.l.c_2() {
            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                LanguagePopup.this.j0().c0().Y0(i_2.disabled);
                LanguagePopup.this.close();
            }
        });
        // With no current language the close button gets Z0(false). onBackPressed also refuses
        // while no language is saved.
        if (Localization.currentLanguage == null) {
            closeButton.Z0(false);
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        j0().c0().Y0(i_2.enabled);
        C0();
        String str = this.savedLanguage;
        // Loads the language and runs onDone when nothing was saved, or when a different language
        // was picked. Reselecting the saved language does nothing.
        if (str == null || (this.selectedLanguage != null && !str.equals(this.selectedLanguage))) {
            game.loadLanguage(this.selectedLanguage);
            Runnable runnable = this.onDone;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public void open() {
        super.open();
        // Records the code so onClosed can compare. If the code is null, the earlier savedLanguage
        // is kept.
        com.daldetor.internet.model.Language language = Localization.currentLanguage;
        if (language != null) {
            String str = language.code;
            if (str != null) {
                this.savedLanguage = str;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled, so the popup stays open until a first
        // language exists.
        if (this.savedLanguage == null) {
            return false;
        }
        return super.onBackPressed();
    }
}
