/*
 * Draws a trap summary screen: a header with the trap's name, a local or cloud badge and a count
 * of visible nodes, then a tab row and a pager of summary pages, then a series of modal bottom
 * sheets. Each sheet is composed only while its own MutableState<Boolean> flag is true. The same
 * flags are handed to SummaryPageContent, so the pages and the sheets share that state, while
 * expandedState and onRetry are used only by the sheets here. The pager changes page only through
 * the pagerState and selectedTab given to the tab row's TabSelectAction, because user swiping is
 * turned off.
 */
package app.trap2

import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.about.LaunchActionLambda
import app.about.MessageSheetContent
import app.about.SheetContent
import app.actions.TrapActions
import app.connection.ConnectedState
import app.theme.Colors
import app.theme.TextStyles
import app.traps2.ConnectedTrap
import kotlinx.coroutines.CoroutineScope
import java.time.Instant
import java.util.Locale

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 API. Because the class implements a composable (PaddingValues) -> Unit function type,
 * an instance can be passed wherever such a content lambda is expected, and all its state comes in
 * through the constructor.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SummaryScreenContent(
    val pagerState: PagerState,
    val info: ConnectedTrap,
    val selectedTab: MutableState<SummaryTab>,
    val scope: CoroutineScope,
    val headerVisible: MutableState<Boolean>,
    val detailsVisible: MutableState<Boolean>,
    val linksVisible: MutableState<Boolean>,
    val errorVisible: MutableState<Boolean>,
    val progressVisible: MutableState<Boolean>,
    val tipVisible: MutableState<Boolean>,
    val countsVisible: MutableState<Boolean>,
    val connectionVisible: MutableState<Boolean>,
    val retryVisible: MutableState<Boolean>,
    val nameVisible: MutableState<Boolean>,
    val stateVisible: MutableState<Boolean>,
    val timeVisible: MutableState<Boolean>,
    val actions: TrapActions,
    val onPageAction: la.k_2,
    val onRetry: () -> Unit,
    val expandedState: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {
    /**
     * Only the top inset of the incoming padding is applied; the other sides of paddingValues are
     * not read.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            // Groups the header row and the tab row so that only these two are spaced 20dp apart,
            // apart from the pager below.
            Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
                // SpaceBetween pushes the name column to the start edge and the count column to
                // the end edge, and Bottom alignment lines up their lower edges even when the two
                // columns differ in height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // Device Name
                        Text(
                            text = info.trap.name,
                            color = Color.White,
                            style = TextStyles.title
                        )

                        // Connection type
                        if (!info.trap.isOffline) {
                            // Shown only for a trap that isn't offline; an offline trap shows its
                            // name alone.
                            Box(
                                modifier = Modifier
                                    .background(Colors.badgeBackground, RoundedCornerShape(5.dp))
                                    .padding(horizontal = 8.dp, vertical = 4.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A non-null localConnection wins, so a trap with both a local
                                    // and a cloud route is labelled local, and one with no local
                                    // connection is labelled cloud; either label is upper-cased
                                    // before display.
                                    Text(
                                        text = if (info.trap.localConnection != null) {
                                            stringResource(R.string.connectivity_local).uppercase()
                                        } else {
                                            stringResource(R.string.connectivity_cloud).uppercase()
                                        },
                                        color = Colors.secondaryText,
                                        fontSize = 9.sp,
                                        style = TextStyles.badge
                                    )
                                }
                            }
                        }
                    }

                    // Hidden nodes are left out of both the number and the plural label. The
                    // filter runs once for each, so with 5 nodes of which 2 are hidden, the number
                    // shows "3" and getQuantityString picks the form for a quantity of 3. The
                    // label's first character is upper-cased with the default locale only when it
                    // is lower-case, and any other first character stays as it is.
                    Column(horizontalAlignment = Alignment.End) {
                        // Node count
                        Text(
                            text = info.trap.nodes.filter { node -> !node.isHidden }.size.toString(),
                            color = Color.White,
                            textAlign = TextAlign.End,
                            style = TextStyles.count
                        )

                        // Node count label
                        Text(
                            text = LocalResources.current.getQuantityString(
                                R.plurals.displayNodes,
                                info.trap.nodes.filter { node -> !node.isHidden }.size
                            ).replaceFirstChar { c ->
                                if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()
                            },
                            color = Colors.secondaryText,
                            textAlign = TextAlign.End,
                            style = TextStyles.label
                        )
                    }
                }

                // Tabs
                android.support.v4.media.session.b_2.l(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    selectedTab.value,
                    TabSelectAction(scope, pagerState, selectedTab, 1)
                )
            }

            // With userScrollEnabled false, a swipe never changes the page; only code acting on
            // pagerState can. The page content receives every visibility flag except
            // expandedState, along with actions and onPageAction.
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = false,
                pageContent = SummaryPageContent(
                    info,
                    headerVisible,
                    detailsVisible,
                    linksVisible,
                    errorVisible,
                    progressVisible,
                    tipVisible,
                    countsVisible,
                    connectionVisible,
                    retryVisible,
                    nameVisible,
                    stateVisible,
                    timeVisible,
                    actions,
                    onPageAction
                )
            )

            // The sheet state is remembered inside the if, so it leaves the composition when the
            // flag turns false and a fresh, fully expanded state is created each time the sheet
            // opens again. skipPartiallyExpanded removes the half-open stop.
            if (headerVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // The dismiss handler is remembered so the same instance survives recompositions.
                // The transparent container means the sheet surface paints no colour of its own,
                // so any background comes from the content.
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(headerVisible, 23) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = TrapSheetContent(info, scope, sheetState, headerVisible, 3)
                )
            }

            // Follows the header sheet's pattern; only the flag and the trailing integers given to
            // SheetDismissAction and TrapSheetContent differ.
            if (detailsVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(detailsVisible, 24) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = TrapSheetContent(info, scope, sheetState, detailsVisible, 4)
                )
            }

            // Same pattern again, driven by linksVisible.
            if (linksVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(linksVisible, 25) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = TrapSheetContent(info, scope, sheetState, linksVisible, 5)
                )
            }

            // This is the only place onRetry is used; it goes into the error sheet's content along
            // with scope, the sheet state and errorVisible.
            if (errorVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(errorVisible, 26) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = N.h0_2(onRetry, scope, sheetState, errorVisible, 2)
                )
            }

            // Same TrapSheetContent pattern, driven by progressVisible.
            if (progressVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(progressVisible, 2) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = TrapSheetContent(info, scope, sheetState, progressVisible, 1)
                )
            }

            if (tipVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // From here through the time sheet, the close callback is a LaunchActionLambda
                // built from scope, sheet state and flag, and is passed into the content. Unlike
                // the dismiss handler, it isn't remembered, so a new one is made on each
                // recomposition.
                val close = LaunchActionLambda(scope, sheetState, tipVisible, 12)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(tipVisible, 3) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = SheetContent(close, 1)
                )
            }

            // Same as the tip sheet, driven by countsVisible.
            if (countsVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val close = LaunchActionLambda(scope, sheetState, countsVisible, 13)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(countsVisible, 4) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = SheetContent(close, 2)
                )
            }

            if (connectionVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val close = LaunchActionLambda(scope, sheetState, connectionVisible, 14)
                // The safe cast gives null whenever connectionState is not a ConnectedState, and
                // that null is what the content then receives.
                val connected = info.connectionState as? ConnectedState
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(connectionVisible, 5) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = A.i0_2(11, connected, close)
                )
            }

            // Same close-lambda pattern, driven by retryVisible.
            if (retryVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val close = LaunchActionLambda(scope, sheetState, retryVisible, 15)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(retryVisible, 6) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = SheetContent(close, 3)
                )
            }

            // Same close-lambda pattern, driven by stateVisible.
            if (stateVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val close = LaunchActionLambda(scope, sheetState, stateVisible, 16)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(stateVisible, 19) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = SheetContent(close, 4)
                )
            }

            // Same close-lambda pattern, driven by nameVisible.
            if (nameVisible.value) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val close = LaunchActionLambda(scope, sheetState, nameVisible, 17)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(nameVisible, 20) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = SheetContent(close, 5)
                )
            }

            if (timeVisible.value) {
                // Both vals are assigned exactly once in each branch below, which Kotlin's
                // definite-assignment rule requires before they are used for the sheet.
                val title: String
                val message: String
                // Updates from the last two minutes show a relative time, older ones the clock time
                if (Instant.now().minusSeconds(120L).isBefore(info.trap.lastUpdated)) {
                    // The 60000 ms minimum resolution rounds the span to whole minutes, so an
                    // update 90 seconds old counts as 1 minute (90000 / 60000). An update exactly
                    // 120 seconds old fails isBefore and falls to the clock-time branch.
                    title = stringResource(2132018415)
                    message = stringResource(
                        2132018413,
                        DateUtils.getRelativeTimeSpanString(
                            info.trap.lastUpdated?.toEpochMilli()!!,
                            Instant.now().toEpochMilli(),
                            60000L
                        )
                    )
                } else {
                    // Older updates show the local clock time, in 24-hour form or in 12-hour form
                    // with an am/pm marker, following the user's setting.
                    title = stringResource(2132018417)
                    // is24HourFormat reads the device's setting through the current Context. A
                    // 14:05 update shows as "14:05" with "HH:mm" and as "2:05PM" with "h:mmaa".
                    val timePattern =
                        if (DateFormat.is24HourFormat(LocalContext.current)) "HH:mm" else "h:mmaa"
                    message = stringResource(
                        2132018382,
                        DateFormat.format(timePattern, info.trap.lastUpdated?.toEpochMilli()!!)
                    )
                }
                // The sheet state and close lambda are created only after both texts are fixed,
                // and MessageSheetContent receives the title, the message and the close callback.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val close = LaunchActionLambda(scope, sheetState, timeVisible, 18)
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(timeVisible, 21) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = MessageSheetContent(title, message, close, 1)
                )
            }

            // This is the only sheet whose state passes a confirmValueChange callback, taken from
            // SheetCallbacks. The sheet asks that callback before each change of its value and
            // skips any change it rejects.
            if (expandedState.value) {
                val sheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = true,
                    confirmValueChange = SheetCallbacks.confirmValueChange
                )
                // Reuses TrapSheetContent with expandedState as its flag, in the same way as the
                // header, details, links and progress sheets.
                ModalBottomSheet(
                    onDismissRequest = remember { SheetDismissAction(expandedState, 22) },
                    sheetState = sheetState,
                    containerColor = Color.Transparent,
                    content = TrapSheetContent(info, scope, sheetState, expandedState, 2)
                )
            }
        }
    }
}
