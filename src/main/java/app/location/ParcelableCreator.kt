package app.location

import android.os.Parcel
import android.os.Parcelable

/**
 * The app's shared Parcelable creator; [kind] selects the type it reads. Kind 2 is
 * [CandidateLocation], written as longitude then latitude.
 */
class ParcelableCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Longitude was written first, so it is read first.
        2 -> CandidateLocation(longitude = parcel.readFloat(), latitude = parcel.readFloat())
        else -> throw IllegalArgumentException("No parcelable type of kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        2 -> arrayOfNulls<CandidateLocation>(size)
        else -> throw IllegalArgumentException("No parcelable type of kind $kind")
    }
}
