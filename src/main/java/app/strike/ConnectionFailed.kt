/*
 * Carries the time and trap name of a failed connection through a Parcel so it can travel as an
 * Intent extra. Fields are written as instant then name, and must be read back in that same order.
 */
package app.strike

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

data class ConnectionFailed(
    val at: Instant,
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(at)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Failed(at=$at, name=$name)"
    }

    companion object CREATOR : Parcelable.Creator<ConnectionFailed> {
        override fun createFromParcel(parcel: Parcel): ConnectionFailed {
            // The name was written non-null by writeToParcel, so the non-null assertion holds for
            // parcels made that way.
            return ConnectionFailed(parcel.readSerializable() as Instant, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConnectionFailed?> {
            return arrayOfNulls(size)
        }
    }
}
