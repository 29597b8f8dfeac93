package layers;

/**
 * Tag of a text layer view: its index in EditorHelper.layerList and its text.
 */
public class LayerInfo {
    public final int index;
    public final String text;

    public LayerInfo(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
