/*
 * Composes a body from the padding it is handed: a box whose modifier carries scroll state and
 * colors, holding an indicator raised to z-index 10 and a full-width padded column of entry rows.
 * Sections are drawn first with the shared title and a true flag, then each NamedItem with its own
 * name and a false flag, all using the same onAction. When the flag bits show no change and A()
 * returns true, P() is called instead of composing.
 */
package app.content

import androidx.compose.ui.ZIndexElement
import components.ScrollModifiers
import entries.Entry
import model.NamedItem
import app.ui.common.UiHelpers

class ScaffoldBodyLambda(val colors: V.n_2, val enabled: Boolean, val sections: List<*>, val items: List<*>, val onAction: Function1<*, Unit>, val title: String?) : Function3<F.j0, a0.o_2, Int, Unit> {
    override fun invoke(padding: F.j0, composer: a0.o_2, intValue: Int) {
        var changed = intValue
        // When bits 1 to 3 are all clear, the padding's state is taken from the composer: 4 if
        // g(padding) returns true, otherwise 2.
        if ((intValue and 0xe) == 0) {
            changed = intValue or (if ((composer as a0.s_2).g(padding)) 4 else 2)
        }
        // 0x5b keeps the padding bits and higher bits; e.g. changed = 2 | 16 = 18 goes to the else
        // branch when A() is true, while any other value composes the body.
        if ((changed and 0x5b) != 18 || !(composer as a0.s_2).A()) {
            val modifier = n0.o_2.b
            val refreshModifier = io.sentry.config.a_2.N(ScrollModifiers.withScrollState(modifier, ScrollModifiers.rememberScrollState(composer)), colors)
            val boxPolicy = F.r_2.e(n0.b_2.w, false)
            val composerImpl = composer as a0.s_2
            val boxKeyHash = composerImpl.P
            val boxLocals = composerImpl.n()
            val boxModifier = n0.a_2.d(composer, refreshModifier)
            val nodeFactory = M0.k_2.b
            // Each node emission first checks the applier type; without it a0.e_2.M() runs and a
            // NullPointerException follows.
            val hasApplier = composerImpl.a is a0.f_2
            // emits the box node and applies its policy, locals and modifier
            if (!hasApplier) {
                a0.e_2.M()
                throw NullPointerException()
            }
            composerImpl.Z()
            // When O is true the node is created from nodeFactory, otherwise i0() is called on the
            // composer.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            val setMeasurePolicy = M0.k_2.g
            a0.e_2.Y(composer, boxPolicy, setMeasurePolicy)
            val setLocals = M0.k_2.f
            a0.e_2.Y(composer, boxLocals, setLocals)
            val setKeyHash = M0.k_2.j
            // The key hash is written only when O is set or the stored value K() differs, so an
            // unchanged hash triggers no update.
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                util.D_2.s(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            val setModifier = M0.k_2.d
            a0.e_2.Y(composer, boxModifier, setModifier)
            // refresh indicator drawn above the content
            val indicatorModifier = androidx.compose.foundation.layout.b_2.a.a(modifier, n0.b_2.x).g(ZIndexElement(10.0f))
            V.g_2.a(enabled, colors, indicatorModifier, 0L, 0L, false, composer, 64)
            val fillModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            // Only the top inset comes from the received padding; the other three sides use a
            // fixed 16.
            val topPadding = padding.c()
            val sidePadding = 16f
            val columnModifier = androidx.compose.foundation.layout.a_2.k(fillModifier, sidePadding, topPadding, sidePadding, sidePadding)
            val columnPolicy = F.v_2.a(F.l.c, n0.b_2.M, composer, 0)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnMaterialized = n0.a_2.d(composer, columnModifier)
            if (!hasApplier) {
                a0.e_2.M()
                throw NullPointerException()
            }
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.i0()
            }
            a0.e_2.Y(composer, columnPolicy, setMeasurePolicy)
            a0.e_2.Y(composer, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                util.D_2.s(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            a0.e_2.Y(composer, columnMaterialized, setModifier)
            // sections first, then the named items
            composerImpl.V(-2121075810)
            val onAction = this.onAction
            for (section in sections) {
                UiHelpers.EntryItem(section as Entry, onAction, title, true, composer, 3080, 0)
            }
            composerImpl.r(false)
            composerImpl.V(-2121065836)
            // The list is cast without checking element types; a non-NamedItem element fails when
            // its name is read.
            for (item in items as List<NamedItem>) {
                UiHelpers.EntryItem(item, onAction, item.name, false, composer, 0, 8)
            }
            composerImpl.r(false)
            // The two r(true) calls close the column and then the box, in reverse of the order
            // they were opened.
            composerImpl.r(true)
            composerImpl.r(true)
        } else {
            (composer as a0.s_2).P()
        }
    }
}
