/*
 * Renders a panel with rounded top corners for choosing what a strike caught. It shows a close
 * button, a title and description, species buttons valid for the trap type, a row of fixed
 * non-species options, and Save and Cancel. The choice is held in local state seeded from
 * strike.typeDestroyed. Save hands a copy of the strike carrying that choice to onSelect, while
 * close and Cancel both call primaryText.
 */
package app.trap2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.consent.BadgeKind
import app.consent.CatchType
import app.local.LocalStrike
import app.ui.AppButton
import app.ui.AppIconButton
import app.ui.BodyTextStyle
import app.ui.ButtonSize
import app.ui.ButtonStyle
import app.ui.SecondaryTextColor
import app.ui.TitleTextStyle

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TrapDetails(
    trapType: BadgeKind,
    strike: LocalStrike,
    primaryText: () -> Unit,
    onSelect: (LocalStrike) -> Unit,
    list: List<CatchType>
) {

    // These three are offered whatever the trap type, in a separate row below the divider.
    val otherOptions = listOf(CatchType.other, CatchType.notseen, CatchType.testFire)
    val region = LocalRegion.current
    // remember keeps the choice across recompositions so taps survive, but having no key means a
    // different strike passed in later does not reset it.
    val selected = remember { mutableStateOf(strike.typeDestroyed) }
    // This keeps the region's order and drops types not listed for trapType. A trap type missing
    // from speciesByTrapType gives null, so the comparison is false and no species buttons show.
    // For example, c20 in a region listing rat, stoat and mouse yields rat and mouse.
    val species = region.catchTypeComponentNames.filter { speciesByTrapType[trapType]?.contains(it) == true }

    // With the constant key true this runs once on first composition, re-reading the strike's
    // value, and does not rerun when strike changes.
    LaunchedEffect(true) {
        selected.value = strike.typeDestroyed
    }

    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(top = 20.dp)
            .padding(bottom = 50.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The close icon calls the same primaryText callback as Cancel, so the pending choice
            // is discarded.
            AppIconButton(
                onClick = primaryText,
                style = ButtonStyle.secondary,
                size = ButtonSize.small,
                iconOnly = true,
                content = { Icon(Icons.Default.Close, contentDescription = null) }
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(2132018250), color = Color.Black, style = TitleTextStyle)
                Text(
                    text = stringResource(2132018249),
                    color = SecondaryTextColor,
                    textAlign = TextAlign.Center,
                    style = BodyTextStyle
                )
            }
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                maxItemsInEachRow = 2
            ) {
                // Tapping only updates local state, and nothing leaves the panel until Save. The
                // button matching the current choice is styled primary and the rest secondary.
                species.forEach { catchType ->
                    AppButton(
                        onClick = { selected.value = catchType },
                        style = if (selected.value == catchType) ButtonStyle.primary else ButtonStyle.secondary
                    ) {
                        Text(catchType.name)
                    }
                }
            }
            Divider()
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                maxItemsInEachRow = 3
            ) {
                // This uses the same select-and-highlight pattern as the species row, with three
                // buttons per row.
                otherOptions.forEach { catchType ->
                    AppButton(
                        onClick = { selected.value = catchType },
                        style = if (selected.value == catchType) ButtonStyle.primary else ButtonStyle.secondary
                    ) {
                        Text(catchType.name)
                    }
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onSelect(strike.copy(typeDestroyed = selected.value)) },
                    style = ButtonStyle.primary
                ) {
                    Text("Save")
                }
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = primaryText,
                    style = ButtonStyle.text
                ) {
                    Text("Cancel")
                }
            }
        }
    }

}

/**
 * Trap types absent from this map get no species buttons in TrapDetails, only the other options.
 */
val speciesByTrapType: Map<BadgeKind, List<CatchType>> = mapOf(
    BadgeKind.a24 to listOf(CatchType.mouse, CatchType.rat, CatchType.hedgehog, CatchType.stoat),
    BadgeKind.c20 to listOf(CatchType.mouse, CatchType.rat)  // C20 is mouse/rat only
)
