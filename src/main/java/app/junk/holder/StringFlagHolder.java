package app.junk.holder;

public class StringFlagHolder extends BaseHolder {

    public String label;
    public boolean selected;

    /**
     * Label and flag are independent; a null label is not rejected.
     */
    public StringFlagHolder(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
