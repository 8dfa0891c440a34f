/*
 * Shows a one-time induction screen and skips it once a stored "inducted" flag is set. On
 * creation, a true flag in the user preferences sends navigation straight to groups; otherwise
 * Compose content offers a complete action, which writes the flag before navigating to groups, and
 * a privacy link. userPreferencesService is assigned in onAttach, which the fragment lifecycle
 * runs before onCreate reads it. The Hilt wiring matches the other fragments: a wrapper context
 * built once and injection guarded by the injected flag.
 */
package nz.torneren.ui.induction

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.di.ActivityComponent
import app.di.AppComponent
import di.FragmentComponent
import inductionfeature.InductionContent
import inductionfeature.InductionDependency
import inductionfeature.InductionFragmentInjector
import nz.torneren.R
import app.sync2.UserPreferencesService

class InductionFragment : Fragment(), GeneratedComponentManager<Any> {
  lateinit var userPreferencesService: UserPreferencesService

  // Hilt component state
  var componentContext: ContextWrapper? = null
  var disableGetContextFix = false
  @Volatile
  var componentManager: FragmentComponentManager? = null
  val componentManagerLock = Any()
  /**
   * Set before injection starts, so a second onAttach overload in the same attach does not inject
   * again.
   */
  var injected = false

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val contextWrapper = componentContext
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
    // A missing key reads as false, so a fresh install shows the induction screen.
    if (userPreferencesService.sharedPreferences.getBoolean("inducted", false)) {
      findNavController().navigate(resId = R.id.action_induction_to_groups)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return ComposeView(requireContext()).apply {
      // Disposes the composition when the view's lifecycle is destroyed, not when the view
      // detaches from the window.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        InductionContent(
          onClickComplete = {
            userPreferencesService.sharedPreferences.edit {
              // The edit block applies the change, so the in-memory value is true at once and a
              // later onCreate skips straight to groups.
              putBoolean("inducted", true)
            }
            this@InductionFragment.findNavController().navigate(resId = R.id.action_induction_to_groups)
          },
          onClickPrivacy = {
            this@InductionFragment.findNavController().navigate(resId = R.id.action_induction_to_privacy)
          },
        )
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * Same double-checked locking as in the other fragments; componentManager is volatile for the
   * unlocked read.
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
    if (componentContext == null) {
      // Built only while componentContext is null, so repeated attaches keep the first wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  fun inject() {
    if (!injected) {
      injected = true
      val component = (generatedComponent() as InductionFragmentInjector) as FragmentComponent
      val appComponent = component.appComponent
      // The cast throws ClassCastException if the provider yields another type.
      userPreferencesService = appComponent.userPreferencesServiceProvider.get() as UserPreferencesService
      // Constructed and provided for their side effects only; the results are not kept.
      InductionDependency(ActivityComponent.dependencyOf(component.activityComponent), 0)
      AppComponent.provideAnalytics(appComponent)
    }
  }

  override fun getContext(): Context? {
    // While detached, returns null unless the get-context fix is disabled, in which case the older
    // wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }
}
