/*
 * Captures the arguments of one TrapScreen call; invoking it with a composer calls TrapScreen
 * again with those stored values.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import app.runtime.RuntimeSupport
import kotlin.jvm.internal.Lambda

class ContentLambda(val text: String, val modifier: Modifier, val style: TextStyle, val onClick: Function1<*, *>, val iconRes: Int, val enabled: Boolean, val rowCount: Int, val columnCount: Int, val alignment: ColorProducer?, val changed: Int, val changedOther: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        // Only changed gets its lowest bit set and goes through updateChangedFlags; changedOther
        // is passed on as stored. For example, changed 4 becomes 5.
        val d0 = RuntimeSupport.updateChangedFlags(changed or 1)
        TrapScreen(text, modifier, style, onClick, iconRes, enabled, rowCount, columnCount, alignment, composer, d0, changedOther)
    }
}
