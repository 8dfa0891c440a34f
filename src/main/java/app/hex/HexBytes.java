/*
 * Formats a byte array as uppercase hex pairs joined by dashes behind a "(0x) " prefix. It carries
 * the same array through an Android Parcel by writing it with writeByteArray.
 */
package app.hex;

import app.dradavio.ActivityListRecord;

import android.os.Parcel;
import android.os.Parcelable;

public final class HexBytes implements Parcelable {
    public byte[] bytes;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static final Creator<HexBytes> CREATOR = new ActivityListRecord(20);

    public HexBytes(byte[] bytes) {
        // Stores the caller's array itself, so later writes to that array show up in toString and
        // in what gets parceled.
        this.bytes = bytes;
    }

    public String toString() {
        byte[] bytes = this.bytes;
        int length = bytes != null ? bytes.length : 0;
        if (length == 0) {
            return "";
        }
        // Each byte takes two digits, plus a dash between neighbours: {0x0A, 0xFF} needs 2*3-1 = 5
        // chars and yields "(0x) 0A-FF". Null or empty input already returned "" above, without
        // the prefix.
        char[] out = new char[length * 3 - 1];
        for (int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            // Masking with 255 before the shift drops the sign, so byte -1 gives 255 >>> 4 = 15,
            // the digit F.
            out[i * 3] = HEX_DIGITS[(b & 255) >>> 4];
            out[i * 3 + 1] = HEX_DIGITS[b & 15];
            if (i != bytes.length - 1) {
                out[i * 3 + 2] = '-';
            }
        }
        String sep = "(0x) ";
        return sep.concat(new String(out));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeByteArray(this.bytes);
    }

    public HexBytes() {}
}
