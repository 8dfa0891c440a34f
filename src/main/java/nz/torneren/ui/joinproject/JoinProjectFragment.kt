/*
 * Lets the user type a project code and join it: the button sends the field's text to the view
 * model, and an observer of the joined result either requests a sync and opens the success screen
 * with the project name, or shows a failure toast. Analytics is injected inline in both onAttach
 * overloads under the injected guard. The binding is held from onCreateView until onDestroyView,
 * where it is unbound and cleared, so it is null outside the view's lifetime.
 */
package nz.torneren.ui.joinproject

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import databinding.FragmentJoinProjectBinding
import app.di.AppComponent
import di.FragmentComponent
import joinprojectfeature.JoinProjectFragmentInjector
import app.analytics.OpenProjectEvent
import app.analytics.UserAnalytics
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.join.JoinProjectViewModel
import app.support.requestSync
import nz.torneren.R

class JoinProjectFragment : Fragment(), GeneratedComponentManager<Any> {
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  var binding: FragmentJoinProjectBinding? = null
  lateinit var analyticsHelper: UserAnalytics
  // The code field and join button send the code; a joined project opens the success screen with its name.
  val viewModel by viewModels<JoinProjectViewModel>()

  // Hilt component state
  var componentContext: ContextWrapper? = null
  var disableGetContextFix = false
  @Volatile
  var componentManager: FragmentComponentManager? = null
  val componentManagerLock = Any()
  var injected = false

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val contextWrapper = componentContext
    Preconditions.checkState(
      contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
    )
    initializeComponentContext()
    if (!injected) {
      injected = true
      val component = (generatedComponent() as JoinProjectFragmentInjector) as FragmentComponent
      // Also reached from onAttach(Context); the injected flag keeps this assignment to one run.
      analyticsHelper = AppComponent.provideAnalytics(component.appComponent)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    if (!injected) {
      injected = true
      val component = (generatedComponent() as JoinProjectFragmentInjector) as FragmentComponent
      analyticsHelper = AppComponent.provideAnalytics(component.appComponent)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Null only on a fresh creation, so restores do not log the open event again.
    if (savedInstanceState == null) {
      analyticsHelper.trackEvent(OpenProjectEvent)
    }
    val binding = FragmentJoinProjectBinding.inflate(inflater, container, false)
    this.binding = binding
    // Lets binding expressions observe LiveData with the view's lifecycle.
    binding.lifecycleOwner = viewLifecycleOwner
    // The success screen's Done returns to the previous destination, this form: a join that has succeeded is done,
    // and the join screen closes to what opened it.
    if (viewModel.succeeded) requireActivity().finish()
    // The !! throws if the inflated layout has no view with this id.
    val code = binding.root.findViewById<EditText>(R.id.join_project_code)!!
    // Reads the text at click time, so the latest input is sent; an empty field is sent as an
    // empty string.
    binding.root.findViewById<View>(R.id.join_project_button)!!.setOnClickListener { viewModel.joinProject(code.text.toString()) }
    // onSuccess and onFailure return the same Result, so the chain runs in order: mark success and
    // request a sync, then navigate with projectName; a failure shows R.string.request_failed as a
    // long toast. A null value does nothing.
    viewModel.joined.observe(viewLifecycleOwner) { result ->
      // Acted on once: back from the success screen the view observes anew.
      if (result != null) viewModel.joined.value = null
      // As an accepted invitation does, a joined project asks for a sync, which stores it for the projects list.
      result?.onSuccess { viewModel.succeeded = true; (generatedComponent() as FragmentComponent).appComponent.remoteApi.requestSync() }
        ?.onSuccess { findNavController().navigate(R.id.joinProjectSuccessFragment, bundleOf("projectName" to it.projectName)) }
        ?.onFailure { Toast.makeText(requireContext(), R.string.request_failed, Toast.LENGTH_LONG).show() }
    }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Unbinding stops the binding observing with the destroyed view's lifecycle; nulling drops the
    // view hierarchy.
    binding?.unbind()
    binding = null
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * Double-checked creation of the component manager under componentManagerLock.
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
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  override fun getContext(): Context? {
    // Detached fragments return null unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }
}
