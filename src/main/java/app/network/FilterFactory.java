/*
 * Turns a FilterType choice into a Glide bitmap transformation for image previews and edits.
 * getFilterTypes lists every choice in declaration order, None first, so a picker built from it
 * starts with the unfiltered option. createFilter builds a new transformation object on each call.
 */
package app.network;

import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.SwirlFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;

public final class FilterFactory {
    public static final FilterFactory instance = new FilterFactory();

    /**
     * Declaration order is the order getFilterTypes returns, so reordering constants reorders any
     * list built from it.
     */
    public enum FilterType {
        None,
        Toon,
        Sepia,
        Contrast,
        Invert,
        Pixel,
        Sketch,
        Swirl,
        Brightness,
        Vignette,
        Blur,
        Gray,
        Red,
        Green,
        Blue
    }

    private FilterFactory() {
    }

    /**
     * A null result for None means no transformation, so callers must handle null before applying
     * it.
     */
    public final BitmapTransformation createFilter(FilterType filterType) {
        Intrinsics.checkNotNullParameter(filterType, "type");
        switch (filterType) {
            case None:
                return null;
            case Toon:
                return new ToonFilterTransformation();
            case Sepia:
                return new SepiaFilterTransformation();
            case Contrast:
                return new ContrastFilterTransformation();
            case Invert:
                return new InvertFilterTransformation();
            case Pixel:
                return new PixelationFilterTransformation();
            case Sketch:
                return new SketchFilterTransformation();
            case Swirl:
                return new SwirlFilterTransformation();
            case Brightness:
                return new BrightnessFilterTransformation();
            case Vignette:
                return new VignetteFilterTransformation();
            case Blur:
                // Blur radius of 15 pixels.
                return new BlurTransformation(15);
            case Gray:
                return new GrayscaleTransformation();
            case Red:
                // The tint uses alpha 70 of 255, about 27% opacity, laid over a pure red; Green
                // and Blue differ only in channel.
                return new ColorFilterTransformation(Color.argb(70, 255, 0, 0));
            case Green:
                return new ColorFilterTransformation(Color.argb(70, 0, 255, 0));
            case Blue:
                return new ColorFilterTransformation(Color.argb(70, 0, 0, 255));
            default:
                // Every constant has its own case above, so this branch is reached only if a
                // constant is added without one.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final List<FilterType> getFilterTypes() {
        return ArraysKt.asList(FilterType.values());
    }
}
