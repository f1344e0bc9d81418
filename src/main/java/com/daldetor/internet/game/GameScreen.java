package com.daldetor.internet.game;

import com.badlogic.gdx.utils.g0;
import com.badlogic.gdx.utils.q0;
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

import d.a.a.g_2;
import d.a.a.k;
import d.a.a.q;
import d.a.a.v.m;
import d.a.a.y.a.h_2;
import d.a.a.y.a.i_2;
import d.a.a.y.a.j.o;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Base game screen that owns the stage, the board panel and the shared popups for store, help,
 * wheel and rewards.
 */
public class GameScreen extends q {

    public Game app;
    protected d.a.a.v.j_2 viewport;
    public com.badlogic.gdx.utils.v0.a batchCanvas;
    public h_2 stage;
    public Stack<BackHandler> screenStack = new Stack<>();
    public Map<Integer, BasePopup> dialogMap = new HashMap<>();
    public GamePanel boardPanel;

    private d.a.a.y.a.k.e_2 backgroundImage;
    public m backgroundTexture;
    private m currentTexture;

    protected float offsetX, offsetY, zoom;

    protected ShopScreen purchasePopup;
    public MessagePopup infoPanel;
    protected ResultBanner toast;
    protected CountdownPanel videoButton;
    private SpinWheelDialog wheelDialog;
    private MenuPopup helpPanel;
    private RewardAdPanel settingsPanel;
    public BaseScreen dialog;

    protected int timeoutMs = 500;

    public HintPanel singleHintButton;
    public HintPanel multiHintButton;
    public HintPanel fingerHintButton;
    public HintPanel rocketHintButton;

    private HintRewardPopup wheelPanel;

    /**
     * Turns input off before the help popup opens; the popup is built once and reused.
     */
    private d.a.a.y.a.l.c_2 menuListener = new d.a.a.y.a.l.c_2() {
        @Override
        public void b (d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 widget) {
            stage.c0().Y0(i_2.disabled);
            if (helpPanel == null) {
                helpPanel = new MenuPopup(stage.d0(), stage.b0(), GameScreen.this, openStoreTask);
            }
            stage.N(helpPanel);
            helpPanel.open();
        }
    } ;

    public d.a.a.y.a.l.c_2 storeListener = new d.a.a.y.a.l.c_2() {
        @Override
        public void b (d.a.a.y.a.l.c_2.a event, d.a.a.y.a.b_2 widget) {
            // Without a connection only a toast is shown and input stays on.
            if (!GameHolder.game.isAvailable()) {
                showToast(Localization.get("no_connect"));
                return;
            }
            stage.c0().Y0(i_2.disabled);
            // A new ShopScreen is built on every click, and the older reference is overwritten.
            purchasePopup = new ShopScreen(stage.d0(), stage.b0(), GameScreen.this, boardPanel,
                    purchaseTask, purchaseDoneTask);
            purchasePopup.Z0(true);
            stage.N(purchasePopup);
        }

    };

