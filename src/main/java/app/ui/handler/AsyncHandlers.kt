/*
 * Creates asynchronous Handlers by calling Handler's non-public static createAsync method through
 * reflection. On first use it builds a main-looper context from one such handler.
 */
package app.ui.handler

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@SuppressLint("DiscouragedPrivateApi")
object AsyncHandlers {
    const val DEFAULT_FLAGS = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Main-looper context; failing to create it is ignored
        runCatching { AsyncHandlerContext(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /**
     * Reflection errors reach the caller here; only the init block swallows them.
     */
    fun createAsyncHandler(looper: Looper): Handler =
        Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
}
