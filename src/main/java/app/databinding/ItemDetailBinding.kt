/*
 * Binds one record's detail row. executeBindings reads the temperature unit and item held by
 * ItemDetailBase, works out the temperature, status, date, time, type label and icon, and writes
 * them into the views. invalidateAll and setDate set bits in dirtyFlags under the binding's lock
 * and ask for a rebind. executeBindings takes and clears those bits in one locked step, then
 * updates only the views whose masks match. Clicks on the add and edit buttons come back through
 * onClick with source ids 1 and 2.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import java.time.Instant
import oc.ClickCallback
import oc.ClickCallbackListener
import Zb.ComponentHolder
import Zb.FormatConfig
import androidx.databinding.DataBindingComponent
import Zc.ViewAdapters
import androidx.databinding.ViewDataBinding
import fc.CatchType
import I4.DeviceSession
import vd.TextAdapters

class ItemDetailBinding private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<out Any?>,
) : ItemDetailBase(
    component,
    view,
    os[2] as TextView,
    os[9] as Button,
    os[4] as TextView,
    os[3] as TextView,
    os[10] as ImageButton,
    os[1] as ImageView,
    os[8] as TextView,
    os[5] as TextView,
    os[7] as TextView,
), ClickCallbackListener {
    /**
     * Starts with every bit set. The init block's invalidateAll then replaces it with 0x10, the
     * bit that drives a full bind.
     */
    var dirtyFlags: Long = -1L
    val detailsGroup: Group
    val secondClickListener: ClickCallback
    val firstClickListener: ClickCallback

    init {
        // Fails early if the binding component cannot supply ViewAdapters.
        ensureBindingComponentIsNotNull(ViewAdapters::class.java)
        (os[0] as ConstraintLayout).setTag(null)
        detailsGroup = os[6] as Group
        detailsGroup.setTag(null)
        statusText.setTag(null)
        addButton.setTag(null)
        dateText.setTag(null)
        confirmedText.setTag(null)
        editButton.setTag(null)
        typeIcon.setTag(null)
        temperatureText.setTag(null)
        timeText.setTag(null)
        typeText.setTag(null)
        setRootTag(view)
        // The ids 1 and 2 are the sourceId values onClick receives. executeBindings puts
        // firstClickListener on addButton and secondClickListener on editButton.
        secondClickListener = ClickCallback(this, 2)
        firstClickListener = ClickCallback(this, 1)
        // Runs last so the first pass binds every view and listener.
        invalidateAll()
    }

    /**
     * mapBindings fills a 16-slot array. The private constructor casts slots 0 to 10 into views,
     * and the ids in sSparseIntArray are placed in slots 11 to 15.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 16, null, sSparseIntArray)
    )

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x10 is contained in every mask executeBindings tests
            // (0x1a, 0x18 and 0x10), so the next pass rebinds everything.
            dirtyFlags = 16L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    /**
     * No observable fields are registered, so no field change ever marks this binding dirty.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int,
    ): Boolean = false
    /**
     * Stores the session that both buttons call, sets bit 0x4, and notifies property id 2.
     */
    override fun setDate(date: DeviceSession?) {
        this.date = date
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }
    /**
     * Both source ids forward to the same session's onClick. A null session drops the click.
     */
    override fun onClick(sourceId: Int) {
        if (sourceId == 1) {
            date?.onClick()
        } else if (sourceId == 2) {
            date?.onClick()
        }
    }
    public override fun executeBindings() {
        // Reading and clearing inside one lock means a change made during this pass sets a fresh
        // bit and schedules another pass, so it is not lost.
        var flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val unit = temperatureUnit
        val record = item
        var temperatureLabel: String? = null
        var type: CatchType? = null
        var timestamp: Instant? = null
        var hasType = false
        var noType = false
        var notConfirmed = false
        var statusLabel: String? = null
        // 0x1a is 0x2 | 0x8 | 0x10. For example, a null record gives a temperature of 0, which is
        // still formatted if a unit is set. A null unit leaves the label null.
        if ((flags and 0x1aL) != 0L) {
            val temperature: Int? = record?.temperature()
            val value = temperature ?: 0
            temperatureLabel = unit?.format(root.context, value)
            val itemFlags = flags and 0x18L
            if (itemFlags != 0L) {
                var confirmed = false
                if (record != null) {
                    type = record.catchType()
                    confirmed = record.isConfirmed()
                    timestamp = record.timestamp()
                }
                if (itemFlags != 0L) {
                    // 256 is 0x100 for confirmed and 128 is 0x80 otherwise. A null record counts
                    // as not confirmed.
                    flags = flags or (if (confirmed) 256L else 128L)
                }
                noType = type == null
                hasType = type != null
                notConfirmed = !confirmed
                // Chooses between two string resources by the confirmed state.
                statusLabel = if (confirmed) statusText.resources.getString(2132018122) else statusText.resources.getString(2132018101)
                // 0x400 and 0x40 request the type's label and icon below
                if ((flags and 0x18L) != 0L) {
                    // 1088 is 0x440 and 544 is 0x220. With no type, neither the label nor the icon
                    // lookup below runs.
                    flags = flags or (if (hasType) 1088L else 544L)
                }
            }
        }
        var typeLabel: String? = null
        if ((flags and 0x400L) != 0L) {
            val labelRes = type?.titleRes() ?: 0
            typeLabel = root.context.getString(labelRes)
        }
        var drawable: Drawable? = null
        if ((flags and 0x40L) != 0L) {
            val iconRes = type?.iconRes() ?: 0
            drawable = root.context.getDrawable(iconRes)
        }
        val bindFlags = flags and 0x18L
        if (bindFlags != 0L) {
            // With no type, the icon becomes a fixed drawable and the label an empty string,
            // replacing any values found above.
            if (!hasType) {
                drawable = root.context.getDrawable(2131231017)
            }
            if (!hasType) {
                typeLabel = ""
            }
        } else {
            typeLabel = null
            drawable = null
        }
        if (bindFlags != 0L) {
            // 8 is View.GONE and 0 is View.VISIBLE. The details group and edit button show only
            // when there is a type, the add button only when there is none, and confirmedText only
            // when the record is confirmed.
            detailsGroup.visibility = if (noType) 8 else 0
            TextAdapters.setText(statusText, statusLabel)
            addButton.visibility = if (hasType) 8 else 0
            (mBindingComponent as ComponentHolder).dateAdapters().setDateText(dateText, timestamp, 2132018097, null)
            confirmedText.visibility = if (notConfirmed) 8 else 0
            editButton.visibility = if (noType) 8 else 0
            typeIcon.setImageDrawable(drawable)
            val dateAdapters = (mBindingComponent as ComponentHolder).dateAdapters()
            // Formats the timestamp using the formatConfig supplied by the binding component's
            // date adapters.
            timeText.text = dateAdapters.formatDate(timestamp, 2132018100, null, dateAdapters.formatConfig as FormatConfig)
            TextAdapters.setText(typeText, typeLabel)
        }
        // Listeners are attached only on a full bind, that is after invalidateAll.
        if ((flags and 0x10L) != 0L) {
            addButton.setOnClickListener(firstClickListener)
            editButton.setOnClickListener(secondClickListener)
        }
        // Kept outside the 0x18 block, so a pass driven only by bit 0x2 refreshes just the
        // temperature text.
        if ((flags and 0x1aL) != 0L) {
            TextAdapters.setText(temperatureText, temperatureLabel)
        }
    }

    companion object {
        @JvmField
        val sSparseIntArray: SparseIntArray = SparseIntArray()

        init {
            // Maps view ids to slots 11 to 15 of the bindings array.
            sSparseIntArray.put(2131362098, 11)
            sSparseIntArray.put(2131362518, 12)
            sSparseIntArray.put(2131362099, 13)
            sSparseIntArray.put(2131362635, 14)
            sSparseIntArray.put(2131362504, 15)
        }
    }
}
