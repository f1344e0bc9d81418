package com.daldetor.internet.popup;

import com.badlogic.gdx.math.k;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;

import d.a.a.y.a.j.o;
import d.a.a.y.a.j.q;
import d.a.a.y.a.l.j_2;
import d.a.a.y.a.l.l;

public class SearchDialog
extends BasePopup {
    /**
     * Read by open, buildPages, the arrow listeners and showResult. It must hold at least one word
     * before open runs, because showResult indexes words[words.length - 1].
     */
    public static String[] words;
    private d.a.a.y.a.k.h_2.a titleLabelStyle;
    private d.a.a.y.a.k.h_2.a resultLabelStyle;
    private d.a.a.y.a.k.a prevButton;
    private d.a.a.y.a.k.a nextButton;
    private ScissorGroup pagesContainer;
    private d.a.a.y.a.k.e_2 pageIcon;
    /**
     * Filled once at the end of the constructor from pagesContainer. It is not refreshed if
     * pagesContainer moves later.
     */
    private k clipBounds = new k(0.0f, 0.0f, 0.0f, 0.0f);
    private d.a.a.y.a.e_2 wordList = new d.a.a.y.a.e_2();
    /**
     * Index into words of the page in view. It stays in 0..words.length - 1 because the arrow
     * listeners refuse to step past either end.
     */
    private int currentPage = 0;
    private d.a.a.y.a.k.k.d_2 panelStyle = new d.a.a.y.a.k.k.d_2();

    public SearchDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.W0(width * 0.8f, height * 0.8f);
        this.addBackground();
        String fontPath = Assets.uiFontPath;
        this.titleLabelStyle = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(fontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.textColor);
        fontPath = Assets.uiShadowFontPath;
        this.resultLabelStyle = new d.a.a.y.a.k.h_2.a(gameScreen.app.assets.i(fontPath, com.badlogic.gdx.graphics.g2d.c_2.class), ThemePalette.textShade);
        this.setTitle(Localization.get("dictionary".toLowerCase()));
        this.addCloseButton();
        this.closeButton.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                // Input stays off from here until onClosed turns it back on, so nothing reaches
                // the dialog while it closes.
                SearchDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
                SearchDialog.this.close();
            }
        });
        this.prevButton = this.createArrow(true);
        this.addPrevListener(this.prevButton);
        this.prevButton.L0(1);
        this.prevButton.c1((this.panel.b0() - this.prevButton.b0()) * 0.5f);
        this.prevButton.b1(this.panel.l0() * 0.02f);
        this.panel.g1(this.prevButton);
        this.nextButton = this.createArrow(false);
        this.addNextListener(this.nextButton);
        this.nextButton.c1(this.prevButton.o0());
        this.nextButton.b1(this.panel.l0() * 0.98f - this.nextButton.l0());
        this.panel.g1(this.nextButton);
        float pageWidth = (this.nextButton.m0() - this.prevButton.m0()) * 0.8f;
        this.pagesContainer = new ScissorGroup();
        this.pagesContainer.W0(pageWidth, this.contentGroup.o0() - this.contentGroup.b0());
        this.pagesContainer.c1(this.contentGroup.b0() * 0.5f);
        this.pagesContainer.b1((this.panel.l0() - this.pagesContainer.l0()) * 0.5f);
        if (this.pageIcon == null) {
            this.pageIcon = new d.a.a.y.a.k.e_2(Atlas.pageBackground);
            this.pageIcon.W0(this.pagesContainer.l0(), this.pagesContainer.b0());
            this.pageIcon.p(ThemePalette.linkColor);
            this.pageIcon.P0(this.pagesContainer.m0(), this.pagesContainer.o0());
            this.panel.g1(this.pageIcon);
        }
        this.panel.g1(this.pagesContainer);
        // Both arrows get a q0() above pagesContainer's, so they follow it in the panel's order.
        this.prevButton.d1(this.pagesContainer.q0() + 1);
        this.nextButton.d1(this.pagesContainer.q0() + 2);
        this.clipBounds.e = this.pagesContainer.o0();
        this.clipBounds.d = this.pagesContainer.m0();
        this.clipBounds.g = this.pagesContainer.b0();
        this.clipBounds.f = this.pagesContainer.l0();
    }

    /**
     * With one word, the first branch would leave next active, so open overrides both arrows after
     * this call.
     */
    private void updateArrows() {
        d.a.a.v.b_2 prevColor = this.prevButton.n();
        d.a.a.v.b_2 nextColor = this.nextButton.n();
        if (this.currentPage == 0) {
            nextColor.M = 1.0f;
            prevColor.M = 0.3f;
            this.nextButton.d2(false);
            this.prevButton.d2(true);
        } else if (this.currentPage == SearchDialog.words.length - 1) {
            nextColor.M = 0.3f;
            prevColor.M = 1.0f;
            this.nextButton.d2(true);
            this.prevButton.d2(false);
        } else {
            prevColor.M = 1.0f;
            nextColor.M = 1.0f;
            this.nextButton.d2(false);
            this.prevButton.d2(false);
        }
    }

    /**
     * Runs on every onOpened. It depends on onClosed having reset wordList and currentPage.
     * wordList gets one page width per word: 3 words on a 300 page give 900, with pages at x = 0,
     * 300 and 600.
     */
    private void buildPages() {
        this.wordList.W0(this.pagesContainer.l0() * words.length, this.pagesContainer.b0());
        float x = 0.0f;
        for (int index = 0; index < words.length; ++index) {
            d.a.a.y.a.e_2 page = new d.a.a.y.a.e_2();
            page.I0(this.pagesContainer.b0());
            page.a1(this.pagesContainer.l0());
            String word = words[index];
            this.addWordItem(page, word);
            page.P0(x, 0.0f);
            this.wordList.g1(page);
            x += page.l0();
        }
        this.pagesContainer.g1(this.wordList);
    }

    private void addPrevListener(d.a.a.y.a.k.a button) {
        button.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                if (SearchDialog.this.currentPage == 0) {
                    return;
                }
                --SearchDialog.this.currentPage;
                // A positive page width brings the previous page into view. The next listener
                // passes the same width negated, so each click moves exactly one page.
                SearchDialog.this.scrollPages(SearchDialog.this.pagesContainer.l0());
            }
        });
    }

    private void addNextListener(d.a.a.y.a.k.a button) {
        button.P(new d.a.a.y.a.l.c_2(){

            @Override
            public void b(d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 actor) {
                if (SearchDialog.this.currentPage == SearchDialog.words.length - 1) {
                    return;
                }
                ++SearchDialog.this.currentPage;
                SearchDialog.this.scrollPages(-SearchDialog.this.pagesContainer.l0());
            }
        });
    }

    private d.a.a.y.a.k.a createArrow(boolean left) {
        l drawable = new l(left ? Textures.arrowLeft : Textures.arrowRight);
        d.a.a.y.a.k.f_2 button = new d.a.a.y.a.k.f_2(drawable);
        button.f2().p(ThemePalette.bannerColor);
        button.L0(1);
        return button;
    }

    private void addWordItem(final d.a.a.y.a.e_2 page, String word) {
        d.a.a.y.a.b_2 spinner = new d.a.a.y.a.k.e_2(Textures.spinner);
        spinner.c1((page.b0() - spinner.b0()) * 0.5f + this.pagesContainer.o0());
        spinner.b1((page.l0() - spinner.l0()) * 0.5f);
        spinner.L0(1);
        spinner.p(ThemePalette.linkTint);
        // showResult finds this spinner again by the same "s" name and drops it once the
        // definition is in.
        spinner.J0("s".toLowerCase());
        page.g1(spinner);
        spinner.N(d.a.a.y.a.j.a.j(d.a.a.y.a.j.a.r(360.0f, 2.0f)));
        final String language = Localization.currentLanguage.code;
        // The spinner stays on the page until this callback reaches showResult.
        Localization.bundles.get(language).get(language).lookup(word, new SearchCallback(){

            @Override
            public void onResult(String foundWord, String definition) {
                SearchDialog.this.showResult(page, foundWord, definition);
            }
        });
    }

    private void scrollPages(float offset) {
        // Input stays blocked while the pages slide.
        this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
        this.updateArrows();
        o runAction = new o();
        runAction.i(new Runnable(){

            @Override
            public void run() {
                SearchDialog.this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
            }
        });
        q sequence = new q(d.a.a.y.a.j.a.l(offset, 0.0f, 0.4f, com.badlogic.gdx.math.e_2.c), runAction);
        this.wordList.N(sequence);
    }

    private void showResult(d.a.a.y.a.e_2 page, String word, String definition) {
        d.a.a.y.a.k.h_2 wordLabel = new d.a.a.y.a.k.h_2(word, this.titleLabelStyle);
        wordLabel.p1(1.2f);
        wordLabel.n1(1);
        wordLabel.b1((page.l0() - wordLabel.l0()) * 0.5f);
        page.g1(wordLabel);
        float scrollHeight = page.b0() * 0.85f;
        float textWidth = page.l0() * 0.9f;
        // Only this exact sentence is swapped for the localized one. Any other text is shown as it
        // comes.
        if (definition.equals("Your search didn't return any results")) {
            definition = Localization.get("word_didnt_found");
        }
        d.a.a.y.a.k.h_2 resultLabel = new d.a.a.y.a.k.h_2(definition, this.resultLabelStyle);
        resultLabel.p1(0.9f);
        resultLabel.L0(4);
        resultLabel.n1(12);
        resultLabel.u1(true);
        d.a.a.y.a.k.q table = new d.a.a.y.a.k.q();
        table.F1(12);
        table.D1(resultLabel).p(textWidth * 0.9f).g();
        table.C1();
        d.a.a.y.a.e_2 content = new d.a.a.y.a.e_2();
        // Content is at least scrollHeight, so a short definition still fills the pane. Offsetting
        // the table by content.b0() - table.b0() keeps it at the top of the content.
        content.W0(page.l0(), Math.max(table.b0(), scrollHeight));
        table.c1(content.b0() - table.b0());
        table.b1((content.l0() - table.l0()) * 0.5f);
        content.g1(table);
        d.a.a.y.a.b_2 scrollPane = new d.a.a.y.a.k.k(content, this.panelStyle);
        scrollPane.W0(page.l0(), scrollHeight);
        scrollPane.c1(page.b0() * 0.02f);
        page.g1(scrollPane);
        float scrollTop = scrollPane.o0() + scrollHeight;
        // The word is centred in the band above the pane. With page.b0() 400: scrollHeight 340,
        // scrollTop 8 + 340 = 348, and a label b0() of 30 gives 348 + 11 = 359.
        wordLabel.c1(scrollTop + (page.b0() - scrollTop - wordLabel.b0()) * 0.5f);
        d.a.a.y.a.b_2 spinner = page.q1("s".toLowerCase());
        if (spinner != null) {
            spinner.C0();
            spinner.Z0(false);
        }
        // Input turns on when a result arrives whose word equals the last entry of words. That
        // match is by text, not by page.
        if (word.equals(words[words.length - 1])) {
            this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        this.wordList.l1();
        this.wordList.b1(0.0f);
        this.currentPage = 0;
        // Resetting currentPage to 0 matches the first page that buildPages lays out again on the
        // next open.
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
        this.C0();
        this.Z0(false);
    }

    @Override
    public void open() {
        // Input stays off through the opening and comes back in onOpened, after buildPages.
        this.j0().c0().Y0(d.a.a.y.a.i_2.disabled);
        this.updateArrows();
        d.a.a.v.b_2 nextColor = this.nextButton.n();
        d.a.a.v.b_2 prevColor = this.prevButton.n();
        // A single word leaves no page to move to, so both arrows are dimmed and the earlier
        // updateArrows result is replaced.
        if (words.length == 1) {
            prevColor.M = 0.3f;
            nextColor.M = 0.3f;
            this.prevButton.d2(true);
            this.nextButton.d2(true);
        }
        this.nextButton.p(nextColor);
        this.prevButton.p(prevColor);
        super.open();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        this.buildPages();
        this.j0().c0().Y0(d.a.a.y.a.i_2.enabled);
    }

    // Draws its children clipped to the page area.
    class ScissorGroup
    extends d.a.a.y.a.e_2 {
        private k scissorBounds;

        public ScissorGroup() {
            this.scissorBounds = new k();
        }

        @Override
        public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
            // The group's alpha is folded into the batch tint before drawing and set back to 1
            // afterwards, so later drawing does not inherit it.
            d.a.a.v.b_2 color = this.n();
            batch.I(color.J, color.K, color.L, color.M * parentAlpha);
            this.j0().P(SearchDialog.this.clipBounds, this.scissorBounds);
            // Flushing first keeps drawing already batched outside the clip. The flush inside
            // pushes the children out while the clip still holds.
            batch.flush();
            if (j_2.d(this.scissorBounds)) {
                super.V(batch, parentAlpha);
                batch.flush();
                j_2.c();
            }
            batch.I(color.J, color.K, color.L, 1.0f);
        }
    }

    public static interface SearchCallback {
        public void onResult(String word, String definition);
    }

}
