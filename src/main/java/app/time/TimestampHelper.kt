package app.time

import model.Project
import java.time.Instant

/**
 * Works out the time shown and sorted by for a project or group from its traps.
 */
object TimestampHelper {

    /**
     * The latest time any of the project's traps was heard from: a trap's last sync, or its
     * creation when it was never synced. A project with no traps gives the epoch, so it sorts
     * before every other.
     */
    @JvmStatic
    fun timestampOf(project: Project): Instant {
        var latest = Instant.EPOCH
        for (trap in project.traps) {
            val heardAt = trap.lastSynced ?: trap.createdAt
            if (heardAt.isAfter(latest)) {
                latest = heardAt
            }
        }
        return latest
    }
}
