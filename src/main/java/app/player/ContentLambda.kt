package app.player

import androidx.compose.runtime.Composable

/**
 * Static composable lambda that renders [EmptyContent].
 */
internal object ContentLambda {

    @Composable
    operator fun invoke() {
        // Takes no parameters, so every call renders the same EmptyContent.
        EmptyContent()
    }
}
