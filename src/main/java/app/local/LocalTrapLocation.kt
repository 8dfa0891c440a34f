package app.local

import androidx.room.ColumnInfo
import model.GeoLocation

/**
 * A trap's position as stored inside the Trap row; embedded under the `location_` prefix, so its
 * columns are location_id, location_latitude and location_longitude.
 */
data class LocalTrapLocation(
    @ColumnInfo(name = "id") override val id: String,
    @ColumnInfo(name = "latitude") override val latitude: Float,
    @ColumnInfo(name = "longitude") override val longitude: Float,
) : GeoLocation
