package app.di

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.common.BottomContent
import app.common.TopContent

// Column stacking the two sections, top to bottom.
val ScreenContentLambda: @Composable () -> Unit = {
    Column {
        // Both nulls leave the top section's optional inputs unset.
        TopContent(null, null)
        BottomContent()
    }
}
