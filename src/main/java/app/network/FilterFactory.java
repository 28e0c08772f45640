package app.network;

import android.graphics.Color;

import s8.g_2;

import java.util.List;

public final class FilterFactory {
    public static final FilterFactory instance = new FilterFactory();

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
     * None returns null, so callers must treat null as no filter. Color tints use alpha 70 of 255,
     * about 27% opacity.
     */
    public final e8.a_2 createFilter(FilterType filterType) {
        g_2.d(filterType, "type");
        switch (filterType) {
            case None:
                return null;
            case Toon:
                return new f8.i_2();
            case Sepia:
                return new f8.f_2();
            case Contrast:
                return new f8.b_2();
            case Invert:
                return new f8.d_2();
            case Pixel:
                return new f8.e_2();
            case Sketch:
                return new f8.g_2();
            case Swirl:
                return new f8.h_2();
            case Brightness:
                return new f8.a_2();
            case Vignette:
                return new f8.j_2();
            case Blur:
                return new e8.b_2(15);
            case Gray:
                return new e8.d_2();
            case Red:
                return new e8.c_2(Color.argb(70, 255, 0, 0));
            case Green:
                return new e8.c_2(Color.argb(70, 0, 255, 0));
            case Blue:
                return new e8.c_2(Color.argb(70, 0, 0, 255));
            default:
                // Reached only if a FilterType constant has no case above.
                throw new h8.d_2();
        }
    }

    /**
     * The list follows declaration order, so reordering the enum reorders it.
     */
    public final List<FilterType> getFilterTypes() {
        return i8.a_2.a(FilterType.values());
    }
}
