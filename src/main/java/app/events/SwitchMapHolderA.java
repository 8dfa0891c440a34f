/*
 * Lookup table from EntryType ordinal to switch case label. Ordinals 0 to 3 map to labels 1 to 4
 * in order, and any further ordinal stays 0.
 */
package app.events;

public abstract class SwitchMapHolderA {

    public static final int[] $SwitchMap$measurement$EntryType = new int[EntryType.values().length];

    static {
        try {
            $SwitchMap$measurement$EntryType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$measurement$EntryType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$measurement$EntryType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$measurement$EntryType[3] = 4;
        } catch (NoSuchFieldError e) {}
    }

}
