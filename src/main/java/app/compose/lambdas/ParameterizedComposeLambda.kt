/*
 * Holds up to five captured values and a flags word. When invoked with a Composer, it casts the
 * values back and calls the composable that `kind` selects. Each public constructor fixes a kind
 * and spreads its arguments over value1..value5, and invoke reads them back in the order the
 * target function takes them, so a constructor and its branch must change together. The generic
 * constructor is the only way to reach kind 1 or the fallback branch. Nothing checks that the
 * values match the kind, so a mismatch shows up only as a ClassCastException when invoked.
 */
package app.compose.lambdas

import achievements.BadgeKind
import components.DfuScreenKt
import components.PlaceholderActivity
import app.ui.common.WebHolder
import containers.Lists
import app.trap2.TrapDetailsKt
import app.ui.share.DfuViewModel
import kotlin.jvm.internal.Lambda
import lambda.ComposableLambda
import app.lambdas2.Composer
import runtime.ComposerHelpers
import screens.AchievementsKt
import state.ListController
import state.ListOptions
import app.local.LocalStrike
import styles.SectionStyle
import app.traps2.ConnectedTrap
import ui.Modifier
import uilayout.LayoutLambda

// Restart lambda for several composables; `kind` selects the composable that is called again.
@Suppress("UNCHECKED_CAST")
class ParameterizedComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val value1: Any?,
    @JvmField val value2: Any?,
    @JvmField val value3: Any?,
    @JvmField val value4: Any?,
    @JvmField val value5: Function<*>?,
    @JvmField val flags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 stores the arguments in value1..value5 in the order TrapRow takes them, so invoke
     * passes them through unchanged.
     */
    constructor(
        item: TrapItem,
        onClick: Function0<*>,
        modifier: Modifier,
        viewModel: TrapViewModel,
        layoutLambda: LayoutLambda,
        flags: Int,
    ) : this(0, item, onClick, modifier, viewModel, layoutLambda, flags)

    /**
     * Kind 2 stores onSelect in value5 and onOpen and onLongPress in value3 and value4. Invoke
     * passes value5 as the third argument of TrapDetails, which restores this parameter order.
     */
    constructor(
        trap: ConnectedTrap,
        onDismiss: Function0<*>,
        onSelect: Function1<*, *>,
        onOpen: Function1<*, *>,
        onLongPress: Function1<*, *>,
        flags: Int,
    ) : this(2, trap, onDismiss, onOpen, onLongPress, onSelect, flags)

    /**
     * Serves kinds that have no dedicated constructor, such as kind 1 (AchievementColumn) and any
     * kind above 6, which falls to ListContainer. Parameters are listed in the target's argument
     * order and named after the field each one lands in, so for kind 1 value3 must be the
     * LocalStrike and value2 the Function0.
     */
    constructor(
        value1: Any?,
        value3: Any?,
        value2: Any?,
        callback: Function1<*, *>,
        value4: Any?,
        flags: Int,
        kind: Int,
    ) : this(kind, value1, value2, value3, value4, callback, flags)

    /**
     * Kind 4 keeps onClick in value2, text in value3 and trap in value4, matching the reads in the
     * DfuScreen branch.
     */
    constructor(
        viewModel: DfuViewModel,
        text: String,
        trap: ConnectedTrap,
        onClick: Function0<*>,
        onResult: Function1<*, *>,
        flags: Int,
    ) : this(4, viewModel, onClick, text, trap, onResult, flags)

    /**
     * Kind 6 stores the factory last, in value5, and onReset and onRelease first. The branch
     * passes value5 first to a_2.b, so that call receives the arguments in this constructor's
     * order.
     */
    constructor(
        factory: Function1<*, *>,
        modifier: Modifier,
        onReset: Function1<*, *>,
        onRelease: Function1<*, *>,
        onUpdate: Function1<*, *>,
        flags: Int,
    ) : this(6, onReset, onRelease, modifier, onUpdate, factory, flags)

    /**
     * Kind 3 puts style and title in value1 and value2 and the modifier in value3. The Section
     * branch reads the modifier first.
     */
    constructor(
        modifier: Modifier,
        style: SectionStyle,
        title: String,
        subtitle: String,
        content: ComposableLambda,
        flags: Int,
    ) : this(3, style, title, modifier, subtitle, content, flags)

    /**
     * Kind 5 fills value1..value5 with title, onClick, modifier, subtitle and content. Placeholder
     * gets them back as modifier, title, subtitle, content, onClick.
     */
    constructor(
        modifier: Modifier,
        title: String,
        subtitle: String,
        content: ComposableLambda,
        onClick: Function0<*>,
        flags: Int,
    ) : this(5, title, onClick, modifier, subtitle, content, flags)

    /**
     * p1 must be the Composer. Each branch sets the lowest bit of the stored flags before
     * ComposerHelpers.updateChangedFlags (flags 6 becomes 7, flags 7 stays 7) and returns Unit
     * after its call. Kinds 0 to 6 have their own branch, and every other value runs the
     * ListContainer branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                TrapScreenKt.TrapRow(
                    value1 as TrapItem,
                    value2 as Function0<Unit>,
                    value3 as Modifier,
                    value4 as TrapViewModel,
                    value5 as LayoutLambda,
                    composer,
                    changed,
                )
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                AchievementsKt.AchievementColumn(
                    value1 as BadgeKind,
                    value3 as LocalStrike,
                    value2 as Function0<Unit>,
                    value5 as Function1<Any?, Unit>,
                    value4 as List<String>,
                    composer,
                    changed,
                )
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                TrapDetailsKt.TrapDetails(
                    value1 as ConnectedTrap,
                    value2 as Function0<Unit>,
                    value5 as Function1<Any?, Unit>,
                    value3 as Function1<Any?, Unit>,
                    value4 as Function1<Any?, Unit>,
                    composer,
                    changed,
                )
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                WebHolder.Section(
                    value3 as Modifier,
                    value1 as SectionStyle,
                    value2 as String,
                    value4 as String,
                    value5 as ComposableLambda,
                    composer,
                    changed,
                )
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                DfuScreenKt.DfuScreen(
                    value1 as DfuViewModel,
                    value3 as String,
                    value4 as ConnectedTrap,
                    value2 as Function0<Unit>,
                    value5 as Function1<Any?, Unit>,
                    composer,
                    changed,
                )
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                PlaceholderActivity.Placeholder(
                    value3 as Modifier,
                    value1 as String,
                    value4 as String,
                    value5 as ComposableLambda,
                    value2 as Function0<Unit>,
                    composer,
                    changed,
                )
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                androidx.compose.ui.viewinterop.a_2.b(
                    value5 as Function1<Any?, Any?>,
                    value3 as Modifier,
                    value1 as Function1<Any?, Any?>,
                    value2 as Function1<Any?, Any?>,
                    value4 as Function1<Any?, Any?>,
                    composer,
                    changed,
                )
                Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = ComposerHelpers.updateChangedFlags(flags or 1)
                Lists.ListContainer(
                    value1 as ListController,
                    value3 as Modifier,
                    value2 as ListOptions,
                    value5 as Function1<Any?, Any?>,
                    value4 as ComposableLambda,
                    composer,
                    changed,
                )
                Unit
            }
        }
    }
}
