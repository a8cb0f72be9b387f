package com.LanvoZa.instastorymaker.Smartdata;

/**
 * One entry of the font strip: the label shown and the file name under assets/fonts.
 */
public class Font {
    private String name;
    private String font;

    public Font(String name, String font) {
        this.name = name;
        this.font = font;
    }

    public String getName() {
        return name;
    }

    public String getFont() {
        return font;
    }
}
