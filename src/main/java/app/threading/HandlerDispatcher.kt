package app.threading

import android.os.Handler
import java.util.concurrent.Executor

/** Runs work on the main thread. */
abstract class MainDispatcher : Executor

/** A dispatcher that posts each piece of work to its handler. */
class HandlerDispatcher(private val handler: Handler) : MainDispatcher() {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
