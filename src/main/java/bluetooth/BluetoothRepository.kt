package bluetooth

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The application-wide Bluetooth repository that the Chirp repository (app.strike.ProjectRepository)
 * is built on, over the Bluetooth ids and the beacon manager it is given. The component keeps one instance;
 * no caller reads a member of it yet.
 */
@Singleton
class BluetoothRepository @Inject constructor(val ids: app.di.ViewListener, val beaconManager: BeaconManager)
