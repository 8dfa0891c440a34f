@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.internal

import androidx.compose.material3.SheetState

/**
 * Material3's bottom sheet state under the name the trap details' sheet jobs (app.trap2.ActionSuspendJob,
 * ResumeLoadJob) and app.about.LaunchActionLambda give it: they hide the sheet and read whether it is
 * still visible.
 */
typealias FirmwareRepository = SheetState

/*
 * The sheet jobs' other names for hiding the sheet. app.about.LaunchActionLambda launches them all as a
 * sheet's close action (app.trap2.SummaryScreenContent's `close`, app.trap2.SheetContentLambda's sheet
 * actions), each with a completion that clears the sheet's visible flag, Material3's hide-then-dismiss.
 */

/** Hides the sheet (app.trap2.SourceFetchJob, SourceSyncJob). */
suspend fun FirmwareRepository.refresh() = hide()

/** Hides the sheet (app.trap2.StartSuspendCall, StartSuspendCallAlt). */
suspend fun FirmwareRepository.start() = hide()
