/*
 * Checks that HandlerFactory builds handlers on the given looper, asynchronous or not as asked.
 */
package app.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerFactoryTest {

    /**
     * An asynchronous Android handler marks each message asynchronous as it enqueues it, so the
     * flag is read only after sending; the empty callback gives the message something to run when
     * the looper drains it.
     */
    private static boolean sendsAsynchronously(Handler handler) {
        Message message = Message.obtain(handler, () -> { });
        handler.sendMessage(message);
        return message.isAsynchronous();
    }

    @Test
    public void createsAsyncAndPlainHandlersOnTheLooper() {
        Handler async = HandlerFactory.createHandler(Looper.getMainLooper(), true);
        Handler plain = HandlerFactory.createHandler(Looper.getMainLooper(), false);
        assertEquals(Looper.getMainLooper(), async.getLooper());
        assertTrue(sendsAsynchronously(async));
        assertFalse(sendsAsynchronously(plain));
    }
}
