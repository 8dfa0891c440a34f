package app.device

/**
 * One step of work on a device that runs when started and gives its result: a C20 command, a
 * history read, a Memfault chunk request or upload.
 */
abstract class Activator<T> {
    abstract suspend fun start(): T
}
