/*
 * Parcelable notice that a named trap produced count new strikes at a given instant, usable as an
 * Intent extra. writeToParcel and createFromParcel both keep the order instant, name, count.
 */
package app.strike

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

data class NewStrikes(
    val at: Instant,
    val name: String,
    val count: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(at)
        parcel.writeString(name)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewStrikes> {
        override fun createFromParcel(parcel: Parcel): NewStrikes {
            // Any change to the write order above must be mirrored here, or the fields decode
            // wrongly.
            return NewStrikes(parcel.readSerializable() as Instant, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<NewStrikes?> {
            return arrayOfNulls(size)
        }
    }
}
