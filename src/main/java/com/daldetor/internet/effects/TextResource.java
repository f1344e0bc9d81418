package com.daldetor.internet.effects;

import com.badlogic.gdx.files.FileHandle;

public class TextResource {
     private String text;
     public String getText() {
          return text;
     }
     public TextResource( String txt ) {
          text = txt;
     }

     /**
      * Holds the string built from file.readBytes() rather than the file itself.
      */
     public TextResource( FileHandle file ) {
          text = new String( file.readBytes());
     }

     /**
      * Gives an empty, non-null text.
      */
     public TextResource() {
          text = new String( "".getBytes());
     }
}
