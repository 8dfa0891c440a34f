package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.di.putTrapId
import app.trap2.GasLowViewHolder
import app.trap2.LureLowViewHolder
import app.ui.common.BaseViewHolder
import model.Trap
import nz.torneren.ContainerActivity

/**
 * The replace button of a trap's low gas or low lure row (app.trap2.TrapListAdapter gives it
 * [kind] 9 with the row's [holder] and the [trap]): the row's kind decides which screen opens,
 * replace gas for the gas row and replace lure for the lure row, each told the trap's id.
 */
class TrapClickHandler(
    val kind: Int,
    private val holder: BaseViewHolder,
    private val trap: Trap,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        val screen = when (holder) {
            is GasLowViewHolder -> ContainerActivity.ReplaceGasActivity::class.java
            is LureLowViewHolder -> ContainerActivity.ReplaceLureActivity::class.java
            else -> return
        }
        val intent = Intent(context, screen)
        intent.putExtras(Bundle().also { putTrapId(trap.id, it) })
        context.startActivity(intent)
    }
}
