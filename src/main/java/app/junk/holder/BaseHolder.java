/*
 * Declares an empty, concrete common supertype with no fields or behaviour, which each holder type
 * extends.
 */
package app.junk.holder;

public class BaseHolder {
}
