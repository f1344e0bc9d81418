package com.daldetor.internet.effects;

import d.a.a.u.a;

public class TextResource {
     private String text;
     public String getText() {
          return text;
     }
     public TextResource( String txt ) {
          text = txt;
     }

     /**
      * Holds the string built from file.o() rather than the file itself.
      */
     public TextResource( a file ) {
          text = new String( file.o());
     }

     /**
      * Gives an empty, non-null text.
      */
     public TextResource() {
          text = new String( "".getBytes());
     }
}
