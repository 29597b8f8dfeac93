/*
 * Carries the doodle screen's settings through a Parcel. writeToParcel and the Parcel constructor
 * handle the five fields in the same order, with booleans stored as the ints 1 or 0. CREATOR
 * rebuilds an instance, or an array, when Android unparcels it.
 */
package doodle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the doodle screen starts with: the image file, the paint and whether it fills the screen.
 * Passed in an Intent under "key_doodle_params".
 */
public class DoodleParams implements Parcelable {
    public boolean fullScreen;
    public String imagePath;
    public float paintSize;
    public int paintColor;
    public boolean scalable;

    public DoodleParams() {
    }

    /**
     * The read order must match writeToParcel exactly, and any nonzero int reads as true.
     */
    protected DoodleParams(Parcel in) {
        fullScreen = in.readInt() != 0;
        imagePath = in.readString();
        paintSize = in.readFloat();
        paintColor = in.readInt();
        scalable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fullScreen ? 1 : 0);
        dest.writeString(imagePath);
        dest.writeFloat(paintSize);
        dest.writeInt(paintColor);
        dest.writeInt(scalable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}
