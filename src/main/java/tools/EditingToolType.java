package tools;

/**
 * The photo editor's tools. EditToolsAdapter dispatches on ordinal(): each constant stands at the
 * ordinal of the case that does its job (slots 10-18 are reserved and not offered).
 */
public enum EditingToolType {
    NONE, TEXT, FILTER, CROP, STICKER, OVERLAY, FIT, BLUR, SPLASH, BEAUTY,
    RESERVED_10, RESERVED_11, RESERVED_12, RESERVED_13, RESERVED_14, RESERVED_15, RESERVED_16,
    RESERVED_17, RESERVED_18,
    DOODLE, ADJUST, MOSAIC
}
