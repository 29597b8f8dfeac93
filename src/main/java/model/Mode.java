package model;

/**
 * Display transform of an edited track.
 */
public enum Mode {
    /** No rotation. */
    DEFAULT
}
