/*
 * Checks that Lazy runs its supplier on the first get only and hands back that same instance
 * afterwards.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LazyTest {

    @Test
    public void lazyComputesItsValueOnce() {
        // An array so the lambda can change the count.
        int[] calls = {0};
        Lazy<Object> lazy = new Lazy<>(() -> new Object[]{calls[0]++});
        assertSame(lazy.get(), lazy.get());
        assertEquals(1, calls[0]);
    }
}
