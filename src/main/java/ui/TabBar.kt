package ui

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import di.ServiceHubViewModel
import nz.torneren.R

/**
 * HomeActivity's bottom tab bar: one item per top-level destination of the home nav graph. A tap
 * navigates the controller of the activity's nav host (R.id.navController, HomeActivity's
 * navController) there, keeping one copy of each tab on the back stack;
 * the selected item follows the destination on screen.
 */
@Composable
fun TabBar() {
    val activity = LocalContext.current as FragmentActivity
    val viewModel: ServiceHubViewModel = viewModel(activity)
    val navController = (activity.supportFragmentManager.findFragmentById(R.id.navController) as NavHostFragment).navController

    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            // A screen that is not a tab (a project, the account's deletion) belongs to the tab below it on the back
            // stack, as after a restore, whose view model starts on the traps tab. The stack is read as it is now (the
            // controller tells its listeners before it hands on the new stack): the traps tab's screen is always on it,
            // and at most one other tab's.
            (TabBarItem.forDestination(destination.id) ?: TabBarItem.entries
                .lastOrNull { runCatching { navController.getBackStackEntry(it.destinationId) }.isSuccess })?.let { viewModel.selectTab(it) }
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    val current = viewModel.currentTabBarItem.value
    NavigationBar {
        TabBarItem.entries.forEach { item ->
            NavigationBarItem(
                selected = item == current,
                onClick = {
                    if (navController.currentDestination?.id != item.destinationId) {
                        navController.navigate(item.destinationId, null, navOptions {
                            popUpTo(navController.graph.startDestinationId) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        })
                    }
                    viewModel.selectTab(item)
                },
                icon = { Icon(item.icon, contentDescription = null) },
                label = { Text(stringResource(item.title)) },
            )
        }
    }
}
