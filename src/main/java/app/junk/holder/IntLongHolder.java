package app.junk.holder;

public class IntLongHolder extends BaseHolder {

    public int count;
    public long timestamp;

    /**
     * Both values are stored as given; no range or sign checks.
     */
    public IntLongHolder(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }
}
