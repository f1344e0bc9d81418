/*
 * Extends the libGDX AssetManager with static asset paths and a resolution tier chosen once from
 * the screen height; the tier supplies the filename suffix that withResolutionSuffix inserts and
 * the scale factor other code reads.
 */
package com.daldetor.internet.util;

import com.badlogic.gdx.utils.Disposable;

/**
 * Wraps the asset manager and resolves resolution-specific asset paths.
 */
public class Assets extends com.badlogic.gdx.assets.AssetManager implements Disposable {
    public static String blackFontPath = "font_types/montserrat_black.fnt";
    public static String boardFontPath = "font_types/montserrat_semibold_board.fnt";
    public static String uiFontPath = "font_types/montserrat_semibold_ui.fnt";
    public static String uiShadowFontPath = "font_types/montserrat_semibold_ui_shadow.fnt";
    public static String levelBackgroundPath;
    public static String atlas1Path = "textures/atl1.atlas";
    public static String atlas2Path = "textures/atl2.atlas";
    public static String atlas3Path = "textures/atl3.atlas";
    public static String atlas4Path = "textures/atl4.atlas";
    public static String extraBackgroundPath;
    public static String skinPath;
    public static float scale = 1;
    public static String resolutionSuffix;

    /**
     * Sets up the tier on first use, then inserts the suffix before the first dot; with the middle
     * tier "textures/atl1.atlas" becomes "textures/atl1_hd.atlas". The asset name needs at least
     * one dot.
     */
    public static String withResolutionSuffix(String asset) {
        if (resolutionSuffix==null) {
            initResolution();
        }

        // Paths that already carry the suffix come back unchanged, so calling this twice does not
        // add the suffix twice.
        if (asset.toLowerCase().contains(resolutionSuffix + "."))
            return asset;
        String[] split = asset.split("\\.");
        return split[0] + resolutionSuffix + "." + split[1];
    }

    /**
     * Runs once: after the first call the suffix and scale stay fixed even if the window later
     * changes size.
     */
    public static void initResolution() {
        if (resolutionSuffix!=null) {
            return;
        }

        float height = com.badlogic.gdx.Gdx.graphics.getHeight();
        float width = com.badlogic.gdx.Gdx.graphics.getWidth();

        // Heights above 1024 take the largest tier, 481 to 1024 the middle and 480 or less the
        // smallest; e.g. 1280 high by 800 wide gives scale min(1280/2048, 800/1536) = min(0.625,
        // 0.52) = 0.52.
        if (height > 1024) {
            resolutionSuffix = "_xdr".replace("x", "h");
            scale = Math.min(height / 2048, width / 1536);
        } else if (height > 480) {
            resolutionSuffix = "_xd".replace("x", "h");
            scale = Math.min(height / 1024, width / 768);
        } else {
            resolutionSuffix = "_xd".replace("x", "s");
            scale = Math.min(height / 480, width / 320);
        }
    }

    /**
     * Only registers a loader for the type; no file is queued by this call.
     */
    public void load(Class type, com.badlogic.gdx.assets.loaders.AssetLoader loader) {
        super.setLoader(type, loader);
    }

    public void unload(String fileName) {
        super.unload(fileName);
    }

    public synchronized boolean update() {
        return super.update();
    }

    public void finishLoading() {
        super.finishLoading();
    }

    public boolean isLoaded(String fileName) {
        return super.isLoaded(fileName);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public void clear() {
        super.clear();
    }

    public synchronized <T> T get(String fileName, Class<T> type) {
        return super.get(fileName, type);
    }

    public synchronized float getProgress() {
        return super.getProgress();
    }

    /**
     * Queues the file; it can be fetched with get only after update returns true or finishLoading
     * completes.
     */
    public void loadAsync(String fileName, Class type) {
        super.load(fileName, type);
    }

    public void loadWithParameters(String path, Class type, com.badlogic.gdx.assets.AssetLoaderParameters parameters) {
        super.load(path, type, parameters);
    }
}
