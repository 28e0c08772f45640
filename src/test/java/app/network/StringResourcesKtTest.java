/*
 * Pins down unmaskString: each character moves back by the matching key digit, so "bdf" with key
 * "123" gives b-1, d-2, f-3, which is "abc".
 */
package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringResourcesKtTest {

    @Test
    public void lettersShiftBackByTheKeyDigits() {
        assertEquals("Hello", StringResourcesKt.unmaskString("Ifmmp", "11111"));
        assertEquals("abc", StringResourcesKt.unmaskString("bdf", "123"));
        assertEquals("z", StringResourcesKt.unmaskString("{", "1"));
    }

    @Test
    public void otherCharactersStayAndRestartTheKey() {
        // The key restarts after the hyphen and after the space: b-1, c-1 and c-1 give "a-b b".
        assertEquals("a-b b", StringResourcesKt.unmaskString("b-c c", "12"));
    }

    @Test
    public void aBlankKeyLeavesTheText() {
        assertEquals("Ifmmp 1", StringResourcesKt.unmaskString("Ifmmp 1", " "));
    }
}
