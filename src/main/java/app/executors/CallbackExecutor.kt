package app.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * The executor the Memfault cloud client hands its callbacks to. Kind 0 runs each task on the
 * main thread, posted to the main looper in the order given.
 */
class CallbackExecutor(val kind: Int) : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
