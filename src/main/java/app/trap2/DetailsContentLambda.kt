/*
 * Draws a scrollable trap-details screen from state.data and opens editing bottom sheets on
 * demand. invoke(padding) builds three bordered cards of DetailLine rows, and each edit action
 * only sets one of the MutableState flags passed in by the caller. While a flag is true, the
 * matching ModalBottomSheet is composed. A sheet's save or close handler first calls the caller's
 * callback, where one exists, then launches work on scope and clears the flag once that job ends.
 * Because the flags belong to the caller, the caller can also open or close these sheets.
 */
package app.trap2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.traps2.ConnectedTrap
import components.DetailLine
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import maps.SyncStatusIcon
import markers.TrapMarker
import model.BadgeKind
import model.MountType
import model.Trap2Point
import theme.BorderColor
import theme.HeadlineStyle
import theme.MapOutlineColor
import util.ScanDate

/**
 * Displays editable detail information about the selected trap.
 */
class DetailsContentLambda(
  private val scrollState: ScrollState,
  private val state: ConnectedTrap,
  private val autoShowDialog: MutableState<Boolean>,
  private val onCloseSheet: MutableState<Boolean>,
  private val onMountTypeSelected: (MountType) -> Unit,
  private val showBatteryInfo: MutableState<Boolean>,
  private val onOpenSheet: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val onNameChanged: (String) -> Unit,
  private val onLocationChanged: (Trap2Point) -> Unit
) {

  /**
   * The opt-in is required because ModalBottomSheet and its state APIs are experimental in
   * Material3; only the top of the given padding is used.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  operator fun invoke(padding: PaddingValues) {
    val trap = state
    // The scroll position lives in the caller-owned scrollState, so it survives recomposition of
    // this composable.
    Column(
      modifier = Modifier
        .padding(top = padding.calculateTopPadding())
        .verticalScroll(scrollState)
    ) {
      // Spacing of 20dp separates the headline, the card group and the closing spacer.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
      ) {
        Text(
          text = stringResource(id = 2132018321),
          color = Color.Black,
          style = HeadlineStyle
        )
        Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
          Column(
            modifier = Modifier
              .shadow(elevation = 10.dp, shape = RoundedCornerShape(10.dp), spotColor = BorderColor)
              .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
              .background(Color.White, RoundedCornerShape(10.dp))
          ) {
            // The edit button only sets autoShowDialog; the name sheet further down reacts to that
            // flag.
            DetailLine(
              title = stringResource(id = 2132018330),
              value = trap.data.name,
              action = {
                EditButton(onClick = { autoShowDialog.value = true })
              }
            )
            // The mount-type row and its divider appear only for BadgeKind.a24.
            if (trap.data.type == BadgeKind.a24) {
              Divider(color = BorderColor)
              // Tree, Post and Wall each map to their own label, and any other mountType falls to
              // the else label; the menu uses onCloseSheet as its expanded flag.
              DetailLine(
                title = stringResource(id = 2132018319),
                value = when (trap.data.mountType) {
                  MountType.Tree -> stringResource(id = 2132018320)
                  MountType.Post -> stringResource(id = 2132018318)
                  MountType.Wall -> stringResource(id = 2132018316)
                  else -> stringResource(id = 2132018317)
                },
                action = {
                  MountTypeMenu(expanded = onCloseSheet, onSelect = onMountTypeSelected)
                }
              )
            }
            Divider(color = BorderColor)
            // Coordinates are rounded to three decimals, so -41.28646, 174.77557 shows as
            // "-41.286, 174.776"; String.format uses the default locale, so the decimal mark can
            // be a comma.
            DetailLine(
              title = stringResource(id = 2132018328),
              value = if (trap.data.location != null) {
                "%.3f".format(trap.data.location.latitude) + ", " + "%.3f".format(trap.data.location.longitude)
              } else {
                stringResource(id = 2132018329)
              },
              action = {
                EditButton(onClick = { showBatteryInfo.value = true })
              }
            )
            // The map preview appears only when a location exists, and tapping it opens the same
            // location sheet as the edit button.
            if (trap.data.location != null) {
              SyncStatusIcon(
                modifier = Modifier
                  .fillMaxSize()
                  .height(200.dp)
                  .padding(15.dp)
                  .border(1.dp, MapOutlineColor, RoundedCornerShape(10.dp))
                  .clip(RoundedCornerShape(10.dp)),
                marker = TrapMarker(trap.data.location),
                onClick = { showBatteryInfo.value = true }
              )
            }
          }
          Column(
            modifier = Modifier
              .shadow(elevation = 10.dp, shape = RoundedCornerShape(10.dp), spotColor = BorderColor)
              .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
              .background(Color.White, RoundedCornerShape(10.dp))
          ) {
            DetailLine(
              title = stringResource(id = 2132018331),
              value = trap.data.serialNumber,
              action = {
                CopyButton(value = trap.data.serialNumber)
              }
            )
            Divider(color = BorderColor)
            // A null hardwareVersion shows the fallback string, but CopyButton still receives the
            // raw, possibly null, value.
            DetailLine(
              title = stringResource(id = 2132018323),
              value = trap.data.hardwareVersion ?: stringResource(id = 2132018324),
              action = {
                CopyButton(value = trap.data.hardwareVersion)
              }
            )
            // The firmware row appears only for BadgeKind.c20 and shows fixed text; its edit
            // button raises onOpenSheet.
            if (trap.data.type == BadgeKind.c20) {
              Divider(color = BorderColor)
              DetailLine(
                title = stringResource(id = 2132018327),
                value = "0.2.542",
                action = {
                  EditButton(onClick = { onOpenSheet.value = true })
                }
              )
            }
          }
          Column(
            modifier = Modifier
              .shadow(elevation = 10.dp, shape = RoundedCornerShape(10.dp), spotColor = BorderColor)
              .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
              .background(Color.White, RoundedCornerShape(10.dp))
          ) {
            DetailLine(
              title = stringResource(id = 2132018325),
              value = if (trap.data.lastSyncedAt != null) {
                // Date.from converts the Instant for ScanDate; a null lastSyncedAt shows the
                // fallback string instead.
                Date.from(trap.data.lastSyncedAt).ScanDate()
              } else {
                stringResource(id = 2132018326)
              }
            )
            Divider(color = BorderColor)
            // createdAt is passed to Date.from without a null check, unlike lastSyncedAt.
            DetailLine(
              title = stringResource(id = 2132018322),
              value = Date.from(trap.data.createdAt).ScanDate()
            )
          }
        }
        Spacer(modifier = Modifier.height(30.dp))
      }
      if (autoShowDialog.value) {
        // The sheet state is remembered inside the if, so a fresh, fully expanded state is created
        // each time the flag turns true and is dropped when it turns false.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Any dismissal clears autoShowDialog, which removes the sheet from composition on the
        // next recomposition.
        ModalBottomSheet(
          onDismissRequest = { autoShowDialog.value = false },
          sheetState = sheetState,
          containerColor = Color.Transparent
        ) {
          // onNameChanged runs first; the flag is cleared from invokeOnCompletion, which fires
          // when the launched job ends for any reason, so the sheet stays composed until that job
          // finishes.
          EditNameSheet(
            trap = trap,
            onSave = { name ->
              onNameChanged(name)
              scope.launch { sheetState.b() }.invokeOnCompletion { autoShowDialog.value = false }
            }
          )
        }
      }
    }
    // Within this class, showBatteryInfo is set back to false only in the completion handler after
    // onSave.
    if (showBatteryInfo.value) {
      // confirmValueChange rejects every move to SheetValue.Hidden, so a swipe cannot hide this
      // sheet.
      val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
      )
      // Back press is disabled as well, which leaves saving as the way out.
      ModalBottomSheet(
        onDismissRequest = { autoShowDialog.value = false },
        sheetState = sheetState,
        containerColor = Color.Transparent,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false)
      ) {
        EditLocationSheet(
          trap = trap,
          onSave = { location ->
            onLocationChanged(location)
            scope.launch { sheetState.b() }.invokeOnCompletion { showBatteryInfo.value = false }
          }
        )
      }
    }
    // Like the location sheet, this one refuses the Hidden state, but back press and other
    // dismissals still clear onOpenSheet.
    if (onOpenSheet.value) {
      val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
      )
      ModalBottomSheet(
        onDismissRequest = { onOpenSheet.value = false },
        sheetState = sheetState,
        containerColor = Color.Transparent
      ) {
        // onClose calls no caller callback; it only runs the launched job and then clears
        // onOpenSheet.
        FirmwareSheet(
          trap = trap,
          onClose = {
            scope.launch { sheetState.b() }.invokeOnCompletion { onOpenSheet.value = false }
          }
        )
      }
    }
  }
}
