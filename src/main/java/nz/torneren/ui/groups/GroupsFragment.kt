/*
 * Shows the groups screen as a Compose view whose click callbacks each navigate to another
 * destination, and adds a messages menu to the host activity. Attaching builds a Hilt context
 * wrapper once and then injects analytics once, so both onAttach overloads lead into the same
 * guarded setup. Each change of the view model's mergedUsers invalidates the options menu, which
 * makes the activity ask this MenuProvider to build it again. The screen event is tracked only on
 * a fresh creation, not when the fragment is restored from saved state.
 */
package nz.torneren.ui.groups

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.di.ActivityComponent
import di.FragmentComponent
import app.content.GroupsContent
import groupsfeature.GroupsDependency
import groupsfeature.GroupsFragmentInjector
import app.content.GroupsViewModel
import insets.EdgeToEdge
import nz.torneren.R
import app.analytics.GroupsScreenEvent
import app.analytics.UserAnalytics

class GroupsFragment : Fragment(), MenuProvider, GeneratedComponentManager<Any> {
  lateinit var analytics: UserAnalytics

  // Hilt component state
  var componentContext: ContextWrapper? = null
  /**
   * Read once, with the wrapper's creation; when true, getContext keeps returning the wrapper even
   * after the base context is gone.
   */
  var disableGetContextFix = false
  /**
   * Volatile so the unlocked first check in generatedComponent sees a manager that another thread
   * has fully published.
   */
  @Volatile
  var componentManager: FragmentComponentManager? = null
  val componentManagerLock = Any()
  /**
   * Guards inject so the two onAttach overloads, which can both run during one attach, inject only
   * once.
   */
  var injected = false

  private val viewModel: GroupsViewModel by viewModels()

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val contextWrapper = componentContext
    // Fails when a wrapper already exists for a different activity, as when a retained fragment is
    // reattached to a new activity.
    Preconditions.checkState(
      contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
    )
    initializeComponentContext()
    inject()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    inject()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Bound to the fragment's lifecycle rather than the view's, so the observer lives from
    // onCreate to onDestroy.
    viewModel.mergedUsers.observe(this) {
      requireActivity().invalidateOptionsMenu()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    EdgeToEdge.setDecorFitsSystemWindows(requireActivity().window, true)
    // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed and
    // is not added twice on recreation.
    requireActivity().addMenuProvider(this, viewLifecycleOwner)
    // savedInstanceState is null only on a fresh creation, so rotation or restore does not track
    // the event again.
    savedInstanceState ?: analytics.trackEvent(GroupsScreenEvent)
    return ComposeView(requireContext()).apply {
      setContent {
        // Each callback navigates by an action id; the day label passes its value as
        // "selectedDay", and the thumbnail passes projectId and serverId.
        GroupsContent(
          onClickJoinProject = {
            this@GroupsFragment.findNavController().navigate(
              R.id.action_groups_join_project_fragment,
            )
          },
          onClickShowStories = {
            this@GroupsFragment.findNavController().navigate(
              R.id.action_groups_stories_fragment,
            )
          },
          onClickSeeAllProjects = {
            this@GroupsFragment.findNavController().navigate(
              R.id.action_groups_projects_fragment,
            )
          },
          onClickDayLabel = {
            this@GroupsFragment.findNavController().navigate(
              R.id.action_groups_week_summary_fragment,
              bundleOf("selectedDay" to it),
            )
          },
          onClickThumbnail = { projectId, serverId ->
            this@GroupsFragment.findNavController().navigate(
              R.id.action_groups_project_detail_fragment,
              bundleOf("projectId" to projectId, "serverId" to serverId),
            )
          },
        )
      }
    }
  }

  /**
   * Returning true marks the messages click as consumed; any other id returns false so the host
   * can offer it to other handlers.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
    R.id.menu_messages -> {
      this.findNavController().navigate(resId = R.id.action_groups_messages_fragment)
      true
    }
    else -> false
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.menu_groups, menu)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    // Views inflated here get a context wrapped by Hilt, through which they can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * The first null check skips the lock once a manager exists; the second, inside the lock, stops
   * two threads from each creating one.
   */
  override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  fun initializeComponentContext() {
    // Runs only once per instance; later calls keep the first wrapper, which onAttach compares
    // against the new activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  /**
   * Lets viewModels() build view models through Hilt's factory, which falls back to the default
   * factory.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  fun inject() {
    if (!injected) {
      injected = true
      // Throws ClassCastException if the generated component does not implement both types.
      val component = (generatedComponent() as GroupsFragmentInjector) as FragmentComponent
      analytics = component.appComponent.analytics()
      // Constructed for its side effects only; the instance is not kept.
      GroupsDependency(ActivityComponent.dependencyOf(component.activityComponent), FragmentComponent.createDefault())
    }
  }

  override fun getContext(): Context? {
    // Once detached, super.getContext() is null; the wrapper is then returned only when the fix is
    // disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }
}
