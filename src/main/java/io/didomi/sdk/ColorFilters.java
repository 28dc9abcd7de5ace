/*
 * Builds a BlendModeColorFilter from a color int and a BlendMode; that class needs API 29.
 */
package io.didomi.sdk;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class ColorFilters {
    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
