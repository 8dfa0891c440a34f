/*
 * Makes threads that all share one fixed name and one daemon setting.
 */
package app.concurrent

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(@JvmField val threadName: String, @JvmField val daemon: Boolean) : ThreadFactory {
  override fun newThread(runnable: Runnable?): Thread {
    // Daemon status must be set here, before the caller starts the thread.
    return Thread(runnable, threadName).apply { isDaemon = daemon }
  }
}
