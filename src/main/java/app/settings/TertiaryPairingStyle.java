/*
 * Pairing style with one shared instance, TERTIARY, which hands its view id, normal and selected
 * drawables and label string to PairingStyle.
 */
package app.settings;

public final class TertiaryPairingStyle extends PairingStyle {
    public static final TertiaryPairingStyle TERTIARY = new TertiaryPairingStyle(R.id.tertiary_pairing_style, R.drawable.iver_headphones, R.drawable.iver_headphones_selected, R.string.guest_pairing_style_tertiary);

    public TertiaryPairingStyle(int viewId, int iconRes, int selectedIconRes, int labelRes) {
        super(viewId, iconRes, selectedIconRes, labelRes);
    }
}
