/*
 * Holds edit settings defaulting to now, the default mode, revision 1 and language eng; clone
 * copies them.
 */
package app.settings;

import java.util.Date;

import model.Mode;

public class EditOptions implements Cloneable {
    public Date createdDate;
    public long timestamp;
    public double rate;
    public double gain;
    public Mode mode;
    public long revision;
    public int quality;
    public float zoom;
    public String language = "eng";

    public EditOptions() {
        createdDate = new Date();
        mode = Mode.DEFAULT;
        revision = 1;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow, so a copy shares createdDate and mode with the original.
            return super.clone();
        } catch (CloneNotSupportedException e1) {
            return null;
        }
    }
}
