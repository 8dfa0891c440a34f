/*
 * RecyclerView adapter for induction pages, with its behaviour fixed by kind at construction. Kind
 * 1 shows three built-in items through data-bound image-pair holders. Kind 0 reports no items and
 * creates plain image-view holders. Item ids are just the positions, and kind-1 holders drop their
 * binding when recycled.
 */
package app.induction

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ImagePairBinding
import app.databinding.ImageViewBinding
import app.induction.ImageViewHolder as MenuItemModel
import nz.torneren.R
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

@SuppressLint("NotifyDataSetChanged")
class InductionPagerAdapter(private val inflater: LayoutInflater, private val kind: Int) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Only kind 1 gets the three items; any other kind gets an empty list.
     */
    private val items = if(kind==1) listOf(
        InductionItem(R.string.con_caffeine_description, R.drawable.popupmenu_background, R.drawable.caffeine_swipe_background_lollipop),
        InductionItem(R.string.con_short_employee_description, R.drawable.schedule_forground, R.drawable.schedule_forground_mask)
    ,InductionItem(R.string.con_drink_water_description, R.drawable.induction_page_3_image, R.drawable.email_card_gradient)
    ) else emptyList()

    init {
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = position.toLong()
    /**
     * Kind 0 always reports 0; other kinds report items.size, which is 3 for kind 1 and 0 for
     * anything else.
     */
    override fun getItemCount(): Int = when(kind) {
        0->0
        else->items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(kind) {
            0-> {
                holder as MenuItemModel
                items[position]
            }
            else-> (holder as InductionViewHolder).binding.inductionItem = items[position]
        }
    }

    /**
     * The holder type made here must match the casts in onBindViewHolder and onViewRecycled, so
     * all three switch on the same kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when(kind) {
        0-> MenuItemModel(ImageViewBinding.inflate(inflater, parent, false))
        else-> InductionViewHolder(ImagePairBinding.inflate(inflater, parent, false))
    }

    /**
     * Only kind-1 holders carry a data binding to unbind; other kinds are left as they are.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if(kind==1)
            (holder as InductionViewHolder).binding.unbind()
    }
}
