/*
 * Gives the instruction cards one shared base: it inflates a card layout, ties it to the view
 * lifecycle, hands back and next taps to listeners built around the fragment, then lets a nested
 * subclass fill in the card. Each subclass only sets a title and image resource, plus a subtitle
 * or warning where that card has one. The binding is kept from onCreateView to onDestroyView, and
 * configureBinding runs once for every new view.
 */
package nz.torneren.ui.addtrap

import app.addtrap.ImageInstructionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.CardBinding
import nz.torneren.R

abstract class AddTrapImageInstructionFragment : Fragment() {
    private var binding: CardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = CardBinding.inflate(inflater, container, false).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
        it.backListener = ImageInstructionListener(this)
        it.nextListener = ImageInstructionListener(this)
        // Runs last, after the listeners are set, and while the fragment is attached, so getString
        // in the subclasses can resolve resources.
        configureBinding(it)
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    /**
     * Gets the freshly inflated binding for each new view; this is the only place a subclass sets
     * what the card shows.
     */
    abstract fun configureBinding(it: CardBinding)

    /**
     * The three battery cards differ only in the numbered title, image and description resources
     * they set.
     */
    class Battery1 : AddTrapImageInstructionFragment() {
        override fun configureBinding(it: CardBinding) {
            with(it) {
                cardTitle = getString(R.string.battery_insert_title_1)
                imageRes = R.drawable.insert_battery_1
                cardSubtitle = getString(R.string.battery_insert_desc_1)
            }
        }
    }

    class Battery2 : AddTrapImageInstructionFragment() {
        override fun configureBinding(it: CardBinding) {
            with(it) {
                cardTitle = getString(R.string.battery_insert_title_2)
                imageRes = R.drawable.insert_battery_2
                cardSubtitle = getString(R.string.battery_insert_desc_2)
            }
        }
    }

    class Battery3 : AddTrapImageInstructionFragment() {
        override fun configureBinding(it: CardBinding) {
            with(it) {
                cardTitle = getString(R.string.battery_insert_title_3)
                imageRes = R.drawable.insert_battery_3
                cardSubtitle = getString(R.string.battery_insert_desc_3)
            }
        }
    }

    /**
     * Sets no subtitle, so the card shows whatever the layout gives an unset subtitle.
     */
    class InstallCap : AddTrapImageInstructionFragment() {
        override fun configureBinding(it: CardBinding) {
            with(it) {
                cardTitle = getString(R.string.install_cap)
                imageRes = R.drawable.lure_cap_removed
            }
        }
    }

    class InstallGas : AddTrapImageInstructionFragment() {
        override fun configureBinding(it: CardBinding) {
            with(it) {
                cardTitle = getString(R.string.install_lure_title)
                // This is the only card that sets a warning line.
                cardWarning = getString(R.string.install_lure_warning)

                imageRes = R.drawable.gas_inlet_open
                cardSubtitle = getString(R.string.install_lure_desc)
            }
        }
    }

    class InstallPaste : AddTrapImageInstructionFragment() {
        override fun configureBinding(it: CardBinding) {
            with(it) {
                cardTitle = getString(R.string.install_paste_title)
                imageRes = R.drawable.with_pestoff_paste
            }
        }
    }
}
