/*
 * Gives the crop code its own ratio type, passing both parts unchanged to Ratio.
 */
package app.crop;

import ratio.Ratio;

public class AspectRatio extends Ratio {
    public AspectRatio(int ratioX, int ratioY) {
        super(ratioX, ratioY);
    }
}
