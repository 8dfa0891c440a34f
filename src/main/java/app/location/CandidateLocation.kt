/*
 * Holds a longitude and latitude pair as floats. It can be built from a stored location record, an
 * Android Location or a GeoJSON Point. It is written to a Parcel as two floats, longitude first.
 */
package app.location

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.location.ParcelableCreator
import com.mapbox.geojson.Point
import model.GeoLocation as LocationRecord

data class CandidateLocation(
    val longitude: Float,
    val latitude: Float
) : Parcelable {
    constructor(other: LocationRecord) : this(other.longitude, other.latitude)
    /**
     * Location and Point give doubles, so these narrow to Float and keep only about seven
     * significant digits.
     */
    constructor(other: Location) : this(other.longitude.toFloat(), other.latitude.toFloat())
    constructor(other: Point) : this(other.longitude().toFloat(), other.latitude().toFloat())

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Whatever reads this parcel must read the two floats back in this same order, or the
     * coordinates come out swapped.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeFloat(longitude)
        dest.writeFloat(latitude)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CandidateLocation> =
            ParcelableCreator(2) as Parcelable.Creator<CandidateLocation>
    }
}
