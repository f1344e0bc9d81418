/*
 * Connects text files to libGDX's AssetManager: loadAsync reads the whole file into a TextResource
 * on the loader thread and keeps it in a field, then loadSync returns that object and clears the
 * field. The loader declares no dependencies and takes no options.
 */
package com.daldetor.internet.effects;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.AssetLoaderParameters;

public class TextResourceLoader extends AsynchronousAssetLoader<TextResource, TextResourceLoader.Parameters> {

     TextResource text;

     public TextResourceLoader( com.badlogic.gdx.assets.loaders.FileHandleResolver resolver ) {
          super( resolver );
     }

     /**
      * Keeps its result in a field that loadSync hands over and clears, so each loadAsync call must be followed
      * by its own loadSync.
      */
     @Override public void loadAsync( AssetManager manager, String fileName, FileHandle file, Parameters parameter ) {
          text = null;
          text = new TextResource( file );
     }

     @Override
     public TextResource loadSync( AssetManager manager, String fileName, FileHandle file, Parameters parameter ) {
          TextResource resource = text;
          // Because the field is cleared here, a loadSync without a new loadAsync returns null.
          text = null;

          return resource;
     }

     @Override public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies( String fileName, FileHandle file, Parameters parameter ) {
          // Null tells AssetManager there is nothing else to load first.
          return null;
     }

     public static class Parameters extends AssetLoaderParameters<TextResource> {
     }
}
