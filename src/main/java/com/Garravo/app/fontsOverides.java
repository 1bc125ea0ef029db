/*
 * Uses reflection to replace the named static Typeface field, such as MONOSPACE, with a font
 * loaded from the assets. Any failure is only printed.
 */
package com.Garravo.app;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font from the assets in place of one of Typeface's default fonts.
 */
public class fontsOverides {
	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		try {
			Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, font);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
