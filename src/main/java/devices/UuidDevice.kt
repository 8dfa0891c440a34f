package devices

import java.util.UUID

/** A trap device that holds a UUID of its own (a C20: its activation key), stored with its trap. */
interface UuidDevice {
    suspend fun readUuid(): Result<UUID?>
}
