/*
 * Holds one shared F_2, built once at class load with t0_2.STRING for both types and "" as its
 * default.
 */
package app.mapentry;

import com.google.protobuf.F_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.t0_2;

public abstract class StringEntry {
    public static final F_2 DEFAULT_ENTRY;

    static {
        p0_2 stringType = t0_2.STRING;
        DEFAULT_ENTRY = new F_2(stringType, stringType, "");
    }
}
