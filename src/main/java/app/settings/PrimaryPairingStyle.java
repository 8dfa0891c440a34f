/*
 * Pairing style variants that pass a view id, a normal and a selected drawable, and a label string
 * to PairingStyle. DEFAULT and ALTERNATE are the two shared instances, and they differ in all four
 * resources.
 */
package app.settings;

public final class PrimaryPairingStyle extends PairingStyle {
    public static final PrimaryPairingStyle DEFAULT = new PrimaryPairingStyle(R.id.primary_pairing_style, R.drawable.iver_circleosaurus, R.drawable.iver_circleosaurus_selected, R.string.guest_pairing_style_primary);
    public static final PrimaryPairingStyle ALTERNATE = new PrimaryPairingStyle(R.id.primary_pairing_style_alt, R.drawable.iver_doseyward, R.drawable.iver_doseyward_selected, R.string.guest_pairing_style_primary_alt);

    public PrimaryPairingStyle(int viewId, int iconRes, int selectedIconRes, int labelRes) {
        super(viewId, iconRes, selectedIconRes, labelRes);
    }
}
