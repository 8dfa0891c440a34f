package ui

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector
import nz.torneren.R

/**
 * The top-level destinations of the home nav graph (res/xml/home_nav_graph.xml) the bottom tab bar
 * switches between.
 */
enum class TabBarItem(@IdRes val destinationId: Int, @StringRes val title: Int, val icon: ImageVector) {
    TRAPS(R.id.traps, R.string.traps_title, Icons.Filled.List),
    MAP(R.id.map, R.string.map_title, Icons.Filled.Place),
    PROJECTS(R.id.projects, R.string.projects_title, Icons.Filled.AccountBox),
    SETTINGS(R.id.settings, R.string.settings_title, Icons.Filled.Settings);

    companion object {
        /** The tab of a destination, or null for a destination that is not a tab (trap details, invitation). */
        fun forDestination(@IdRes destinationId: Int): TabBarItem? =
            entries.firstOrNull { it.destinationId == destinationId }
    }
}

/** A message HomeActivity shows as a snackbar; with a [tab] only while that tab is selected. */
data class HomeMessage(val text: String, val tab: TabBarItem? = null)
