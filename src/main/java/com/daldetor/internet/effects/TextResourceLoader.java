package com.daldetor.internet.effects;

import d.a.a.r.c_2;
import d.a.a.r.e_2;
import d.a.a.r.g.b_2;
import d.a.a.u.a;

public class TextResourceLoader extends b_2<TextResource, TextResourceLoader.Parameters> {

     TextResource text;

     public TextResourceLoader( d.a.a.r.g.e_2 resolver ) {
          super( resolver );
     }

     /**
      * Keeps its result in a field that d hands over and clears, so each c call must be followed
      * by its own d.
      */
     @Override public void c( e_2 manager, String fileName, a file, Parameters parameter ) {
          text = null;
          text = new TextResource( file );
     }

     @Override
     public TextResource d( e_2 manager, String fileName, a file, Parameters parameter ) {
          TextResource resource = text;
          text = null;

          return resource;
     }

     /**
      * Returns null rather than a list.
      */
     @Override public com.badlogic.gdx.utils.a<d.a.a.r.a> a( String fileName, a file, Parameters parameter ) {
          return null;
     }

     public static class Parameters extends c_2<TextResource> {
     }
}
