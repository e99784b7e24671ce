/*
 * Declares a BaseHolder subclass with no fields or methods, so only its type tells it apart.
 */
package app.junk.holder;

public class ReloadHomeAdHolder extends BaseHolder {
}
