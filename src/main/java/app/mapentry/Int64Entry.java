/*
 * Holds one shared F_2, built once at class load from the STRING and INT64 constants of t0_2 with
 * a Long 0 default.
 */
package app.mapentry;

import com.google.protobuf.F_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.t0_2;

public abstract class Int64Entry {
    public static final F_2 DEFAULT_ENTRY;

    static {
        p0_2 keyType = t0_2.STRING;
        t0_2 valueType = t0_2.INT64;
        Long defaultValue = 0L;
        DEFAULT_ENTRY = new F_2(keyType, valueType, defaultValue);
    }
}
