/*
 * Builds Handler instances, preferring asynchronous ones whose messages are not held back by
 * synchronization barriers. It also creates a main-thread dispatcher from such a handler once,
 * when the object loads.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @JvmField
    val mainDispatcher: MainDispatcher? = runCatching {
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null


    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        when {
            // From API 28 the static createAsync is found and called by reflection; unlike the
            // branch below, a lookup failure here propagates to the caller.
            async -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                ).invoke(/* static = */ null, looper) as Handler
            } else {
                // Handler(looper, null, true)
                return try {
                    // Older levels reach the async constructor by reflection and fall back to a
                    // plain handler when it is absent.
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    )
                    constructor.newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {
                    // No async constructor available, use a plain handler
                    Handler(looper)
                }
            }
        }
        return Handler(looper)
    }
}
