package com.daldetor.internet.tutorial;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.daldetor.internet.game.GameScreen;
import com.daldetor.internet.graphics.Atlas;
import com.daldetor.internet.theme.ThemePalette;
import com.daldetor.internet.util.Assets;


public class MessageScreen extends BaseScreen {


    public MessageScreen(GameScreen gameScreen) {
        super(gameScreen);
        scale = 1.005f;
    }


    @Override
    public boolean remove() {
        // Hand the pooled color back
        if (downColor != null) {
            // Only set once showMessage has run, so a screen closed without a message has nothing
            // to hand back.
            Pools.free(downColor);
        }
        return super.remove();
    }


    @Override
    public void setTitle(String message) {
        super.setTitle(message);
        titleLabel.setX((gameScreen.stage.getWidth() - titleLabel.getWidth()) * 0.5f);
        titleLabel.setY(holeCorner.y - arrow.getHeight() * arrow.getScaleY() - titleLabel.getHeight() * 1.1f);
    }


    public TextButton messageButton;
    private Color downColor;

    public void showMessage(String message) {
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = gameScreen.app.assets.get(Assets.uiShadowFontPath, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        buttonStyle.fontColor = ThemePalette.clearColor;
        Color frameColor = ThemePalette.frameColor;
        NinePatch upPatch = Atlas.uiAtlas;
        upPatch.setColor(frameColor);
        // A separate instance, so its tint can differ from the frame color applied to the shared
        // patch above.
        NinePatch downPatch = new NinePatch(Atlas.uiAtlas);
        // The second state uses a slightly darker copy of the frame color
        downColor = Pools.obtain(Color.class);
        // Each channel is scaled by 0.9, so 0.8 becomes 0.72; alpha is always 1, whatever the
        // frame color's alpha.
        downColor.set(frameColor.r * 0.9f, frameColor.g * 0.9f, frameColor.b * 0.9f, 1f);
        downPatch.setColor(downColor);
        buttonStyle.down = new NinePatchDrawable(downPatch);
        buttonStyle.up = new NinePatchDrawable(upPatch);

        messageButton = new TextButton(message, buttonStyle);
        // The padding is 30% of getWidth(), added to both sizes: a getWidth() of 200 gives 60 extra on each.
        float padding = messageButton.getWidth() * 0.3f;
        messageButton.setHeight(messageButton.getHeight() + padding);
        messageButton.setWidth(messageButton.getWidth() + padding);

        // The message is placed from the title's current position, so setTitle must run before
        // showMessage.
        messageButton.setY(titleLabel.getY() - messageButton.getHeight() * 1.5f);
        messageButton.setX((gameScreen.stage.getWidth() - messageButton.getWidth()) * 0.5f);
        addActor(messageButton);
    }


    public void attachMessageAction(ChangeListener action) {
        // messageButton only exists after showMessage.
        messageButton.addListener(action);
    }
}