    /** Connects the billing service with callbacks that update the store popup. */
    protected Runnable purchaseTask = new Runnable() {
        @Override
        public void run() {
            ContentListener listener = new ContentListener() {

                // Reports a billing failure: closes the store first so the error dialog is not
                // left behind it.
                @Override
                public void onCoinsChanged(int coins) {
                    if (purchasePopup != null) {
                        purchasePopup.C0();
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
            app.contentProvider.addListener(listener);
        }
    };

    /** Closes the store popup and returns to the game. */
    protected Runnable purchaseDoneTask = new Runnable() {
        // The store button is reset even when the popup is already gone.
        @Override
        public void run() {
            boardPanel.scorePanel.bonusLabel.d2(false);
            // purchasePopup is cleared below, so a second run stops here.
            if (purchasePopup == null) return;
            // isEnabled is set to true by handleTutorialRequest after a purchase, so a purchase
            // skips the reward panel.
            boolean hasClicked = purchasePopup.isEnabled;
            purchasePopup.C0();
            purchasePopup = null;
            if (!hasClicked) {
                // With no purchase, no countdown running and an ad ready, the next panel opens
                // instead; it comes after 0.5 and input stays off until then.
                if (videoButton != null && !videoButton.isRunning()) {
                    Platform p = app.platform;
                    if (p != null && p.isAdReady()) {
                        showNextPanel(true);
                        return;
                    }
                }
                stage.c0().Y0(i_2.enabled);
                GameScreen impl = GameScreen.this;
                if (impl instanceof GameScreen2)
                    ((GameScreen2) GameScreen.this).clearHintState();
            } else {
                stage.c0().Y0(i_2.enabled);
                GameScreen impl = GameScreen.this;
                if (impl instanceof GameScreen2)
                    ((GameScreen2) GameScreen.this).clearHintState();
            }
        }
    };

    private Runnable videoTask = new Runnable() {
        @Override
        public void run() {
            // The rewarded ad is offered only when isSoundEnabled() returns true.
            if (app.platform.isSoundEnabled())
                app.platform.setAssets(rewardListener);
            else
                showToast(Localization.get("no_video"));
        }
    };

    protected VideoCallback rewardListener = new VideoCallback() {
        @Override
        public void onResult(boolean complete) {
            if (complete) {
                int coins = Boosters.getCoins() + 10;
                Boosters.setCoins(coins);
                boardPanel.scorePanel.setScore(coins);
                if (settingsPanel == null)
                    settingsPanel = new RewardAdPanel(GameScreen.this);
                stage.N(settingsPanel);
                settingsPanel.playIntro();
                // The countdown restarts only while getRewardCount() is above 0.
                if (videoButton != null && app.platform.getRewardCount() > 0)
                    videoButton.start(q0.a());
            }
        }
    };

    public Runnable closeWordTask = new Runnable () {

        @Override
        public void run() {
            // Clearing the field makes a second run do nothing.
            if (dialog != null) {
                dialog.C0();
                dialog = null;
            }

        }
    };

    protected Runnable openStoreTask = new Runnable() {
        @Override
        public void run() {
            app.setScreen(new LevelScreen(app));
        }
    };


    public GameScreen(Game app) {
        this.app = app;
        Assets.initResolution();
        viewport = new d.a.a.v.j_2(g_2.b.getWidth(), g_2.b.getHeight());
        batchCanvas = new com.badlogic.gdx.utils.v0.a();
        // Uses the reciprocal of Assets.scale, so a scale of 2 gives 0.5.
        batchCanvas.q(1 / Assets.scale);
        batchCanvas.a();
        stage = new h_2(batchCanvas);
        g_2.d.b(stage);
        g_2.d.d(4, true);
        d.a.a.j_2 l = new d.a.a.j_2() {
            @Override
            public boolean t(int keyCode) {
                // Both key codes lead to handleBack, and the method always returns false whatever
                // handleBack does.
                if (keyCode == 4 || keyCode == 67)
                    handleBack();
                return false;
            }
        };
        k h = new k(stage, l);
        g_2.d.b(h);
        // The background image is added to the stage before any board or popup.
        backgroundImage = new d.a.a.y.a.k.e_2();
        stage.N(backgroundImage);
    }

    private void handleTutorialRequest(String key) {
        // Products that are not consumable are looked up but add no boosters here.
        ItemContent content = ShopScreen.itemInfos.get(key);
        if (purchasePopup != null) {
            // Marks the open store as purchased so that closing it takes the clicked branch in
            // purchaseDoneTask.
            purchasePopup.isEnabled = true;
            purchasePopup.playExit();
        }
        if (!content.removeAds)
            applyPurchase(content);
        // Sounds play only while ThemeHelper.enabled is false; the same rule holds in showNotice.
        if (!ThemeHelper.enabled)
            app.assets.i("afx/bon_wrd.mp3", d.a.a.s.b_2.class).q(1);
    }

    @Override
    public void b(float delta) {
        super.b(delta);
        update(delta);
        stage.J(delta);
        viewport.d();
        // Passes the zoom, offsetX and offsetY values from loadLevel as the first three
        // components, with 1 as the fourth.
        g_2.g.C(zoom, offsetX, offsetY, 1);
        g_2.g.m(16384);
        stage.V();
    }

    @Override
    public void d() {
        super.d();
        release();
        // dialog is disposed after super.d(); closeWordTask sets it to null, and then nothing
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
        // A stored value of 0 means no spin has been saved yet.
        long last = g_2.a.n("daldetor").a("KEY_APP_LAST_WHEEL_SPIN_TIME", 0L);
        // 86400000 ms is 24 × 60 × 60 × 1000; the gap must be strictly greater than this.
        boolean spun = last == 0 || q0.c(last) > 86400000L;
        if (spun) {
            if (wheelDialog == null) {
                wheelDialog = new SpinWheelDialog(stage.d0(), stage.b0(), GameScreen.this);
                // Built once and reused with priority 7.
                wheelDialog.register(7);
            }
            stage.N(wheelDialog);
            wheelDialog.Z0(true);
            wheelDialog.open();
        }
        return spun;
    }

    public void showNotice(int id, String text, String btn1) {
        if (boardPanel != null && boardPanel.scorePanel != null)
            boardPanel.scorePanel.setScore(id);
        BasePopup dialog = new ConfirmPopup(stage.d0(), stage.b0(), GameScreen.this, text, btn1,
                Localization.get("okay"), null);
        dialog.register(3);
        stage.N(dialog);
        dialog.open();
        if (!ThemeHelper.enabled)
            app.assets.i("afx/noti.mp3", d.a.a.s.b_2.class).q(1);
    }

    public void removeDialog(int id) {
        // -1 means no dialog, and nothing is looked up.
        if (id == -1) return;
        BasePopup dialog = dialogMap.get(id);
        if (dialog != null) {
            // Removed from the map before C0 so the id cannot reach the same dialog twice.
            dialogMap.remove(id);
            dialog.C0();
        }
    }

    /** Called when the back key is pressed; passes it to the topmost
     * screen if that screen is on the stage. */
    protected boolean handleBack() {
        boolean handled = false;
        // Only peeks: the handler stays on the stack and must remove itself.
        if (!screenStack.empty()) {
            BackHandler s = screenStack.peek();
            // Every BackHandler pushed must also be a d.a.a.y.a.b_2, or this cast throws; a null
            // j0() skips it.
            if (s != null && ((d.a.a.y.a.b_2)s).j0() != null)
                handled = s.onBackPressed();
        }
        return handled;
    }

    /** Shows a short text message on top of the stage. */
    public MessagePopup showToast(String text) {
        // Built once with d1(1000); later calls run R() on the existing panel before showing it
        // again.
        if (infoPanel == null) {
            infoPanel = new MessagePopup(app.assets, stage.d0());
            infoPanel.d1(1000);
        } else {
            infoPanel.R();
        }
        // Puts it at 0.6 of the free b0() span: a stage of 800 and a panel of 100 give 420.
        infoPanel.c1((stage.b0() - infoPanel.b0()) * 0.6f);
        infoPanel.b1((stage.d0() - infoPanel.l0()) * .5f);
        infoPanel.Z0(true);
        stage.N(infoPanel);
        infoPanel.setMessage(text);
        return infoPanel;
    }

    protected void showNextPanel(boolean delay) {
        // While the countdown runs, input is turned back on and the panel is highlighted instead
        // of opening the store.
        if (videoButton != null && videoButton.isRunning()) {
            stage.c0().Y0(i_2.enabled);
            videoButton.pulseLabel();
            return;
        }
        if (delay) {
            o s = new o();
            s.i(new Runnable() {
                @Override
                public void run() {
                    showStore();
                }
            });
            // showStore runs from an action queued after g(0.5f) and not at once.
            stage.M(new d.a.a.y.a.j.q(d.a.a.y.a.j.a.g(0.5f), s));
        } else {
            showStore();
        }
    }

    /** Sets the clear color and, if a name is given, the background texture. */
    protected void loadLevel(d.a.a.v.b_2 map, String name) {
        // map.J, K and L go into zoom, offsetX and offsetY, which b() uses every frame.
        zoom = map.J;
        offsetX = map.K;
        offsetY = map.L;
        if (name != null) {
            // Reloads only when the name differs from currentTexture.toString().
            if (currentTexture == null || !currentTexture.toString().equals(name)) {
                if (app.assets.d(name))
                    backgroundTexture = app.assets.i(name, m.class);
                else {
                    // Queues the texture and calls f() before fetching it; if the fetch throws,
                    // the file is read directly.
                    app.assets.t(name, m.class);
                    app.assets.f();
                    // Fetch from cache, may throw exception.
                    try {
                        backgroundTexture = app.assets.i(name, m.class);
                    } catch (com.badlogic.gdx.utils.j_2 e){
                        //fall back to loading the file directly
                        backgroundTexture = new m(g_2.e.a(name));
                    }
                }
                backgroundTexture.y(m.b_2.Linear, m.b_2.Linear);
                backgroundImage.i1(new d.a.a.y.a.l.l(backgroundTexture));
                backgroundImage.j1(g0.fill);
                backgroundImage.W0(stage.d0(), stage.b0());
                // The old texture is unloaded and disposed only after backgroundImage points at
                // the new one.
                if (currentTexture != null) {
                    app.assets.N(currentTexture.toString());
                    currentTexture.dispose();
                }
                currentTexture = backgroundTexture;
            }
        }
    }

    public void loadLanguage(String lang) {

        Localization.setLanguage(lang, app);
        String skinPath = Assets.skinPath = "data/" + lang + "/str";
        app.assets.t(skinPath, com.badlogic.gdx.utils.k.class);
        // The TextResource loader is set before the dict.txt and nocorrect.txt requests that use
        // it.
        app.assets.M(TextResource.class, new TextResourceLoader(new d.a.a.r.g.q.a()));
        app.assets.y("data/" + Localization.currentLanguage.code + "/" + "dict.txt", TextResource.class, new TextResourceLoader.Parameters());
        app.assets.y("data/" + Localization.currentLanguage.code + "/" + "nocorrect.txt", TextResource.class, new TextResourceLoader.Parameters());
        app.assets.f();
        // Read after f(), which follows the queued skin and text files.
        Localization.i18n = app.assets.i(Assets.skinPath, com.badlogic.gdx.utils.k.class);
    }

    /** Add GamePanel instance. */
    protected void createBoard() {
        // Leaves 3% of the stage width on each side: 1000 gives a width of 940 with an offset of
        // 30.
        float panelW = stage.d0() - (stage.d0() * 0.03f) * 2f;
        boardPanel = new GamePanel(this, panelW);
        boardPanel.L0(1);
        boardPanel.b1(stage.d0() * 0.03f);
        // Aligns the panel to the top edge of the stage.
        boardPanel.c1(stage.b0() - boardPanel.b0());
        stage.N(boardPanel);
        boardPanel.scorePanel.addBonusListener(storeListener);
        boardPanel.addHelpListener(menuListener);
    }

    protected void showHint(int req, d.a.a.y.a.b_2 actor, String msg) {
        if (toast == null) {
            toast = new ResultBanner(app);
            toast.a1(stage.d0() *  0.3f);
        }
        // 1% of the stage width, so 1000 gives 10.
        float margin = stage.d0() * 0.01f;
        // A req of 16 places the toast its own width plus margin before actor.m0(); any other
        // value places it past the actor's far edge.
        if (req == 16) {
            toast.b1(actor.m0() - toast.l0() - margin);
        } else {
            toast.b1(actor.m0() + actor.l0() + margin);
        }
        toast.c1(actor.o0() + actor.b0() * 0.5f - toast.b0() * 0.5f);
        // Added to the stage only while it has no f0(), so repeated hints do not add it twice.
        if (toast.f0() == null) {
            stage.N(toast);
        }
        toast.showResult(req, msg);
    }

    public void applyPurchase(ItemContent content) {
        // Each field above 0 adds to the stored total and updates its display; 0 or negative
        // fields are ignored.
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
            int swipes = Boosters.getMultiHints() + content.multiRandomReveal;
            Boosters.setMultiHints(swipes);
            addBonusReward(multiHintButton, swipes);
        }

        if (content.fingerReveal > 0) {
            int grams = Boosters.getFingerHints() + content.fingerReveal;
            Boosters.setFingerHints(grams);
            addBonusReward(fingerHintButton, grams);
        }

        if (content.rocketReveal > 0) {
            int words = Boosters.getRockets() + content.rocketReveal;
            Boosters.setRockets(words);
            addBonusReward(rocketHintButton, words);
        }
    }

    private void addBonusReward(HintPanel hintPanel, int reward) {
        // Panels are animated only on GameScreen2, and only when that panel exists.
        if (GameScreen.this instanceof GameScreen2 && hintPanel != null) {
            hintPanel.showHint(reward);
        }
    }

    private void showPurchaseError(String title, String message) {
        // Closing the error runs purchaseDoneTask, which resets the store button and input.
        BasePopup dialog = new ConfirmPopup(stage.d0(), stage.b0(), GameScreen.this, title, message, Localization.get("okay"), purchaseDoneTask);
        dialog.register(1);
        stage.N(dialog);
        dialog.open();
        // Turns input back on, since the store turned it off when it opened.
        stage.c0().Y0(i_2.enabled);
    }

    private void showStore() {
        // Built once and reused, with videoTask running the rewarded ad.
        if (wheelPanel == null) {
            wheelPanel = new HintRewardPopup(stage.d0(), stage.b0(), this, videoTask);
        }
        stage.N(wheelPanel);
        wheelPanel.open();
    }

}
