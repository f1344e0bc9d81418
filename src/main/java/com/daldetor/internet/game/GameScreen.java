/*
 * Base libGDX screen for the game: it builds a stage on a ScreenViewport scaled by Assets.scale,
 * routes input through a multiplexer so the back or backspace key reaches the topmost BackHandler,
 * and each frame runs update, acts the stage, clears to the stored color and draws. Around the
 * board it opens and closes overlays (menu, store, toast, spin wheel, notices and the hint reward
 * popup), mostly through listener and Runnable fields that hand control on, as in storeListener to
 * purchaseTask to purchaseDoneTask. Opening the menu or store makes the stage root untouchable,
 * and the purchase and reward paths turn it back on. loadLanguage, loadLevel and createBoard have
 * to run before the store, menu and hint paths, which read boardPanel and app.assets. Subclasses
 * fill in update and release, and GameScreen2 instances also get hint-state clearing and hint
 * button updates.
 */
package com.daldetor.internet.game;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;
import com.daldetor.internet.Game;
import com.daldetor.internet.effects.BackHandler;
import com.daldetor.internet.effects.TextResource;
import com.daldetor.internet.effects.TextResourceLoader;
import com.daldetor.internet.effects.VideoCallback;
import com.daldetor.internet.scene.MessagePopup;
import com.daldetor.internet.scene.ResultBanner;
import com.daldetor.internet.stage.effects.CountdownPanel;
import com.daldetor.internet.stage.effects.HintPanel;
import com.daldetor.internet.stage.effects.RewardAdPanel;
import com.daldetor.internet.popup.ConfirmPopup;
import com.daldetor.internet.popup.BasePopup;
import com.daldetor.internet.popup.HintRewardPopup;
import com.daldetor.internet.screens.popup.menu.MenuPopup;
import com.daldetor.internet.screens.popup.data.ContentListener;
import com.daldetor.internet.screens.popup.data.ItemContent;
import com.daldetor.internet.screens.popup.data.NamedItem;
import com.daldetor.internet.screens.popup.data.ShopScreen;
import com.daldetor.internet.wheel.SpinWheelDialog;
import com.daldetor.internet.tutorial.BaseScreen;
import com.daldetor.internet.game.ui.GamePanel;
import com.daldetor.internet.theme.ThemeHelper;
import com.daldetor.internet.util.Assets;
import com.daldetor.internet.util.Boosters;
import com.daldetor.internet.util.Localization;
import com.daldetor.internet.util.GameHolder;
import com.daldetor.internet.util.Platform;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class GameScreen extends ScreenAdapter {

    /**
     * Source of assets, platform ad calls, the content provider and setScreen for every path
     * below.
     */
    public Game app;
    protected com.badlogic.gdx.graphics.OrthographicCamera camera;
    public com.badlogic.gdx.utils.viewport.ScreenViewport viewport;
    public Stage stage;
    /**
     * handleBack looks only at the top entry, and every entry is cast to Actor there.
     */
    public Stack<BackHandler> screenStack = new Stack<>();
    /**
     * removeDialog looks dialogs up here by their integer id.
     */
    public Map<Integer, BasePopup> dialogMap = new HashMap<>();
    public GamePanel boardPanel;

    private com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
    public Texture backgroundTexture;
    private Texture currentTexture;

    /**
     * Written by loadLevel and read by render each frame; until loadLevel runs they stay 0, so the
     * screen clears to black.
     */
    protected float clearGreen, clearBlue, clearRed;

    /**
     * Set by storeListener and set back to null when the store closes or a coin error is shown, so
     * the callbacks test it before use.
     */
    protected ShopScreen purchasePopup;
    public MessagePopup infoPanel;
    protected ResultBanner hintBanner;
    /**
     * Reward countdown: while it runs, showNextPanel pulses it instead of offering a video, and
     * rewardListener restarts it.
     */
    protected CountdownPanel videoButton;
    private SpinWheelDialog wheelDialog;
    private MenuPopup menuPopup;
    private RewardAdPanel rewardAdPanel;
    public BaseScreen dialog;

    protected int timeoutMs = 500;

    /**
     * The four hint buttons are read by applyPurchase, which updates them only through
     * addBonusReward.
     */
    public HintPanel singleHintButton;
    public HintPanel multiHintButton;
    public HintPanel fingerHintButton;
    public HintPanel rocketHintButton;

    private HintRewardPopup hintRewardPopup;

    /**
     * Turns off input on the whole stage before the menu opens; the MenuPopup is built once,
     * handed openLevelScreenTask, and re-added on later presses.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ChangeListener menuListener = new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed (com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor widget) {
            stage.getRoot().setTouchable(Touchable.disabled);
            if (menuPopup == null) {
                menuPopup = new MenuPopup(stage.getWidth(), stage.getHeight(), GameScreen.this, openLevelScreenTask);
            }
            stage.addActor(menuPopup);
            menuPopup.open();
        }
    } ;

    /**
     * With no network it only shows a toast and leaves input on; otherwise input is disabled and a
     * fresh ShopScreen is built on every press, unlike the reused menu.
     */
    public com.badlogic.gdx.scenes.scene2d.utils.ChangeListener storeListener = new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
        @Override
        public void changed (com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor widget) {
            if (!GameHolder.network.isAvailable()) {
                showToast(Localization.get("no_connect"));
                return;
            }
            stage.getRoot().setTouchable(Touchable.disabled);
            purchasePopup = new ShopScreen(stage.getWidth(), stage.getHeight(), GameScreen.this, boardPanel,
                    purchaseTask, purchaseDoneTask);
            purchasePopup.setVisible(true);
            stage.addActor(purchasePopup);
        }

    };

    /** Connects the billing service with callbacks that update the store popup. */
    protected Runnable purchaseTask = new Runnable() {
        @Override
        public void run() {
            // Routes billing events: a coin count closes the store and opens an error dialog, a
            // message string is treated as a purchased item key, and a loaded item list fills the
            // open store.
            ContentListener listener = new ContentListener() {

                @Override
                public void onCoinsChanged(int coins) {
                    if (purchasePopup != null) {
                        purchasePopup.remove();
                        purchasePopup = null;
                    }
                    showPurchaseError(Localization.get("iap_error"),
                            Localization.format("purchase_error_text", coins));
                }

                @Override
                public void onMessage(String message) {
                    handleTutorialRequest(message);
                }

                @Override
                public void onRevealsChanged(int reveals) {
                    purchasePopup.showPurchaseError(reveals);
                }

                @Override
                public void onItemsLoaded(List<NamedItem> items) {
                    if (purchasePopup != null) {
                        purchasePopup.setupScreen(items);
                    }
                }

            };
            // Each run of purchaseTask registers one more listener with the content provider.
            app.contentProvider.addListener(listener);
        }
    };

    /** Closes the store popup and returns to the game. */
    protected Runnable purchaseDoneTask = new Runnable() {
        @Override
        public void run() {
            // The store button is re-enabled first, even when the popup is already gone.
            boardPanel.scorePanel.storeButton.setDisabled(false);
            if (purchasePopup == null) return;
            // isEnabled is set to true by handleTutorialRequest once an item is bought, so false
            // here means the store closed without a purchase.
            boolean hasClicked = purchasePopup.isEnabled;
            purchasePopup.remove();
            purchasePopup = null;
            if (!hasClicked) {
                // Without a purchase, an idle countdown and a ready ad lead to the hint reward
                // offer after a delay; that early return leaves the root's touch state as it is.
                if (videoButton != null && !videoButton.isRunning()) {
                    Platform p = app.platform;
                    if (p != null && p.isAdReady()) {
                        showNextPanel(true);
                        return;
                    }
                }
                stage.getRoot().setTouchable(Touchable.enabled);
                GameScreen impl = GameScreen.this;
                // Only GameScreen2 screens have hint state to clear.
                if (impl instanceof GameScreen2)
                    ((GameScreen2) GameScreen.this).clearHintState();
            } else {
                stage.getRoot().setTouchable(Touchable.enabled);
                GameScreen impl = GameScreen.this;
                if (impl instanceof GameScreen2)
                    ((GameScreen2) GameScreen.this).clearHintState();
            }
        }
    };

    /**
     * Handed to HintRewardPopup, which runs it when the player asks for a video.
     */
    private Runnable videoTask = new Runnable() {
        @Override
        public void run() {
            // The rewarded ad is offered only when isRewardedVideoReady() returns true.
            if (app.platform.isRewardedVideoReady())
                app.platform.showRewardedVideo(rewardListener);
            else
                showToast(Localization.get("no_video"));
        }
    };

    protected VideoCallback rewardListener = new VideoCallback() {
        @Override
        public void onResult(boolean complete) {
            // A finished video adds 10 coins to the stored total, for example 35 becomes 45, saves
            // it and shows it on the score panel.
            if (complete) {
                int coins = Boosters.getCoins() + 10;
                Boosters.setCoins(coins);
                boardPanel.scorePanel.setScore(coins);
                // The reward panel is built once and re-added to the stage for each reward.
                if (rewardAdPanel == null)
                    rewardAdPanel = new RewardAdPanel(GameScreen.this);
                stage.addActor(rewardAdPanel);
                rewardAdPanel.playIntro();
                // The countdown restarts only while getVideoCooldown() is above 0.
                if (videoButton != null && app.platform.getVideoCooldown() > 0)
                    videoButton.start(TimeUtils.millis());
            }
        }
    };

    /**
     * Dropping the reference here also keeps dispose from disposing this dialog.
     */
    public Runnable closeWordTask = new Runnable () {

        @Override
        public void run() {
            if (dialog != null) {
                dialog.remove();
                dialog = null;
            }

        }
    };

    /**
     * Handed to MenuPopup; replaces this screen with a new LevelScreen.
     */
    protected Runnable openLevelScreenTask = new Runnable() {
        @Override
        public void run() {
            app.setScreen(new LevelScreen(app));
        }
    };


    public GameScreen(Game app) {
        this.app = app;
        // Must run before Assets.scale is read for the viewport below.
        Assets.initResolution();
        camera = new com.badlogic.gdx.graphics.OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport();
        // Stage units per screen pixel: with a scale of 2 it is 0.5, so a 1080-pixel-wide screen
        // gives a 540-unit-wide stage.
        viewport.setUnitsPerPixel(1 / Assets.scale);
        viewport.apply();
        stage = new Stage(viewport);
        Gdx.input.setInputProcessor(stage);
        // Catching BACK keeps the platform from acting on it, so keyDown below receives it.
        Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
        com.badlogic.gdx.InputAdapter backKeys = new com.badlogic.gdx.InputAdapter() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == com.badlogic.gdx.Input.Keys.BACK || keyCode == com.badlogic.gdx.Input.Keys.BACKSPACE)
                    handleBack();
                // Returns false so the key is not marked handled, even when handleBack acted on
                // it.
                return false;
            }
        };
        // The stage gets each event first, and backKeys sees only keys the stage did not handle.
        InputMultiplexer multiplexer = new InputMultiplexer(stage, backKeys);
        Gdx.input.setInputProcessor(multiplexer);
        backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.Image();
        // Added before any other actor, so everything added later draws over the background.
        stage.addActor(backgroundImage);
    }

    private void handleTutorialRequest(String key) {
        // key names an entry of ShopScreen.itemInfos; the store is marked as bought from before
        // its exit plays, which steers purchaseDoneTask.
        ItemContent content = ShopScreen.itemInfos.get(key);
        if (purchasePopup != null) {
            purchasePopup.isEnabled = true;
            purchasePopup.playExit();
        }
        // Items flagged removeAds grant nothing through applyPurchase.
        if (!content.removeAds)
            applyPurchase(content);
        // Sounds play only while ThemeHelper.muted is false; the same rule holds in showNotice.
        if (!ThemeHelper.muted)
            app.assets.get("afx/bon_wrd.mp3", com.badlogic.gdx.audio.Sound.class).play(1);
    }

    @Override
    public void render(float delta) {
        // Order per frame: subclass update, stage actions, camera, clear with the stored color,
        // then draw.
        super.render(delta);
        update(delta);
        stage.act(delta);
        camera.update();
        // Passes the clearRed, clearGreen and clearBlue values from loadLevel as the first three
        // components, with 1 as the fourth.
        Gdx.gl.glClearColor(clearRed, clearGreen, clearBlue, 1);
        Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
        release();
        // dialog is disposed after super.dispose(); closeWordTask sets it to null, and then nothing
        // is disposed here.
        if (dialog != null)
            dialog.dispose();
    }

    /** Runs every frame before the stage acts. */
    public void update(float delta) {
    }

    /** Frees what the screen built; dispose runs it. */
    public void release() {
    }

    /** Shows the spin wheel if at least a day has passed since the last spin. */
    protected boolean showWheelIfReady() {
        // A stored time of 0, meaning no spin was ever recorded, counts as ready; 86400000 ms is
        // 24 hours, so a spin 25 hours ago (90000000 ms) opens the wheel.
        long last = Gdx.app.getPreferences("daldetor").getLong("KEY_APP_LAST_WHEEL_SPIN_TIME", 0L);
        boolean ready = last == 0 || TimeUtils.timeSinceMillis(last) > 86400000L;
        if (ready) {
            // The wheel is built and registered only once, then re-added and reopened on later
            // calls.
            if (wheelDialog == null) {
                wheelDialog = new SpinWheelDialog(stage.getWidth(), stage.getHeight(), GameScreen.this);
                wheelDialog.register(7);
            }
            stage.addActor(wheelDialog);
            wheelDialog.setVisible(true);
            wheelDialog.open();
        }
        return ready;
    }

    public void showNotice(int coins, String title, String message) {
        if (boardPanel != null && boardPanel.scorePanel != null)
            boardPanel.scorePanel.setScore(coins);
        // The OK button gets no Runnable, so closing this notice triggers nothing further.
        BasePopup dialog = new ConfirmPopup(stage.getWidth(), stage.getHeight(), GameScreen.this, title, message,
                Localization.get("okay"), null);
        dialog.register(3);
        stage.addActor(dialog);
        dialog.open();
        if (!ThemeHelper.muted)
            app.assets.get("afx/noti.mp3", com.badlogic.gdx.audio.Sound.class).play(1);
    }

    public void removeDialog(int id) {
        // -1 stands for no dialog and is ignored.
        if (id == -1) return;
        BasePopup dialog = dialogMap.get(id);
        if (dialog != null) {
            // Removed from the map before remove() so the id cannot reach the same dialog twice.
            dialogMap.remove(id);
            dialog.remove();
        }
    }

    /** Called when the back key is pressed; passes it to the topmost
     * screen if that screen is on the stage. */
    protected boolean handleBack() {
        // With an empty stack the key is reported as not handled.
        boolean handled = false;
        if (!screenStack.empty()) {
            BackHandler top = screenStack.peek();
            // Every BackHandler pushed must also be an Actor, or this cast throws; a null
            // getStage() skips it.
            if (top != null && ((com.badlogic.gdx.scenes.scene2d.Actor)top).getStage() != null)
                handled = top.onBackPressed();
        }
        return handled;
    }

    /** Shows a short text message on top of the stage. */
    public MessagePopup showToast(String text) {
        // Built once with setZIndex(1000); later calls run clearActions() on the existing panel before showing it
        // again.
        if (infoPanel == null) {
            infoPanel = new MessagePopup(app.assets, stage.getWidth());
            infoPanel.setZIndex(1000);
        } else {
            infoPanel.clearActions();
        }
        // Puts it at 0.6 of the free getHeight() span: a stage of 800 and a panel of 100 give 420.
        infoPanel.setY((stage.getHeight() - infoPanel.getHeight()) * 0.6f);
        infoPanel.setX((stage.getWidth() - infoPanel.getWidth()) * .5f);
        infoPanel.setVisible(true);
        // Re-adding an actor already on the stage moves it to the end of the root's children, so
        // it draws above newer actors.
        stage.addActor(infoPanel);
        infoPanel.setMessage(text);
        return infoPanel;
    }

    protected void showNextPanel(boolean delay) {
        // While the countdown runs, input is turned back on and the panel is highlighted instead
        // of opening the hint reward popup.
        if (videoButton != null && videoButton.isRunning()) {
            stage.getRoot().setTouchable(Touchable.enabled);
            videoButton.pulseLabel();
            return;
        }
        if (delay) {
            RunnableAction showAction = new RunnableAction();
            showAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    showHintRewardPopup();
                }
            });
            // showHintRewardPopup runs from an action queued after delay(0.5f) and not at once.
            stage.addAction(new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f), showAction));
        } else {
            showHintRewardPopup();
        }
    }

    /** Sets the clear color and, if a name is given, the background texture. */
    protected void loadLevel(com.badlogic.gdx.graphics.Color clearColor, String name) {
        // clearColor.r, g and b go into clearRed, clearGreen and clearBlue, which render() uses every frame.
        clearRed = clearColor.r;
        clearGreen = clearColor.g;
        clearBlue = clearColor.b;
        if (name != null) {
            // When currentTexture's toString() equals name, nothing is loaded or freed, so
            // repeating the same background costs nothing.
            if (currentTexture == null || !currentTexture.toString().equals(name)) {
                if (app.assets.isLoaded(name))
                    backgroundTexture = app.assets.get(name, Texture.class);
                else {
                    // Queues the texture and calls finishLoading() before fetching it; if the fetch throws,
                    // the file is read directly.
                    app.assets.load(name, Texture.class);
                    app.assets.finishLoading();
                    // Fetch from cache, may throw exception.
                    try {
                        backgroundTexture = app.assets.get(name, Texture.class);
                    } catch (com.badlogic.gdx.utils.GdxRuntimeException e){
                        //fall back to loading the file directly
                        backgroundTexture = new Texture(Gdx.files.internal(name));
                    }
                }
                // Linear filtering smooths the stretch, since Scaling.fill sizes the image to the
                // whole stage.
                backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                backgroundImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(backgroundTexture));
                backgroundImage.setScaling(Scaling.fill);
                backgroundImage.setSize(stage.getWidth(), stage.getHeight());
                // The old texture is freed only after the new one is in place; on the first load
                // currentTexture is null and nothing is freed.
                if (currentTexture != null) {
                    app.assets.unload(currentTexture.toString());
                    currentTexture.dispose();
                }
                currentTexture = backgroundTexture;
            }
        }
    }

    public void loadLanguage(String lang) {

        Localization.setLanguage(lang, app);
        // Assigns Assets.skinPath and the local at once: for lang "en" both become "data/en/str".
        String skinPath = Assets.skinPath = "data/" + lang + "/str";
        app.assets.load(skinPath, com.badlogic.gdx.utils.I18NBundle.class);
        // The TextResource loader must be set before the two text files are queued, or the manager
        // has no loader for that type.
        app.assets.setLoader(TextResource.class, new TextResourceLoader(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver()));
        // These paths use Localization.currentLanguage.code rather than lang.
        app.assets.load("data/" + Localization.currentLanguage.code + "/" + "dict.txt", TextResource.class, new TextResourceLoader.Parameters());
        app.assets.load("data/" + Localization.currentLanguage.code + "/" + "nocorrect.txt", TextResource.class, new TextResourceLoader.Parameters());
        app.assets.finishLoading();
        // Read after finishLoading(), which follows the queued skin and text files.
        Localization.i18n = app.assets.get(Assets.skinPath, com.badlogic.gdx.utils.I18NBundle.class);
    }

    /** Add GamePanel instance. */
    protected void createBoard() {
        // Leaves a 3% margin on each side: a stage 1000 wide gives a 940-wide panel placed at x
        // 30, with its top at the stage top.
        float panelW = stage.getWidth() - (stage.getWidth() * 0.03f) * 2f;
        boardPanel = new GamePanel(this, panelW);
        boardPanel.setOrigin(Align.center);
        boardPanel.setX(stage.getWidth() * 0.03f);
        boardPanel.setY(stage.getHeight() - boardPanel.getHeight());
        stage.addActor(boardPanel);
        // The store and menu listeners can only fire after createBoard has wired them here.
        boardPanel.scorePanel.addStoreListener(storeListener);
        boardPanel.addHelpListener(menuListener);
    }

    protected void showHint(int align, com.badlogic.gdx.scenes.scene2d.Actor actor, String msg) {
        if (hintBanner == null) {
            hintBanner = new ResultBanner(app);
            // Built once at 30% of the stage width and reused for later hints.
            hintBanner.setWidth(stage.getWidth() *  0.3f);
        }
        float margin = stage.getWidth() * 0.01f;
        // Align.right places the banner its own width plus margin before actor.getX(); any other
        // value places it past the actor's far edge.
        if (align == Align.right) {
            hintBanner.setX(actor.getX() - hintBanner.getWidth() - margin);
        } else {
            hintBanner.setX(actor.getX() + actor.getWidth() + margin);
        }
        // Centers the banner on the actor vertically: actor y 100 and height 40 with a banner 20
        // high give 100 + 20 - 10 = 110.
        hintBanner.setY(actor.getY() + actor.getHeight() * 0.5f - hintBanner.getHeight() * 0.5f);
        // Added to the stage only while getParent() is null, so repeated hints do not add it twice.
        if (hintBanner.getParent() == null) {
            stage.addActor(hintBanner);
        }
        hintBanner.showResult(align, msg);
    }

    public void applyPurchase(ItemContent content) {
        // Each positive amount is added to its stored total and zero or negative ones are skipped;
        // 50 coins on top of 120 store and show 170.
        if (content.coins > 0) {
            int coins = Boosters.getCoins() + content.coins;
            Boosters.setCoins(coins);
            if (boardPanel != null) {
                boardPanel.scorePanel.setScore(coins);
            }
        }
        if (content.singleRandomReveal > 0) {
            int hints = Boosters.getSingleHints() + content.singleRandomReveal;
            Boosters.setSingleHints(hints);
            addBonusReward(singleHintButton, hints);
        }

        if (content.multiRandomReveal > 0) {
            int multiHints = Boosters.getMultiHints() + content.multiRandomReveal;
            Boosters.setMultiHints(multiHints);
            addBonusReward(multiHintButton, multiHints);
        }

        if (content.fingerReveal > 0) {
            int fingerHints = Boosters.getFingerHints() + content.fingerReveal;
            Boosters.setFingerHints(fingerHints);
            addBonusReward(fingerHintButton, fingerHints);
        }

        if (content.rocketReveal > 0) {
            int rockets = Boosters.getRockets() + content.rocketReveal;
            Boosters.setRockets(rockets);
            addBonusReward(rocketHintButton, rockets);
        }
    }

    private void addBonusReward(HintPanel hintPanel, int reward) {
        // Hint buttons are updated only on GameScreen2 and only when the button exists.
        if (GameScreen.this instanceof GameScreen2 && hintPanel != null) {
            hintPanel.showHint(reward);
        }
    }

    private void showPurchaseError(String title, String message) {
        // Its OK button runs purchaseDoneTask, so closing the error takes the usual store-close
        // path.
        BasePopup dialog = new ConfirmPopup(stage.getWidth(), stage.getHeight(), GameScreen.this, title, message, Localization.get("okay"), purchaseDoneTask);
        dialog.register(1);
        stage.addActor(dialog);
        dialog.open();
        // Input is turned back on so the error dialog can be tapped.
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    private void showHintRewardPopup() {
        // Built once with videoTask and reopened on each call.
        if (hintRewardPopup == null) {
            hintRewardPopup = new HintRewardPopup(stage.getWidth(), stage.getHeight(), this, videoTask);
        }
        stage.addActor(hintRewardPopup);
        hintRewardPopup.open();
    }

}
