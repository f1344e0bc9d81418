package com.daldetor.internet.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.daldetor.internet.desktop.DesktopGame;

import java.lang.reflect.Field;

/** Finding the popups of the running game and their parts; all on the game thread. */
class Popups {
    /** the visible actor of type on the current screen's stage, or null */
    static <T extends Actor> T popup(DesktopGame run, Class<T> type) {
        return DesktopGame.find(((GameScreen) run.game.getScreen()).stage.getRoot(), type, Actor::isVisible);
    }

    /** the popup is open, input is on and nothing in it moves */
    static boolean settled(Actor popup) {
        return popup != null && popup.getStage() != null && popup.getStage().getRoot().getTouchable() == Touchable.enabled
                && DesktopGame.find(popup, Actor.class, Actor::hasActions) == null;
    }

    /** the visible label under root showing text, or null */
    static Label label(Actor root, String text) {
        return DesktopGame.find(root, Label.class, l -> l.isVisible() && l.getText().toString().equals(text));
    }

    /** the toast shows text */
    static boolean toast(DesktopGame run, String text) {
        GameScreen screen = (GameScreen) run.game.getScreen();
        return screen.infoPanel != null && screen.infoPanel.hasParent() && label(screen.infoPanel, text) != null;
    }

    /** a field of o (declared in its class or a superclass), whatever its access */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws ReflectiveOperationException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
