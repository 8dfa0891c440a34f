/*
 * Renders one of the A24 install steps as navigation route content. Variants 0 and 1 show a
 * flow-specific illustration, and every other variant shows a closing step with an extra info
 * action. Each button delegates to a SetupActionLambda over the nav controller with its own action
 * number, and the flow decides which screen, image and secondary label appear.
 */
package app.addtrap

import addtrap.FlowType
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.screens.InfoScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.dradavio.SetupActionLambda
import app.ui.common.StringResources

/**
 * Content of the A24 install step routes; [variant] picks the step and
 * [flow] picks the illustration and the optional secondary label.
 */
class FlowScreenContent(
    private val flow: FlowType,
    private val navController: NavController,
    private val variant: Int,
) : @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (variant) {
            // Uses the variant-0 icon, so a flow other than the three A24 ones throws when this
            // step composes.
            0 -> InfoScreen(
                heading = StringResources.stringOf(0x7f140080),
                body = StringResources.stringOf(0x7f14007f),
                infoImage = FlowIconContent(flow, 0),
                cta = StringResources.stringOf(0x7f140282),
                onCtaClick = SetupActionLambda(navController, 9),
            )
            // The box flow gets its own text, image and action 10 in place of the flow icon; every
            // other flow shows the variant-1 icon and goes to action 11.
            1 -> if (flow == FlowType.A24WithBox) InfoScreen(
                heading = StringResources.stringOf(0x7f14006c),
                body = StringResources.stringOf(0x7f14006b),
                infoImage = ScreenLambdas.boxImage,
                cta = StringResources.stringOf(0x7f140282),
                onCtaClick = SetupActionLambda(navController, 10),
            ) else InfoScreen(
                heading = StringResources.stringOf(0x7f140076),
                body = StringResources.stringOf(0x7f140075),
                infoImage = FlowIconContent(flow, 1),
                cta = StringResources.stringOf(0x7f140282),
                onCtaClick = SetupActionLambda(navController, 11),
            )
            else -> InfoScreen(
                heading = StringResources.stringOf(0x7f140064),
                body = StringResources.stringOf(0x7f140063),
                infoImage = ScreenLambdas.stepImage,
                cta = StringResources.stringOf(0x7f140282),
                onCtaClick = SetupActionLambda(navController, 24),
                onInfoClick = SetupActionLambda(navController, 25),
                secondaryLabel = if (flow == FlowType.A24WithBox) StringResources.stringOf(0x7f140077) else null,
            )
        }
    }
}
