package boxes;

/**
 * What a box sits in: the file itself or another box that holds child boxes.
 */
public interface BoxOptions {
}
