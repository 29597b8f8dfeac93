package model;

/**
 * One picture file: a gallery photo or a rendered frame.
 */
public class FrameItem {
    public String path;
}
