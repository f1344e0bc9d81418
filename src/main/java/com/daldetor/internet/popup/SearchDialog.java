/*
 * Shows a paged dictionary popup with one page per entry of the static words array. Pages are laid
 * side by side in wordList inside a clipping group, and the arrow buttons slide that strip one
 * page width per click. onOpened() builds the pages. Each page starts with a spinning placeholder
 * and asks the current language's dictionary for a lookup. The SearchCallback then calls
 * showResult(), which swaps the spinner for the word and a scrollable definition. Stage touch is
 * turned off while opening, closing and sliding, and onClosed() clears the pages and resets to the
 * first one.
 */
package com.daldetor.internet.popup;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.graphics.Textures;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.theme.ThemePalette;


public class SearchDialog
extends BasePopup {
    /**
     * Shared by every instance and read by open(), updateArrows() and buildPages(). It must be
     * assigned before open(); a null array throws at words.length.
     */
    public static String[] words;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle titleLabelStyle;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle resultLabelStyle;
    private com.badlogic.gdx.scenes.scene2d.ui.Button prevButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Button nextButton;
    private ScissorGroup pagesContainer;
    private com.badlogic.gdx.scenes.scene2d.ui.Image pageBackground;
    /**
     * pagesContainer's bounds in panel coordinates, copied at the end of the constructor.
     * ScissorGroup.draw() turns them into the screen clip rectangle.
     */
    private Rectangle clipBounds = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
    /**
     * The horizontal strip of page groups. Its X is moved by whole page widths to show
     * currentPage, and it is emptied and set back to 0 on close.
     */
    private com.badlogic.gdx.scenes.scene2d.Group wordList = new com.badlogic.gdx.scenes.scene2d.Group();
    /**
     * Zero-based index into words of the page on show. The arrow listeners keep it between 0 and
     * words.length − 1.
     */
    private int currentPage = 0;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle scrollPaneStyle = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle();

    public SearchDialog(float width, float height, GameScreen gameScreen) {
        super(width, height, gameScreen);
        this.panel.setSize(width * 0.8f, height * 0.8f);
        this.addBackground();
        this.titleLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.textColor);
        this.resultLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class), ThemePalette.textShade);
        this.setTitle(Localization.get("dictionary"));
        this.addCloseButton();
        this.closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                SearchDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                SearchDialog.this.close();
            }
        });
        this.prevButton = this.createArrow(true);
        this.addPrevListener(this.prevButton);
        this.prevButton.setOrigin(Align.center);
        this.prevButton.setY((this.panel.getHeight() - this.prevButton.getHeight()) * 0.5f);
        this.prevButton.setX(this.panel.getWidth() * 0.02f);
        this.panel.addActor(this.prevButton);
        this.nextButton = this.createArrow(false);
        this.addNextListener(this.nextButton);
        this.nextButton.setY(this.prevButton.getY());
        this.nextButton.setX(this.panel.getWidth() * 0.98f - this.nextButton.getWidth());
        this.panel.addActor(this.nextButton);
        // The page area is 80% of the span between the two arrows' left edges and is centred on
        // the panel. With a 1000 panel and 60-wide arrows: prev X 20, next X 920, pageWidth 720
        // and container X 140.
        float pageWidth = (this.nextButton.getX() - this.prevButton.getX()) * 0.8f;
        this.pagesContainer = new ScissorGroup();
        this.pagesContainer.setSize(pageWidth, this.contentGroup.getY() - this.contentGroup.getHeight());
        this.pagesContainer.setY(this.contentGroup.getHeight() * 0.5f);
        this.pagesContainer.setX((this.panel.getWidth() - this.pagesContainer.getWidth()) * 0.5f);
        // The background is added before pagesContainer, so it draws underneath the clipped pages.
        if (this.pageBackground == null) {
            this.pageBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(Atlas.pageBackground);
            this.pageBackground.setSize(this.pagesContainer.getWidth(), this.pagesContainer.getHeight());
            this.pageBackground.setColor(ThemePalette.linkColor);
            this.pageBackground.setPosition(this.pagesContainer.getX(), this.pagesContainer.getY());
            this.panel.addActor(this.pageBackground);
        }
        this.panel.addActor(this.pagesContainer);
        // Both arrows get a getZIndex() above pagesContainer's, so they follow it in the panel's order.
        this.prevButton.setZIndex(this.pagesContainer.getZIndex() + 1);
        this.nextButton.setZIndex(this.pagesContainer.getZIndex() + 2);
        // These bounds are fixed here. Moving or resizing pagesContainer later would leave the
        // clip area behind.
        this.clipBounds.y = this.pagesContainer.getY();
        this.clipBounds.x = this.pagesContainer.getX();
        this.clipBounds.height = this.pagesContainer.getHeight();
        this.clipBounds.width = this.pagesContainer.getWidth();
    }

    /**
     * Fades and disables whichever arrow points past an end. The first-page test comes first, so a
     * single-word array falls into it with next still enabled. open() then disables both arrows
     * for that case.
     */
    private void updateArrows() {
        com.badlogic.gdx.graphics.Color prevColor = this.prevButton.getColor();
        com.badlogic.gdx.graphics.Color nextColor = this.nextButton.getColor();
        if (this.currentPage == 0) {
            nextColor.a = 1.0f;
            prevColor.a = 0.3f;
            this.nextButton.setDisabled(false);
            this.prevButton.setDisabled(true);
        } else if (this.currentPage == SearchDialog.words.length - 1) {
            nextColor.a = 0.3f;
            prevColor.a = 1.0f;
            this.nextButton.setDisabled(true);
            this.prevButton.setDisabled(false);
        } else {
            prevColor.a = 1.0f;
            nextColor.a = 1.0f;
            this.nextButton.setDisabled(false);
            this.prevButton.setDisabled(false);
        }
    }

    /**
     * Sizes wordList to hold every page, then places each page one container width to the right of
     * the one before. With 3 words and a 300 width, the strip is 900 wide and the pages sit at X
     * 0, 300 and 600. It is called on every open, and onClosed() empties the strip, so pages don't
     * pile up.
     */
    private void buildPages() {
        this.wordList.setSize(this.pagesContainer.getWidth() * words.length, this.pagesContainer.getHeight());
        float x = 0.0f;
        for (int index = 0; index < words.length; ++index) {
            com.badlogic.gdx.scenes.scene2d.Group page = new com.badlogic.gdx.scenes.scene2d.Group();
            page.setHeight(this.pagesContainer.getHeight());
            page.setWidth(this.pagesContainer.getWidth());
            String word = words[index];
            this.addWordItem(page, word);
            page.setPosition(x, 0.0f);
            this.wordList.addActor(page);
            x += page.getWidth();
        }
        this.pagesContainer.addActor(this.wordList);
    }

    private void addPrevListener(com.badlogic.gdx.scenes.scene2d.ui.Button button) {
        button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // The bounds check comes before the decrement, so the index never goes below 0 and
                // the strip never slides past the first page.
                if (SearchDialog.this.currentPage == 0) {
                    return;
                }
                --SearchDialog.this.currentPage;
                // A positive offset moves the strip right to show the previous page. From page 2
                // at X −600, it goes to X −300.
                SearchDialog.this.scrollPages(SearchDialog.this.pagesContainer.getWidth());
            }
        });
    }

    private void addNextListener(com.badlogic.gdx.scenes.scene2d.ui.Button button) {
        button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // On the last page, a click changes nothing. Otherwise the strip moves left by one
                // page width.
                if (SearchDialog.this.currentPage == SearchDialog.words.length - 1) {
                    return;
                }
                ++SearchDialog.this.currentPage;
                SearchDialog.this.scrollPages(-SearchDialog.this.pagesContainer.getWidth());
            }
        });
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Button createArrow(boolean left) {
        TextureRegionDrawable drawable = new TextureRegionDrawable(left ? Textures.arrowLeft : Textures.arrowRight);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton button = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(drawable);
        button.getImage().setColor(ThemePalette.bannerColor);
        button.setOrigin(Align.center);
        return button;
    }

    /**
     * The spinner is named "s" so showResult() can find it on the same page and remove it. The
     * rotation loops forever until then. The page is captured by the callback, so each result
     * lands on the page that asked for it.
     */
    private void addWordItem(final com.badlogic.gdx.scenes.scene2d.Group page, String word) {
        com.badlogic.gdx.scenes.scene2d.Actor spinner = new com.badlogic.gdx.scenes.scene2d.ui.Image(Textures.spinner);
        spinner.setY((page.getHeight() - spinner.getHeight()) * 0.5f + this.pagesContainer.getY());
        spinner.setX((page.getWidth() - spinner.getWidth()) * 0.5f);
        spinner.setOrigin(Align.center);
        spinner.setColor(ThemePalette.linkTint);
        spinner.setName("s");
        page.addActor(spinner);
        spinner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(360.0f, 2.0f)));
        final String language = Localization.currentLanguage.code;
        // The dictionary is looked up twice by the same current language code. The word is handed
        // to it together with a callback that receives the result word and definition.
        Localization.dictionaries.get(language).get(language).lookup(word, new SearchCallback(){

            @Override
            public void onResult(String foundWord, String definition) {
                SearchDialog.this.showResult(page, foundWord, definition);
            }
        });
    }

    private void scrollPages(float offset) {
        // Input stays blocked while the pages slide.
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        // Arrow states are updated at once from the already changed currentPage, not when the
        // slide ends.
        this.updateArrows();
        RunnableAction runAction = new RunnableAction();
        runAction.setRunnable(new Runnable(){

            @Override
            public void run() {
                SearchDialog.this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            }
        });
        // The runnable runs only after the 0.4 second move finishes, which is what turns input
        // back on.
        SequenceAction sequence = new SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(offset, 0.0f, 0.4f, com.badlogic.gdx.math.Interpolation.smooth2), runAction);
        this.wordList.addAction(sequence);
    }

    /**
     * Adds the word as a title at 1.2 scale and the definition in a scroll pane covering 85% of
     * the page height. The word is then centred in the band above the pane, and the page's spinner
     * is removed.
     */
    private void showResult(com.badlogic.gdx.scenes.scene2d.Group page, String word, String definition) {
        com.badlogic.gdx.scenes.scene2d.ui.Label wordLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(word, this.titleLabelStyle);
        wordLabel.setFontScale(1.2f);
        wordLabel.setAlignment(Align.center);
        wordLabel.setX((page.getWidth() - wordLabel.getWidth()) * 0.5f);
        page.addActor(wordLabel);
        float scrollHeight = page.getHeight() * 0.85f;
        float textWidth = page.getWidth() * 0.9f;
        // One exact English no-results text from the lookup is replaced by the localized message.
        // Any other text is shown as it is.
        if (definition.equals("Your search didn't return any results")) {
            definition = Localization.get("word_didnt_found");
        }
        com.badlogic.gdx.scenes.scene2d.ui.Label resultLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(definition, this.resultLabelStyle);
        resultLabel.setFontScale(0.9f);
        resultLabel.setOrigin(Align.bottom);
        resultLabel.setAlignment(Align.bottomLeft);
        resultLabel.setWrap(true);
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.align(Align.bottomLeft);
        // The definition wraps at 81% of the page width. A 500-wide page gives a 405-wide label.
        table.add(resultLabel).width(textWidth * 0.9f).left();
        table.pack();
        com.badlogic.gdx.scenes.scene2d.Group content = new com.badlogic.gdx.scenes.scene2d.Group();
        // Content is at least scrollHeight, so a short definition still fills the pane. Offsetting
        // the table by content.getHeight() - table.getHeight() keeps it at the top of the content.
        content.setSize(page.getWidth(), Math.max(table.getHeight(), scrollHeight));
        table.setY(content.getHeight() - table.getHeight());
        table.setX((content.getWidth() - table.getWidth()) * 0.5f);
        content.addActor(table);
        com.badlogic.gdx.scenes.scene2d.Actor scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(content, this.scrollPaneStyle);
        scrollPane.setSize(page.getWidth(), scrollHeight);
        scrollPane.setY(page.getHeight() * 0.02f);
        page.addActor(scrollPane);
        float scrollTop = scrollPane.getY() + scrollHeight;
        // The word is centred in the band above the pane. With page.getHeight() 400: scrollHeight 340,
        // scrollTop 8 + 340 = 348, and a label getHeight() of 30 gives 348 + 11 = 359.
        wordLabel.setY(scrollTop + (page.getHeight() - scrollTop - wordLabel.getHeight()) * 0.5f);
        com.badlogic.gdx.scenes.scene2d.Actor spinner = page.findActor("s");
        if (spinner != null) {
            spinner.remove();
            spinner.setVisible(false);
        }
        // Compares the result's word with the last entry of words, and turns stage touch back on
        // when they match.
        if (word.equals(words[words.length - 1])) {
            this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Removing the pages and zeroing X and currentPage makes the next open start again on page
        // 0 with a fresh set of pages.
        this.wordList.clearChildren();
        this.wordList.setX(0.0f);
        this.currentPage = 0;
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.remove();
        this.setVisible(false);
    }

    @Override
    public void open() {
        // Touch stays off from here until onOpened() has built the pages. updateArrows() runs
        // before super.open(), so the arrows show the page-0 state as soon as the dialog appears.
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.updateArrows();
        com.badlogic.gdx.graphics.Color nextColor = this.nextButton.getColor();
        com.badlogic.gdx.graphics.Color prevColor = this.prevButton.getColor();
        // A single page has nowhere to go, so both arrows are faded and disabled, overriding the
        // page-0 state set just above.
        if (words.length == 1) {
            prevColor.a = 0.3f;
            nextColor.a = 0.3f;
            this.prevButton.setDisabled(true);
            this.nextButton.setDisabled(true);
        }
        this.nextButton.setColor(nextColor);
        this.prevButton.setColor(prevColor);
        super.open();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        // Pages are built only after the base opening has finished. The lookups start here, one
        // per word.
        this.buildPages();
        this.getStage().getRoot().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

    // Draws its children clipped to the page area.
    class ScissorGroup
    extends com.badlogic.gdx.scenes.scene2d.Group {
        /**
         * Screen-space rectangle, filled on each draw from the dialog's clipBounds.
         */
        private Rectangle scissorBounds;

        public ScissorGroup() {
            this.scissorBounds = new Rectangle();
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            com.badlogic.gdx.graphics.Color color = this.getColor();
            // Multiplies this group's alpha by the parent alpha so the clipped content fades with
            // the dialog.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            this.getStage().calculateScissors(SearchDialog.this.clipBounds, this.scissorBounds);
            // Flushing before the push keeps sprites batched earlier from being clipped. The flush
            // after drawing renders the children while the scissor still applies. If the push
            // fails, for example on an empty area, the children are not drawn.
            batch.flush();
            if (ScissorStack.pushScissors(this.scissorBounds)) {
                super.draw(batch, parentAlpha);
                batch.flush();
                ScissorStack.popScissors();
            }
            batch.setColor(color.r, color.g, color.b, 1.0f);
        }
    }

    /**
     * Implemented here as an anonymous class in addWordItem(). It receives the word and definition
     * that showResult() displays.
     */
    public static interface SearchCallback {
        public void onResult(String word, String definition);
    }

}
