package app.location

import androidx.room.CoroutinesRoom
import app.data.dao.TrapDao
import app.data.dao.TrapSource
import app.data.dao.UpdateTrapLocationCallable

/**
 * Points the trap with [trapId] at the location change [locationId] and its coordinates (the
 * TrapDao statement "UPDATE Trap SET location_id, location_longitude, location_latitude"), in one
 * transaction. Only the Room implementation holds that statement, so the trap source must be the
 * TrapDao the app component provides.
 */
internal suspend fun TrapSource.updateLocation(locationId: String, longitude: Float, latitude: Float, trapId: String) {
    val dao = this as TrapDao
    // The callable binds its third and fourth arguments to the longitude and latitude columns in
    // that order.
    CoroutinesRoom.execute(dao.database, true, UpdateTrapLocationCallable(dao, locationId, longitude, latitude, trapId))
}
