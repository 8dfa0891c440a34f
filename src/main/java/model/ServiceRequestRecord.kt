package model

import java.time.Instant

/**
 * An entry of a trap's event list as diff.DeviceChangeDetector compares them: two entries of one
 * class at one [timestamp] are the same entry.
 */
interface ServiceRequestRecord {
    fun timestamp(): Instant
}
