/*
 * Renders the content of one navigation destination, with the case fixed by screenIndex at
 * construction. Index 0 shows EntriesScreenWithViewModel with a SetupActionLambda built from
 * navigator. Every other index calls renderTitledContent with string resources looked up through
 * the composer p3, one icon, and one or two handlers built from navigator. Indices 1 to 12 use
 * SetupActionLambda handlers, while 13 to 15 and the fallback use AnalyticsEventAction.
 * NavGraphBuilderLambda registers index 0 as its "logs" destination.
 */
package app.about

import B3.Q_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.addtrap.AddTrapIconSet
import app.addtrap.AddTrapSettingIcons
import app.addtrap.AnalyticsEventAction
import app.dradavio.SetupActionLambda
import app.ui.common.EntriesScreenWithViewModel
import app.ui.common.getStringResource
import app.ui.common.renderTitledContent

/**
 * Content of one navigation destination, chosen by [screenIndex].
 */
public class ScreenContentLambda : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Passed into every handler built in invoke. No case reads any other state from the instance
     * besides screenIndex.
     */
    public val navigator: Q_2
    /**
     * Values 0 to 15 have their own case. Any other value, negative or larger, falls to the else
     * branch.
     */
    public val screenIndex: Int

    /**
     * Both values are stored as given, with no range check, so an out-of-range index quietly
     * selects the fallback screen.
     */
    public constructor(navigator: Q_2, screenIndex: Int) {
        this.navigator = navigator
        this.screenIndex = screenIndex
    }

    /**
     * Each call builds new handler instances for the chosen case. None are cached on this object,
     * and every string is looked up again through p3.
     */
    public override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        when (screenIndex) {
            0 -> {
                // This is the only case that does not go through renderTitledContent. Its handler
                // is SetupActionLambda with index 2, and no strings are looked up.
                EntriesScreenWithViewModel(
                    modifier = null,
                    onNavigate = SetupActionLambda(navigator, 2),
                    composer = p3,
                    changed = 0
                )
            }
            1 -> {
                // Single-action layout: secondaryLabel and secondaryHandler are null and defaults
                // is 96. Every case with nulls here passes 96, while the three cases that supply
                // both secondary arguments pass 0. The action label resource is shared by every
                // case except 11 and the fallback.
                renderTitledContent(
                    title = getStringResource(p3, 2132017278),
                    description = getStringResource(p3, 2132017277),
                    icon = AddTrapIconSet.ninthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 6),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            2 -> {
                // Two-button case. Both handlers come from the same navigator with
                // SetupActionLambda indices 7 and 8, and defaults is 0 like the other cases that
                // supply both secondary arguments.
                val nav = navigator
                renderTitledContent(
                    title = getStringResource(p3, 2132017273),
                    description = getStringResource(p3, 2132017272),
                    icon = AddTrapIconSet.tenthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(nav, 7),
                    secondaryLabel = getStringResource(p3, 2132017276),
                    secondaryHandler = SetupActionLambda(nav, 8),
                    composer = p3,
                    changed = 384,
                    defaults = 0
                )
            }
            3 -> {
                // Cases 3 to 10 differ only in title and description resources, the AddTrapIconSet
                // icon and the handler index. Handler indices do not follow screenIndex: case 3
                // uses 12 with twelfthIcon, and case 4 uses 5 with firstIcon.
                renderTitledContent(
                    title = getStringResource(p3, 2132017262),
                    description = getStringResource(p3, 2132017261),
                    icon = AddTrapIconSet.twelfthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 12),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            4 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017282),
                    description = getStringResource(p3, 2132017281),
                    icon = AddTrapIconSet.firstIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 5),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            5 -> {
                // Cases 5 to 10 take consecutive SetupActionLambda indices 18 to 23 and
                // consecutive icons secondIcon to seventhIcon, so case 8, for example, uses index
                // 21 and fifthIcon.
                renderTitledContent(
                    title = getStringResource(p3, 2132017275),
                    description = getStringResource(p3, 2132017274),
                    icon = AddTrapIconSet.secondIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 18),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            6 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017258),
                    description = getStringResource(p3, 2132017257),
                    icon = AddTrapIconSet.thirdIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 19),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            7 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017268),
                    description = getStringResource(p3, 2132017267),
                    icon = AddTrapIconSet.fourthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 20),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            8 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017284),
                    description = getStringResource(p3, 2132017283),
                    icon = AddTrapIconSet.fifthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 21),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            9 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017266),
                    description = getStringResource(p3, 2132017265),
                    icon = AddTrapIconSet.sixthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 22),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            10 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017256),
                    description = getStringResource(p3, 2132017255),
                    icon = AddTrapIconSet.seventhIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 23),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            11 -> {
                val nav = navigator
                // Second two-button case. It takes its icon from AddTrapSettingIcons and passes
                // its own action label, with SetupActionLambda indices 28 and 29. Its secondary
                // label resource is the same one the fallback case uses.
                renderTitledContent(
                    title = getStringResource(p3, 2132017312),
                    description = getStringResource(p3, 2132017311),
                    icon = AddTrapSettingIcons.seventhIcon,
                    actionLabel = getStringResource(p3, 2132017315),
                    actionHandler = SetupActionLambda(nav, 28),
                    secondaryLabel = getStringResource(p3, 2132018043),
                    secondaryHandler = SetupActionLambda(nav, 29),
                    composer = p3,
                    changed = 384,
                    defaults = 0
                )
            }
            12 -> {
                // Last case that uses SetupActionLambda, with index 26. Like case 11, it takes its
                // icon from AddTrapSettingIcons.
                renderTitledContent(
                    title = getStringResource(p3, 2132017314),
                    description = getStringResource(p3, 2132017313),
                    icon = AddTrapSettingIcons.firstIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = SetupActionLambda(navigator, 26),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            13 -> {
                // Cases 13 to 15 switch to AnalyticsEventAction with indices 1, 2 and 3 and the
                // settings icons secondIcon to fourthIcon, keeping the single-action layout.
                renderTitledContent(
                    title = getStringResource(p3, 2132017302),
                    description = getStringResource(p3, 2132017301),
                    icon = AddTrapSettingIcons.secondIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = AnalyticsEventAction(navigator, 1),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            14 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017304),
                    description = getStringResource(p3, 2132017303),
                    icon = AddTrapSettingIcons.thirdIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = AnalyticsEventAction(navigator, 2),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            15 -> {
                renderTitledContent(
                    title = getStringResource(p3, 2132017306),
                    description = getStringResource(p3, 2132017305),
                    icon = AddTrapSettingIcons.fourthIcon,
                    actionLabel = getStringResource(p3, 2132017794),
                    actionHandler = AnalyticsEventAction(navigator, 3),
                    secondaryLabel = null,
                    secondaryHandler = null,
                    composer = p3,
                    changed = 384,
                    defaults = 96
                )
            }
            else -> {
                val nav = navigator
                // Fallback for every screenIndex outside 0..15. It uses a two-button layout with
                // AnalyticsEventAction indices 5 and 6, its own action label, and the sixthIcon of
                // AddTrapSettingIcons.
                renderTitledContent(
                    title = getStringResource(p3, 2132017297),
                    description = getStringResource(p3, 2132017296),
                    icon = AddTrapSettingIcons.sixthIcon,
                    actionLabel = getStringResource(p3, 2132017295),
                    actionHandler = AnalyticsEventAction(nav, 5),
                    secondaryLabel = getStringResource(p3, 2132018043),
                    secondaryHandler = AnalyticsEventAction(nav, 6),
                    composer = p3,
                    changed = 384,
                    defaults = 0
                )
            }
        }
    }
}
