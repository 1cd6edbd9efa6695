package image;

import android.view.View;

/**
 * Image view helpers.
 */
public class ImageUtils {

    /** Casts a shadow of the given elevation in pixels and colour under the view. */
    public static void setShadow(View view, float elevation, int color) {
        view.setElevation(elevation);
        view.setOutlineSpotShadowColor(color);
        view.setOutlineAmbientShadowColor(color);
    }
}
