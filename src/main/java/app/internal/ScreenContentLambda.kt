/*
 * Renders a screen's content as a composable function of three arguments: a scope, the Composer
 * and an int. It draws a column that is aligned to the top and centered horizontally, holding an
 * item list followed by a divider. A localized string labels the whole column for accessibility.
 * Constructor values pass through to the list for drawing, while the state, coroutine scope,
 * navigator, controller and theme are bound into a selection callback that forwards each selection
 * to handleSelection.
 */
package app.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.control.Controller
import app.navigation.Navigator
import app.resources.localizedString
import app.state.StateHolder
import app.theme.Theme
import app.theme.Typography
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import y.n_2

/**
 * Captures all inputs as constructor properties, so invoke needs only the three arguments that the
 * Function3 contract fixes.
 */
public class ScreenContentLambda(
    public val backgroundColor: Long,
    public val state: MutableState<Any?>,
    public val callbacks: CoroutineScope,
    public val navigator: Navigator,
    public val controller: Controller,
    public val theme: Theme,
    public val stateHolder: StateHolder,
    public val typography: Typography,
    public val insets: Insets
) : Lambda<Unit>(3), Function3<n_2, Composer, Int, Unit> {

    @Composable
    public override operator fun invoke(scope: n_2, composer: Composer, int: Int) {
        // Read before the modifier is built, because the semantics block below captures it.
        val label = localizedString(composer, 2132017645)
        // With mergeDescendants set to false, the children keep their own semantics nodes instead
        // of folding them into this description.
        val semantics = Modifier.semantics(mergeDescendants = false) {
            contentDescription = label
        }
        Column(
            modifier = semantics,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // seven rows tall, less one spacing
            val columnPadding = Modifier
                .height(itemHeight * 7 - itemSpacing)
                .padding(horizontal = horizontalPadding)
            // The list gets only this one-argument lambda, so the scope, state, navigator,
            // controller and theme stay captured here and never reach the list.
            val contentWithPadding: (Any?) -> Unit = { selection ->
                handleSelection(
                    selection,
                    callbacks,
                    state,
                    navigator,
                    controller,
                    theme
                )
            }
            ItemList(
                columnPadding,
                backgroundColor,
                contentWithPadding,
                stateHolder,
                typography,
                controller,
                insets,
                composer,
                6
            )
            // Emitted after ItemList, so the divider sits below the list and takes the insets'
            // color.
            SectionDivider(null, 0.0F, insets.color, composer, 0)
        }
    }
}
