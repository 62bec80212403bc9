/*
 * Loads the four Roboto fonts once, when the class is first used, from the assets of
 * MainActivity's context at the paths in Constant. MainActivity.getContext() must return a
 * non-null context by then, or class initialization fails.
 */
package com.dordador.radiomusic.Utils;

import android.graphics.Typeface;

import com.dordador.radiomusic.MainActivity;

public class TypeFace {
    public static final Typeface FONT_ROBOTO_THIN = Typeface.createFromAsset(MainActivity.getContext().getAssets(),
            Constant.FONT_ROBOTO_THIN);
    public static final Typeface FONT_ROBOTO_LIGHT = Typeface.createFromAsset(MainActivity.getContext().getAssets(),
            Constant.FONT_ROBOTO_LIGHT);
    public static final Typeface FONT_ROBOTO_DENSED_LIGHT = Typeface.createFromAsset(MainActivity.getContext().getAssets(),
            Constant.FONT_ROBOTO_DENSED_LIGHT);
    public static final Typeface FONT_ROBOTO_MEDIUM = Typeface.createFromAsset(MainActivity.getContext().getAssets(),
            Constant.FONT_ROBOTO_MEDIUM);
}
