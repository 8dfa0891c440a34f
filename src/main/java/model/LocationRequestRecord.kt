package model

/**
 * A strike entry of a trap's event list (see [ServiceRequestRecord]); diff.DeviceChangeDetector also
 * compares its strike's type and test flag.
 */
interface LocationRequestRecord : ServiceRequestRecord {
    val strike: Strike
}
