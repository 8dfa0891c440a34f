/*
 * Builds lookup tables at class load that turn an enum constant's ordinal into a small case
 * number, and exposes the TrapModel and MountType tables as public fields. Any slot not set stays
 * 0, because new int arrays start zeroed. Each array is sized by values().length, so every ordinal
 * of that enum stays in range.
 */
package app.trap2;

import app.device.DeviceCondition;
import app.options.FourWayChoice;
import app.options.TwoWayChoice;
import app.trapinfo.MountType;
import app.trapinfo.TrapModel;

// Maps enum ordinals to the case indices used by enum switches.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$trapinfo$TrapModel;
    public static final int[] $SwitchMap$app$trapinfo$MountType;

    static {
        int[] trapModels = new int[TrapModel.values().length];
        // Each assignment sits in its own try. If a constant is missing at run time, the
        // NoSuchFieldError is caught and only that slot stays 0, while the rest of the table and
        // class initialization still complete.
        try {
            // Whatever ordinal a24 has, that slot holds 1, and c20's slot holds 2; any other
            // TrapModel reads 0.
            trapModels[TrapModel.a24.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            trapModels[TrapModel.c20.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trapinfo$TrapModel = trapModels;
        int[] mountTypes = new int[MountType.values().length];
        try {
            // box, tree and stand get 1, 2 and 3. If the enum declared them in the order tree,
            // box, stand, the array would read {2, 1, 3}.
            mountTypes[MountType.box.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mountTypes[MountType.tree.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mountTypes[MountType.stand.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trapinfo$MountType = mountTypes;
        int[] twoWayChoices = new int[TwoWayChoice.values().length];
        try {
            twoWayChoices[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            twoWayChoices[0] = 2;
        } catch (NoSuchFieldError e) {}
        int[] fourWayChoices = new int[FourWayChoice.values().length];
        try {
            fourWayChoices[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fourWayChoices[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fourWayChoices[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fourWayChoices[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] deviceConditions = new int[DeviceCondition.values().length];
        try {
            deviceConditions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[7] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[2] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[3] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[4] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            deviceConditions[5] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
