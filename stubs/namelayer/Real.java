/*
 * Name layer (compile time only): tags a stand-in for an obfuscated libGDX class or member
 * with the real libGDX 1.12.1 name it stands for. build/Remap.java reads these tags after javac,
 * rewrites the project's classes onto the real names and drops every tagged class (and this one).
 */
package namelayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface Real {
    /** On a class: the real binary name ('$' before a nested class). On a member: the real member name. */
    String value();
}
