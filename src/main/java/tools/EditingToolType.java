package tools;

/**
 * The photo editor's tools. EditToolsAdapter dispatches on ordinal(), with the values of the old
 * build: keep every constant at its ordinal (slots 10-18 are reserved and not offered).
 */
public enum EditingToolType {
    NONE, STICKER, FILTER, CROP, TEXT, OVERLAY, FIT, BLUR, SPLASH, BEAUTY,
    RESERVED_10, RESERVED_11, RESERVED_12, RESERVED_13, RESERVED_14, RESERVED_15, RESERVED_16,
    RESERVED_17, RESERVED_18,
    DOODLE, ADJUST, MOSAIC
}
