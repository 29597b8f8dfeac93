/*
 * Holds one fixed reference to a magic activity and has no behaviour of its own.
 */
package app.editor.ui;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public final class MagicActivityHolder {
    public final EROMagicActivity activity;

    public MagicActivityHolder(EROMagicActivity activity) {
        this.activity = activity;
    }
}
