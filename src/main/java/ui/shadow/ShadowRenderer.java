/*
 * Holds the paints, path and gradient tables used to draw a shadow, and derives three translucent
 * shades from one base color. setBaseColor keeps the color's hue and rewrites only its alpha. The
 * shadow paint takes the strongest of the three shades.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {

    private static final int COLOR_START_ALPHA = 0;
    /**
     * Alpha runs from 0 to 255, so the three levels give roughly 0, 8 and 27 percent opacity.
     */
    private static final int COLOR_MID_ALPHA = 20;
    private static final int COLOR_END_ALPHA = 68;

    public static final int[] ambientColors = new int[3];
    public static final float[] ambientStops = {0.0f, 0.5f, 1.0f};

    public static final int[] spotColors = new int[4];
    /**
     * The repeated 0.0 stop places the first two spot colors at the same position.
     */
    public static final float[] spotStops = {0.0f, 0.0f, 0.5f, 1.0f};

    public int ambientPrimaryColor;
    public int ambientSecondaryColor;
    public int ambientEndColor;

    // 图形相关变量
    public final Path shadowPath = new Path();
    public Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;

    public ShadowRenderer() {
        setBaseColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);

        cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        // Copying the corner paint gives the edge paint the same dither flag and fill style.
        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    public void setBaseColor(int color) {
        // Example: black with alpha 68 gives 0x44000000, alpha 20 gives 0x14000000, and alpha 0
        // gives fully transparent black.
        ambientPrimaryColor = ColorUtils.setAlphaComponent(color, COLOR_END_ALPHA);
        ambientSecondaryColor = ColorUtils.setAlphaComponent(color, COLOR_MID_ALPHA);
        ambientEndColor = ColorUtils.setAlphaComponent(color, COLOR_START_ALPHA);
        shadowPaint.setColor(ambientPrimaryColor);
    }
}
