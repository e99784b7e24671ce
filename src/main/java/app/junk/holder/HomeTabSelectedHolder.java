package app.junk.holder;

/**
 * Posted when the Home tab is selected; holds nothing.
 */
public class HomeTabSelectedHolder extends BaseHolder {
}
