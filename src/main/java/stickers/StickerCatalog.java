/*
 * Builds lists of asset paths for numbered sticker pages. page() makes a fresh list of
 * STICKERS_PER_PAGE paths for any page number, and each named method calls it with one fixed page
 * from one to thirteen.
 */
package stickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Asset paths of the stickers on each of the thirteen sticker pages:
 * "stickers/page&lt;page&gt;/&lt;n&gt;.png", n = 1..STICKERS_PER_PAGE.
 */
public class StickerCatalog {
    /**
     * Every page lists exactly this many paths, numbered from 1.
     */
    public static final int STICKERS_PER_PAGE = 4;

    /**
     * The page number is not range-checked, so page 0 or 14 still yields paths. For example,
     * page(2) gives stickers/page2/1.png through stickers/page2/4.png. Each call returns a new
     * list, so callers may change it.
     */
    public static List<String> page(int page) {
        List<String> paths = new ArrayList<>();
        for (int n = 1; n <= STICKERS_PER_PAGE; n++) {
            paths.add("stickers/page" + page + "/" + n + ".png");
        }
        return paths;
    }

    public static List<String> firstPageStickers() {
        return page(1);
    }

    public static List<String> secondPageStickers() {
        return page(2);
    }

    public static List<String> thirdPageStickers() {
        return page(3);
    }

    public static List<String> fourthPageStickers() {
        return page(4);
    }

    public static List<String> fifthPageStickers() {
        return page(5);
    }

    public static List<String> sixthPageStickers() {
        return page(6);
    }

    public static List<String> seventhPageStickers() {
        return page(7);
    }

    public static List<String> eighthPageStickers() {
        return page(8);
    }

    public static List<String> ninthPageStickers() {
        return page(9);
    }

    public static List<String> tenthPageStickers() {
        return page(10);
    }

    public static List<String> eleventhPageStickers() {
        return page(11);
    }

    public static List<String> twelfthPageStickers() {
        return page(12);
    }

    public static List<String> thirteenthPageStickers() {
        return page(13);
    }
}
