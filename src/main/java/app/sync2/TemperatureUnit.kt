/*
 * Formats Celsius readings in a chosen unit, appending the unit's localized label to the converted
 * whole number.
 */
package app.sync2

import android.content.Context
import androidx.annotation.StringRes
import nz.torneren.R

enum class TemperatureUnit(
    @param:StringRes val labelResId: Int,
    private val converter: (Number) -> Int,
) {
    C(R.string.unit_c, { it.toInt() }), // Source data is Celsius
    /**
     * Float math then truncation: 21 gives 21 × 1.8 + 32 = 69.8, shown as 69.
     */
    F(R.string.unit_f, { (it.toInt() * (9f / 5f) + 32).toInt() });

    fun format(context: Context, temperature: Int): String {
        val converted = converter(temperature)
        return "$converted${context.getString(labelResId)}"
    }
}
