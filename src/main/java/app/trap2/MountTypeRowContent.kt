/*
 * Draws one selectable tile per mount option inside a flow row, each with the option's icon and
 * localized label. Tapping a tile writes its option into the caller-owned MutableState. Every tile
 * compares itself with that state, so one tap recomposes all tiles and moves the highlight.
 */
package app.trap2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.model.MountOption
import app.ui.common.UiHelpers
import app.ui.theme.TileBackground
import app.ui.theme.TileLabelStyle
import app.ui.theme.TileSelectedBackground
import app.ui.theme.TileSelectedBorder

@Composable
fun FlowRowScope.MountTypeRowContent(
  mountTypes: List<MountOption>,
  mountType: MutableState<MountOption>
) {
  mountTypes.forEach { type ->
    val interactionSource = remember { MutableInteractionSource() }
    // Each tile gets its own interaction source, remembered by its call position in the loop, so
    // pressing one tile leaves the others unhighlighted.
    val isPressed = interactionSource.collectIsPressedAsState()
    // A pressed tile is highlighted as well as the selected one, so feedback shows before the
    // click completes and the state changes.
    val isSelected = mountType.value == type || isPressed.value
    val selectedColor = if (isSelected) {
      TileSelectedBackground
    } else {
      TileBackground
    }

    // With a null indication there is no default ripple, so the background and border colours are
    // the only touch feedback.
    Column(
      modifier = androidx.compose.foundation.layout.a_2.c(Modifier.fillMaxWidth(0.3f))
        .clip(RoundedCornerShape(10.dp))
        .background(selectedColor, RoundedCornerShape(20.dp))
        .border(2.dp, if (isSelected) TileSelectedBorder else Color.Transparent, RoundedCornerShape(20.dp))
        .clickable(
          interactionSource = interactionSource,
          indication = null
        ) {
          mountType.value = type
        },
      verticalArrangement = Arrangement.spacedBy(5.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The same localized label serves as the image's content description and as the visible
      // text.
      Image(painterResource(type.icon), UiHelpers.localString(type.label))
      Text(UiHelpers.localString(type.label), style = TileLabelStyle)
    }
  }
}
