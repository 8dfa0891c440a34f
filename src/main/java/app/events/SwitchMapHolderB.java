/*
 * Lookup table from EntryType ordinal to switch case label in another order: ordinal 1 gives 1, 3
 * gives 2, 2 gives 3 and 0 gives 4.
 */
package app.events;

public abstract class SwitchMapHolderB {

    public static final int[] $SwitchMap$measurement$EntryType = new int[EntryType.values().length];

    static {
        try {
            $SwitchMap$measurement$EntryType[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$measurement$EntryType[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$measurement$EntryType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$measurement$EntryType[0] = 4;
        } catch (NoSuchFieldError e) {}
    }

}
