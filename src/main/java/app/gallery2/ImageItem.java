/*
 * Holds one media file path; toString returns the default Object text when the path is null or
 * empty, and otherwise builds a labelled text through StringUtils.
 */
package app.gallery2;

import android.text.TextUtils;

import util.StringUtils;

public class ImageItem {
    public String imagePath;

    @Override
    public String toString() {
        if (TextUtils.isEmpty(this.imagePath)) {
            return super.toString();
        }
        StringBuilder stringBuilder = StringUtils.createBuilder("ImageData { imagePath=");
        StringUtils.toStringBuilder(stringBuilder, this.imagePath, ",folderName=", null, ",imageCount=");
        return StringUtils.finishBuilder(stringBuilder, 0, " }");
    }
}
