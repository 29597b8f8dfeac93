/*
 * Holds every drawing setting for a styled text item, from text, size and flags to gradient,
 * stroke, font and shadow. A static helper builds the fixed list of shadow presets offered for
 * that style. All fields are public and mutable with no checks, so readers must cope with any
 * value.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class TextStyle {
    public String text;
    public int textSize;
    public boolean italic, bold, underline;
    public int left, right, top, bottom;
    public int gravity;
    public int alpha;
    public int startX, startY, endX, endY;
    public Shader shader;
    public int gradientType;
    public int strokeWidth;
    public String fontFamily;
    public ShadowPreset shadow;
    public int width, height;
    public int lineHeight;


    /**
     * A shadow definition; radius can be changed later while offset and color are fixed once
     * built.
     */
    public static class ShadowPreset {
        public int radius;
        public final int dx, dy;
        public final int color;

        public ShadowPreset(int radius, int dx, int dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /**
     * Builds a new list of 25 presets on every call, so callers may change it freely.
     */
    public static List<ShadowPreset> presets() {
        List<ShadowPreset> list = new ArrayList<>();
        // The first preset has radius 0 and no offset, so it draws no visible shadow.
        list.add(new ShadowPreset(0, 0, 0, Color.CYAN));

        // Shadows offset down and right by 4; this and each later group holds six colors.
        list.add(new ShadowPreset(8, 4, 4, Color.parseColor("#FF1493")));

        list.add(new ShadowPreset(8, 4, 4, Color.MAGENTA));
        list.add(new ShadowPreset(8, 4, 4, Color.parseColor("#24ffff")));
        list.add(new ShadowPreset(8, 4, 4, Color.YELLOW));
        list.add(new ShadowPreset(8, 4, 4, Color.WHITE));
        list.add(new ShadowPreset(8, 4, 4, Color.GRAY));

        // Same six-color pattern offset up and left.
        list.add(new ShadowPreset(8, -4, -4, Color.parseColor("#FF1493")));
        list.add(new ShadowPreset(8, -4, -4, Color.MAGENTA));
        list.add(new ShadowPreset(8, -4, -4, Color.parseColor("#24ffff")));
        list.add(new ShadowPreset(8, -4, -4, Color.YELLOW));
        list.add(new ShadowPreset(8, -4, -4, Color.WHITE));
        list.add(new ShadowPreset(8, -4, -4, Color.parseColor("#696969")));

        // Offset left and down.
        list.add(new ShadowPreset(8, -4, 4, Color.parseColor("#FF1493")));
        list.add(new ShadowPreset(8, -4, 4, Color.MAGENTA));
        list.add(new ShadowPreset(8, -4, 4, Color.parseColor("#24ffff")));
        list.add(new ShadowPreset(8, -4, 4, Color.YELLOW));
        list.add(new ShadowPreset(8, -4, 4, Color.WHITE));
        list.add(new ShadowPreset(8, -4, 4, Color.parseColor("#696969")));

        // Offset right and up.
        list.add(new ShadowPreset(8, 4, -4, Color.parseColor("#FF1493")));
        list.add(new ShadowPreset(8, 4, -4, Color.MAGENTA));
        list.add(new ShadowPreset(8, 4, -4, Color.parseColor("#24ffff")));
        list.add(new ShadowPreset(8, 4, -4, Color.YELLOW));
        list.add(new ShadowPreset(8, 4, -4, Color.WHITE));
        list.add(new ShadowPreset(8, 4, -4, Color.parseColor("#696969")));

        return list;
    }
}
