@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.internal

import androidx.compose.material3.SheetState

/**
 * Material3's bottom sheet state under the name the trap details' sheet jobs (app.trap2.ActionSuspendJob,
 * ResumeLoadJob) and app.about.LaunchActionLambda give it: they hide the sheet and read whether it is
 * still visible.
 */
typealias FirmwareRepository = SheetState
