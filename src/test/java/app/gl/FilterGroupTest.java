/*
 * Checks that FilterGroup.getMergedFilters flattens nested groups depth-first in order, that an
 * empty group adds nothing, and that the merged list picks up filters added later while a null one
 * is left out.
 */
package app.gl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupTest {

    @Test
    public void nestedGroupsAreFlattenedInOrder() {
        GPUImageFilter a = new GPUImageFilter();
        GPUImageFilter b = new GPUImageFilter();
        GPUImageFilter c = new GPUImageFilter();
        GPUImageFilter d = new GPUImageFilter();
        FilterGroup inner = new FilterGroup(new ArrayList<>(List.of(c)));
        // The empty group at the end contributes no filters.
        FilterGroup middle = new FilterGroup(new ArrayList<>(List.of(b, inner, new FilterGroup())));
        FilterGroup group = new FilterGroup(new ArrayList<>(List.of(a, middle)));
        assertEquals(List.of(a, b, c), group.getMergedFilters());

        List<GPUImageFilter> merged = group.getMergedFilters();
        group.addFilter(null);
        group.addFilter(d);
        // The list fetched before the additions now holds d and not null, so it tracks the group's
        // later changes.
        assertEquals(List.of(a, b, c, d), merged);
    }
}
