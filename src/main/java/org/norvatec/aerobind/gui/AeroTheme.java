/*
 * Holds the shared colours for the GUI classes as 0xAARRGGBB ints, so the top byte is alpha.
 */
package org.norvatec.aerobind.gui;

/**
 * Theme color constants.
 */
public class AeroTheme {

    /** Primary accent colors */
    public static final int THEME        = 0xFF94E4D3;
    public static final int THEME_LIGHT  = 0xFFCCFDEE;
    public static final int THEME_DARK   = 0xFF7A9E9E;

    /** Foreground */
    public static final int FG           = 0xFFFFFFFF;
    public static final int FG_DIM       = 0xFFAAAAAA;

    /** Background layers */
    public static final int BG_LIGHT     = 0x40000000;
    /**
     * Like BG_LIGHT, these backgrounds are pure black and differ only in alpha, from 0x60 up to
     * 0xEA.
     */
    public static final int BG_MED       = 0x60000000;
    public static final int BG_HOVER     = 0xE0000000;
    public static final int BG_OVERLAY   = 0xEA000000;
    public static final int BG_DEFAULT   = 0x90000000;
    public static final int BG_DARKER    = 0xB0000000;

    public static final int CONFLICT     = 0xFFFF5555;
    public static final int LISTENING    = 0xFFFFFF55;
}
