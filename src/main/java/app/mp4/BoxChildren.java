package app.mp4;

import java.util.ArrayList;

import boxes.Box;

/**
 * The child boxes of a container box, in file order.
 */
public class BoxChildren extends ArrayList<Box> {
}
