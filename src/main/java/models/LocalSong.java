package models;

/**
 * A song file found on the device.
 */
public class LocalSong {
    public String path;
    /** Formatted as "mm:ss" or "h:mm:ss". */
    public String duration;
    /** File size in bytes. */
    public int size;
}
