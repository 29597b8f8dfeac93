package ratio;

/**
 * A crop aspect ratio, width to height.
 */
public class Ratio {
    public int ratioX;
    public int ratioY;

    public Ratio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }
}
