package bluetooth

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The application-wide manager of the trap beacons found by the background scan; the component
 * keeps one instance and injects it into nz.torneren.ScanResultReceiver. No caller reads a member
 * of it yet. It keeps the clock it is built with.
 */
@Singleton
class BeaconManager @Inject constructor(val clock: java.time.Clock)
