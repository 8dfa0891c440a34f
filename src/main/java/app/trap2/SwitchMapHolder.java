package app.trap2;

import app.trapinfo.TrapModel;

// Maps trap model ordinals to the case indices used by enum switches.
public abstract class SwitchMapHolder {
    /**
     * Case numbers here are c20=1 and a24=2, the reverse of EnumSwitchMaps, so the two tables
     * cannot be swapped.
     */
    public static final int[] $SwitchMap$app$trapinfo$TrapModel;

    static {
        int[] trapModels = new int[TrapModel.values().length];
        try {
            trapModels[TrapModel.c20.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            trapModels[TrapModel.a24.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trapinfo$TrapModel = trapModels;
    }
}
