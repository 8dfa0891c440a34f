package app.traps2

/**
 * Thrown by PendingUploadCounter while local changes still wait for upload.
 */
class QueueNotEmpty : IllegalStateException("Local changes are still waiting for upload")
