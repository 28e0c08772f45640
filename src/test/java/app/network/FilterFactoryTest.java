/*
 * Checks the filter catalogue under Robolectric. It holds fifteen types: the first yields no
 * transformation and each of the other fourteen yields one. Three types are then checked for their
 * concrete transformation classes.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Test
    public void everyTypeButNoneHasItsTransformation() {
        assertEquals(15, FilterFactory.instance.getFilterTypes().size());
        assertNull(FilterFactory.instance.createFilter(FilterFactory.FilterType.None));
        // The list is taken from index 1 on, and None returns null just above, so this loop fails
        // unless None sits at index 0.
        for (FilterFactory.FilterType type : FilterFactory.instance.getFilterTypes().subList(1, 15)) {
            assertNotNull(type.name(), FilterFactory.instance.createFilter(type));
        }
        assertTrue(FilterFactory.instance.createFilter(FilterFactory.FilterType.Toon) instanceof ToonFilterTransformation);
        assertTrue(FilterFactory.instance.createFilter(FilterFactory.FilterType.Blur) instanceof BlurTransformation);
        assertTrue(FilterFactory.instance.createFilter(FilterFactory.FilterType.Gray) instanceof GrayscaleTransformation);
    }
}
