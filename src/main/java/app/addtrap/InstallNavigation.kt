package app.addtrap

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/**
 * Navigates to [route] with one of the add-trap flow's shared navigation options
 * ([InstallNavAction]'s NavOptionsBuilder kinds), as [NavigationStep] passes them.
 */
@Suppress("UNCHECKED_CAST")
fun NavController.navigate(route: String, options: InstallNavAction) =
    navigate(route, options as NavOptionsBuilder.() -> Unit)
