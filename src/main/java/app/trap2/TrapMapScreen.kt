/*
 * Lays out a trap-location picker: a panel with rounded top corners holding a close button, a
 * title and body text, the map area, and confirm and cancel buttons. TrapScreen stores the last
 * point MapView reports through onChange, and on confirm it passes that point to onSelect and then
 * dismisses. MapView holds the tab choice, the pager, the camera state, the point its pages share,
 * and a location-permission request whose result runs locateUser again. TabSelector only reports
 * taps; MapView stores the chosen tab and animates the pager to that tab's ordinal, since swiping
 * is turned off.
 */
package app.trap2

import android.location.Geocoder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.location.Coordinates
import app.map.MapSettings
import app.ui.components.AppButton
import app.ui.components.AppColors
import app.ui.components.AppIconButton
import app.ui.components.AppTextStyles
import app.ui.components.ButtonSize
import app.ui.components.ButtonVariant
import com.google.android.gms.location.LocationServices
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxExperimental
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import kotlinx.coroutines.launch

/**
 * Holds the defaults MapView reads, the center and zoom used when there is no location. A
 * MapSettings() is used unless a caller provides another value.
 */
val LocalMapSettings = compositionLocalOf { MapSettings() }

@Composable
fun TrapScreen(
    location: Coordinates?,
    tab: TrapMapTab,
    onSelect: (Point?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Stays null until MapView calls onChange, so confirming before that passes null to onSelect.
    val selectedPoint = remember { mutableStateOf<Point?>(null) }
    Column(
        modifier = Modifier
            .background(Color.e, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(bottom = 36.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            horizontalAlignment = Alignment.End,
        ) {
            AppIconButton(
                onClick = onDismiss,
                variant = ButtonVariant.secondary,
                size = ButtonSize.small,
                iconOnly = true,
                content = { CloseIcon() },
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(30.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        stringResource(2132018313),
                        color = Color.b,
                        style = AppTextStyles.title,
                    )
                    Text(
                        stringResource(2132018312),
                        color = AppColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.body,
                    )
                }
            }
            MapView(
                location = location,
                tab = tab,
                onChange = { selectedPoint.value = it },
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                // Calls onSelect before onDismiss, so the chosen point is delivered before the
                // screen is closed.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onSelect(selectedPoint.value)
                        onDismiss()
                    },
                    variant = ButtonVariant.primary,
                    content = { ConfirmLabel() },
                )
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onDismiss,
                    variant = ButtonVariant.text,
                    content = { CancelLabel() },
                )
            }
        }
    }
}

@Composable
@OptIn(MapboxExperimental::class, ExperimentalFoundationApi::class)
fun MapView(
    location: Coordinates? = null,
    tab: TrapMapTab = TrapMapTab.map,
    onChange: (Point?) -> Unit,
) {
    val context = LocalContext.current
    val settings = LocalMapSettings.current
    val scope = rememberCoroutineScope()
    // Remembered without a key, so a later change to the tab parameter does not reset the selected
    // tab.
    val selectedTab = remember { mutableStateOf(tab) }
    // The page count equals the number of tabs and the first page is the tab's ordinal, so page
    // index and tab ordinal always match.
    val pagerState = rememberPagerState(initialPage = selectedTab.value.ordinal) { TrapMapTab.entries.size }
    // Point.fromLngLat takes longitude first. Starts as null when location is null.
    val selectedPoint = remember {
        mutableStateOf(location?.let { Point.fromLngLat(it.longitude, it.latitude) })
    }
    // The camera starts at the location point if there is one, or at settings.defaultCenter, with
    // settings.defaultZoom.
    val viewportState = rememberMapViewportState {
        setCameraOptions {
            center(selectedPoint.value ?: settings.defaultCenter)
            zoom(settings.defaultZoom)
        }
    }
    // Geocoder is only built when a page first reads the value of this Lazy.
    val geocoder = lazy { Geocoder(context) }
    // Starts false; the launcher's callback stores the granted result, which restarts the
    // LaunchedEffect below.
    val permissionGranted = remember { mutableStateOf(false) }
    // Remembered, so every recomposition and page uses the same location client.
    val client = remember { LocationServices.getFusedLocationProviderClient(context) }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { permissionGranted.value = it }

    // Runs again whenever the permission result changes.
    LaunchedEffect(permissionGranted.value) {
        // The first run happens while permissionGranted is still false. The launcher, camera
        // state, shared point and onChange are all passed in.
        locateUser(context, client, permissionLauncher, onChange, viewportState, selectedPoint)
    }

    // The tab is recorded before the animation starts, so the selector updates at once. The
    // animation runs in scope, which belongs to MapView's place in the composition.
    TabSelector(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        tab = selectedTab.value,
        onSelect = { selected ->
            selectedTab.value = selected
            scope.launch { pagerState.animateScrollToPage(selected.ordinal) }
        },
    )

    // Pages change only through the tab selector.
    HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
        TrapMapPage(page, onChange, viewportState, selectedPoint, geocoder, client, context)
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TabSelector(
    modifier: Modifier,
    tab: TrapMapTab,
    onSelect: (TrapMapTab) -> Unit,
) {
    // Zero spacing keeps the buttons joined as one segmented row.
    SingleChoiceSegmentedButtonRow(modifier = modifier, space = 0.dp) {
        // Index and count give each button the shape of its place in the row: first, middle or
        // last.
        TrapMapTab.entries.forEachIndexed { index, entry ->
            SegmentedButton(
                selected = entry == tab,
                onClick = { onSelect(entry) },
                shape = SegmentedButtonDefaults.itemShape(index, TrapMapTab.entries.size),
            ) {
                // The label is the enum constant's name as declared.
                Text(entry.name)
            }
        }
    }
}
