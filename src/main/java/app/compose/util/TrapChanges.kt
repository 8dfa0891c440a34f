package app.compose.util

import androidx.room.CoroutinesRoom
import app.data.dao.ChangeDao
import app.data.dao.ChangeInsertTask
import app.local.LocalTrapChange
import app.local.LocalTrapLocationChange
import java.time.Instant
import java.util.UUID
import model.MountType
import model.Trap

/**
 * Records a local edit of [trap] (its new [name], [mountType] or [firmwareVersion]) as a new
 * TrapChange row that waits for upload; the sync sends it and stamps it uploaded. The insert runs
 * in a transaction through the ChangesDao's TrapChange adapter (DeviceLog's insertTrapChange
 * branch, for callers that hold the app's model.Trap).
 */
suspend fun ChangeDao.insertTrapChange(
    trap: Trap,
    name: String? = null,
    mountType: MountType? = null,
    firmwareVersion: String? = null,
    instant: Instant
): LocalTrapChange {
    val changeId = UUID.randomUUID().toString()
    // Null name, mount type or firmware version are stored as null, not replaced by the trap's
    // current values.
    val change = LocalTrapChange(changeId, trap.id, name, mountType, firmwareVersion, instant)
    CoroutinesRoom.execute(database, true, ChangeInsertTask(this, change))
    return change
}

/**
 * Records a local move of [trap] to [longitude], [latitude] as a new TrapLocationChange row that
 * waits for upload; the sync sends it and stamps it uploaded. The insert runs in a transaction
 * through the ChangesDao's TrapLocationChange adapter (DeviceLog's insertTrapLocationChange branch,
 * for callers that hold the app's model.Trap).
 */
suspend fun ChangeDao.insertTrapLocationChange(
    trap: Trap,
    longitude: Float,
    latitude: Float,
    instant: Instant
): LocalTrapLocationChange {
    val changeId = UUID.randomUUID().toString()
    // The entity takes latitude before longitude.
    val change = LocalTrapLocationChange(changeId, trap.id, latitude, longitude, instant, null)
    CoroutinesRoom.execute(database, true, ChangeInsertTask(this, change))
    return change
}
