// Compile-time name-layer stand-in for com.badlogic.gdx.Preferences; its bodies never run and the build drops it.
package d.a.a;

import namelayer.Real;

@Real("com.badlogic.gdx.Preferences")
public interface o {
    @Real("getLong")
    long a(String key, long defValue);

    @Real("getInteger")
    int b(String key, int defValue);

    @Real("putInteger")
    o c(String key, int val);

    o putBoolean(String key, boolean val);

    o putLong(String key, long val);

    o putString(String key, String val);

    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    void remove(String key);

    void flush();
}
