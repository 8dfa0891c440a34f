/*
 * Shows the confirmation after a project is joined, captioned with the "projectName" argument,
 * with a Done action that navigates up. Attaching builds the Hilt context wrapper once and casts
 * the component to its injector, but assigns no fields. The binding lives from onCreateView until
 * onDestroyView, which unbinds and clears it.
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
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import databinding.FragmentJoinProjectSuccessBinding
import app.di.CoroutineScopeFactory as threadPool
import nz.torneren.ui.joinproject.JoinProjectSuccessFragmentInjector

class JoinProjectSuccessFragment : Fragment(), GeneratedComponentManager<Any> {
  var binding: FragmentJoinProjectSuccessBinding? = null

  // Hilt component state
  var componentContext: ContextWrapper? = null
  var disableGetContextFix = false
  @Volatile
  var componentManager: FragmentComponentManager? = null
  val componentManagerLock = Any()
  /**
   * Keeps the injector check to one run when both onAttach overloads fire.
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
    if (!injected) {
      injected = true
      // The cast throws ClassCastException if the component is of another type; the result is
      // discarded.
      generatedComponent() as JoinProjectSuccessFragmentInjector
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    if (!injected) {
      injected = true
      generatedComponent() as JoinProjectSuccessFragmentInjector
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val binding = FragmentJoinProjectSuccessBinding.inflate(inflater, container, false)
    this.binding = binding
    binding.lifecycleOwner = viewLifecycleOwner
    // navigateUp pops back to the previous destination in the back stack.
    binding.setOnDoneClick { findNavController().navigateUp() }
    // Throws IllegalStateException if the fragment was opened with no arguments.
    val args = requireArguments()
    // Only read; the value is not used.
    threadPool
    // The !! throws if "projectName" is missing or null.
    binding.caption = args.getString("projectName")!!
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding?.unbind()
    // Nulling drops the view hierarchy, so binding is null once the view is gone.
    binding = null
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * Creates the component manager at most once, under componentManagerLock, for concurrent
   * callers.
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
      // Created only on the first call; later attaches keep it for onAttach's same-activity check.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  override fun getContext(): Context? {
    // Returns null while detached unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }
}
