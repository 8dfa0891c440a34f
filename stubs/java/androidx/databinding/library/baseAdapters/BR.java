// Stand-in for the unserved data binding adapters library (androidx.databinding:databinding-adapters):
// its BR ids; only the "all properties" id is used.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
