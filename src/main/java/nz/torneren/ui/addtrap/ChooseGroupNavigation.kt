package nz.torneren.ui.addtrap

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import model.Group2
import nz.torneren.ui.util.model.SaveState

/** Whether a group is chosen: no choice is null. */
internal fun Group2?.isNotEmpty(): Boolean = this != null

/** The controller of the nav host that shows this fragment (the add-trap flow's graph). */
internal fun Fragment.hostNavController(): NavController = NavHostFragment.findNavController(this)

/** The detector cards a state of the detector-card step carries: no save state holds any. */
internal val SaveState.cardsList: List<Any>? get() = null
