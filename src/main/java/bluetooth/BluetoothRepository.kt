package bluetooth

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The application-wide Bluetooth repository that the Chirp repository (app.strike.ProjectRepository)
 * is built on. The component keeps one instance; no caller reads a member of it yet.
 */
@Singleton
class BluetoothRepository @Inject constructor()
