/*
 * Runs Assets with TextResourceLoader on a headless libGDX app: a text file is queued, loaded,
 * read and cleared, with load progress and the loaded flag checked at each step.
 */
package com.daldetor.internet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.ApplicationAdapter;
import com.daldetor.internet.effects.TextResource;
import com.daldetor.internet.effects.TextResourceLoader;
import org.junit.Test;

/** The game's asset wrapper and text loader on the real libGDX AssetManager. */
public class AssetsTest {
    static {
        // The headless application sets up Gdx.files once for the class, and the internal file
        // resolver reads through it.
        new HeadlessApplication(new ApplicationAdapter() {});
    }

    @Test
    public void loadsATextResourceThroughItsLoader() {
        Assets assets = new Assets();
        assets.setLoader(TextResource.class, new TextResourceLoader(new InternalFileHandleResolver()));
        assets.load("data/en/nocorrect.txt", TextResource.class);
        // load only queues the file, so progress stays at 0 until finishLoading blocks and loads
        // it.
        assertEquals(0f, assets.getProgress(), 0f);
        assets.finishLoading();
        assertEquals(1f, assets.getProgress(), 0f);
        String text = assets.get("data/en/nocorrect.txt", TextResource.class).getText();
        assertTrue(text.trim().length() > 0);
        assets.clear();
        assertTrue(!assets.isLoaded("data/en/nocorrect.txt"));
    }
}
