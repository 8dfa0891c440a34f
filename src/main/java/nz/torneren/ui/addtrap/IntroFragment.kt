/*
 * Shows the first screen of adding a trap and sets the binding's actions from the "groupId"
 * argument. With no group or "USER_GROUP", action1 calls finishIfInvalidSession and action2 opens
 * the scan screen. Any other group gets only a back action instead. action always opens naming.
 * The binding exists only between onCreateView and onDestroyView.
 */
package nz.torneren.ui.addtrap

import app.analytics.AddTrapScreenEvent
import app.analytics.UserAnalytics
import app.di.finishIfInvalidSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.sync2.TrapRepository as AppRepository
import app.databinding.DialogBinding
import javax.inject.Inject
import nz.torneren.R
import app.navigation.ViewState as IntroFragmentListener

@AndroidEntryPoint
class IntroFragment : app.account.InjectableFragment(31) {

    private var _binding: DialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    @Inject lateinit var analytics: UserAnalytics

    @Inject lateinit var appRepository: AppRepository

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A saved state means the screen is being recreated, so the screen event is logged once
        // and not again on recreation.
        if (savedInstanceState == null) {
            analytics.trackEvent(AddTrapScreenEvent)
        }

        _binding = DialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        val trapGroup = arguments?.getString("groupId")
        // A missing id and "USER_GROUP" are treated alike as the user's own group.
        if (trapGroup == null || trapGroup == "USER_GROUP") {
            binding.action1 = IntroFragmentListener {
                finishIfInvalidSession()
            }

            binding.action2 = IntroFragmentListener {
                findNavController().navigate(R.id.action_intro_to_scan)
            }
        } else {
            // Adding to a group other than the user's own
            binding.backAction = IntroFragmentListener {
                // Pops the activity's fragment manager, not the navigation controller's stack.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        binding.action = IntroFragmentListener {
            // Read again at click time, so naming gets whatever group the arguments hold then. For
            // example, "abc" is passed as args, and null uses the default route.
            val groupId = arguments?.getString("groupId")
            if (groupId != null) {
                findNavController().navigate(
                    IntroFragmentDirections.actionIntroToNaming(
                        args = groupId
                    )
                )

            } else {
                findNavController().navigate(
                    IntroFragmentDirections.actionIntroToNaming()
                )
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.unbind()
        // Dropping the reference lets the destroyed view be collected. It also makes binding throw
        // until the next onCreateView.
        _binding = null
    }
}
