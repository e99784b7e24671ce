/*
 * Pairs an int type code with a long size in two public fields.
 */
package app.junk.holder;

public class IntLongHolder extends BaseHolder {

    public int type;
    public long size;

    public IntLongHolder(int type, long size) {
        this.type = type;
        this.size = size;
    }
}
