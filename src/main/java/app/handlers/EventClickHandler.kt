package app.handlers

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.di.putTrapId
import app.ui.common.BaseViewHolder
import model.Strike
import model.Trap
import nz.torneren.ContainerActivity

/**
 * A strike row of a trap's activity list (app.trap2.TrapListAdapter gives it [kind] 4): a click
 * opens the strike editor for the [strike] of the [trap]. The editor loads the strike by the id
 * under "strikeId", so a strike the backend has not given an id yet is not opened.
 */
class EventClickHandler(
    private val holder: BaseViewHolder,
    private val trap: Trap,
    private val strike: Strike,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val strikeId = strike.id ?: return
        val context = holder.itemView.context
        val arguments = Bundle()
        putTrapId(trap.id, arguments)
        arguments.putString("strikeId", strikeId)
        context.startActivity(Intent(context, ContainerActivity.EditStrikeActivity::class.java).putExtras(arguments))
    }
}
