/*
 * Hosts the login flow's nested navigation graph below a toolbar. onCreate makes this fragment the
 * primary navigation fragment of its parent manager. onCreateView then connects the toolbar to the
 * nested controller and applies window insets to the root view.
 */
package nz.torneren.ui.logincontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import dagger.hilt.android.AndroidEntryPoint
import di.WindowInsetsHelper
import nz.torneren.R

@AndroidEntryPoint
class LoginContainerFragment : Fragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The nested nav host (defaultNavHost) gets system Back only while this container is primary.
    parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(nz.torneren.R.layout.login_container_fragment, container, false)

    // Set up the toolbar with the navigation controller
    with(view) {
      val navHost = requireViewById<View>(R.id.nav_host)
      // The controller comes from the inflated nav host view, so this lookup works only after the
      // layout above has been inflated.
      val navController = navHost.findNavController()
      val toolbar: Toolbar = requireViewById(R.id.toolbar)
      // Only the graph's start destination counts as top level, so the toolbar shows an Up arrow
      // on every later screen of the flow and none on the first.
      val configuration =
          AppBarConfiguration(setOf(navController.graph.findStartDestination().id))
      toolbar.setupWithNavController(navController, configuration)
      WindowInsetsHelper.applyWindowInsets(this, 15, WindowInsetsHelper.defaults)
    }
    return view
  }
}
