package app.device

class DelayedStart(private val parent: C20Device) : Activator<Unit>() {
    /**
     * Uploads the pending memfault chunks of the parent device.
     */
    override suspend fun start() {
        // Runs immediately when started; any delay must come from whoever starts this activator.
        C20Device.uploadMemfaultChunks(parent)
    }
}
