package app.core;

/**
 * Tag of an item with a string id and an adjustable value (a route or a seek bar's track).
 */
public class SeekTag {
    public final String id;
    public int value;

    public SeekTag(String id) {
        this.id = id;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
