/*
 * Shows a list for choosing groups and fills its own dependencies from a per-fragment component.
 * On attach, initializeComponentContext wraps the host context and inject fills the fields once.
 * generatedComponent creates the component manager lazily, the first time it is asked for.
 * getContext and onGetLayoutInflater hand out component-wrapped contexts, so views inflated here
 * can reach the component. onCreateView binds the adapter and passes both the view model's results
 * and the archived preference flow to GroupFilterCallback instances.
 */
package nz.torneren.ui.groupfilter

import adapters.FunctionObserver
import app.analytics.ChooseGroupsScreenEvent
import app.analytics.UserAnalytics
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.databinding.RecyclerInputBinding
import app.di.ActivityComponentImpl
import app.di.FragmentComponentImpl
import app.di.applyWindowInsets
import nz.torneren.ui.groupfilter.GroupFilterDoneAction
import app.groupfilter.GroupFilterAdapter
import app.groupfilter.GroupFilterCallback
import app.groupfilter.GroupFilterViewModel
import di.WindowInsetsHelper
import app.sync2.UserPreferencesService

class GroupFilterFragment : Fragment(), GeneratedComponentManager<Any> {

    lateinit var analytics: UserAnalytics

    lateinit var userPreferencesService: UserPreferencesService

    lateinit var groupFilterAdapter: GroupFilterAdapter

    private var binding: RecyclerInputBinding? = null

    /**
     * This is created on the first attach and returned from getContext afterwards. A later attach
     * keeps this wrapper and does not replace it.
     */
    private var componentContext: ContextWrapper? = null

    /**
     * The value is read once, together with componentContext. While it is false, getContext
     * returns null whenever the underlying fragment context is null.
     */
    private var disableGetContextFix = false

    /**
     * Volatile lets the unsynchronized first check in generatedComponent see a manager that
     * another thread published under the lock.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentManagerLock = Any()

    /**
     * androidx Fragment.onAttach(Context) also calls the deprecated onAttach(Activity) when an
     * activity hosts it. Both overloads call inject, and this flag turns the second call into a
     * no-op.
     */
    private var injected = false

    private val viewModel: GroupFilterViewModel by viewModels()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On a re-attach, the stored context must belong to the same activity. Otherwise
        // IllegalStateException is thrown, so a fragment never keeps a component tied to an
        // earlier activity.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen event is skipped when the view is restored from saved state.
        if (savedInstanceState == null) analytics.trackEvent(ChooseGroupsScreenEvent)
        val binding = RecyclerInputBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The adapter is created once in inject, so the same instance is reused each time the view
        // is recreated.
        binding.itemList.adapter = groupFilterAdapter

        viewModel.results.observe(
            viewLifecycleOwner,
            FunctionObserver(1, GroupFilterCallback(this, 0))
        )

        // asLiveData collects the preferences flow only while this observer is active, which means
        // while the view lifecycle is at least STARTED.
        userPreferencesService.flowArchived.asLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(1, GroupFilterCallback(this, 1))
        )

        binding.recycler = GroupFilterDoneAction(this)

        binding.root.applyWindowInsets(7, WindowInsetsHelper.defaults)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflating through the cloned inflater gives the child views a context that wraps the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        // This is double-checked locking: the lock is taken only while the manager is still null,
        // and the check is repeated inside it so that only one manager is ever created.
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
            // This calls super.getContext() directly. Calling the overridden getContext would
            // re-enter this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    // Fills the injected fields from the fragment's component, once.
    fun inject() {
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the manager returns a component of another
            // type.
            val fragmentComponent = generatedComponent() as FragmentComponentImpl
            val singletonComponent = fragmentComponent.singletonComponent
            analytics = singletonComponent.analytics
            userPreferencesService = singletonComponent.clockSource.get() as UserPreferencesService
            groupFilterAdapter = GroupFilterAdapter(
                ActivityComponentImpl.layoutInflater(fragmentComponent.activityComponent),
                singletonComponent.clockSource.get() as UserPreferencesService,
                FragmentComponentImpl.itemCallback()
            )
        }
    }

    override fun getContext(): Context? {
        // Before attach or after detach, the underlying context is null, and null is returned
        // unless the fix is disabled. Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
