/*
 * Binds a trap detail view. The trap record, the catch and lure statistics and five DispatchItem
 * action targets come in through setters, and each setter ORs its own bit into dirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the instance lock, computes
 * every affected value first and then writes the views. Each block runs only when its bit or the
 * full-rebind bit 0x100 is set. Five ClickCallback2 listeners route the buttons back into
 * handleClick, where the source id picks a stored DispatchItem and either navigates to a trap flow
 * with its trap id or launches the share action. Nothing is observed, so field changes never cause
 * a rebind.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ClickCallback
import app.callbacks.ClickCallback2
import app.traps2.ConnectedTrap
import app.di.ComponentHolder
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchItem
import kotlinx.coroutines.launch
import app.stats.LureCalculator
import app.stats.CatchStats
import app.stats.LureStats
import model.TrapWithEvents
import app.trap2.shareTrapContinuation
import app.trap2.FullProfileViewHolder
import app.trap2.TrapViewModel
import model.Trap
import app.ui.common.BindingAdapters
import androidx.databinding.DataBindingComponent
import nz.torneren.R
import nz.torneren.ui.trap.TrapFragment
import java.time.Duration
import java.time.Instant

/**
 * Binding implementation for [ProfileDetailBinding2].
 */
class TrapDetailBinding : ProfileDetailBinding2, ClickCallback {
    /**
     * Bits: 0x1 tertiaryItem, 0x2 resolver, 0x4 secondaryItem, 0x8 viewModel, 0x10 primaryItem,
     * 0x20 quaternaryItem, 0x40 bindingCallback, 0x80 quinaryItem, 0x100 full rebind.
     */
    var dirtyFlags: Long = -1
    // views
    val detailsLayout: LinearLayout
    /**
     * Like detailsLayout, this view is held by this class from a mapped slot (2, and 1 for
     * detailsLayout) rather than passed to the superclass.
     */
    val nameView: TextView
    // listeners
    val clickListener3: ClickCallback2
    /**
     * Each listener carries the source id that handleClick switches on. Which button gets which
     * listener is decided in executeBindings.
     */
    val clickListener1: ClickCallback2
    val clickListener4: ClickCallback2
    val clickListener2: ClickCallback2
    val clickListener5: ClickCallback2

    /**
     * Maps 18 views; slots 14 to 17 are found through sViewsWithIds.
     */
    constructor(component: DataBindingComponent, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 18,
            null, sViewsWithIds)) {
    }
    private constructor(_bindingComponent: DataBindingComponent, _root: View, _bindings: Array<Any?>
            ) : super(_bindingComponent, _root
            , _bindings[3] as TextView
            , _bindings[4] as ImageView
            , _bindings[5] as Button
            , _bindings[13] as Button
            , _bindings[8] as Button
            , _bindings[7] as TextView
            , _bindings[6] as TextView
            , _bindings[11] as Button
            , _bindings[10] as TextView
            , _bindings[9] as TextView
            , _bindings[12] as Button
            ) {
        // Fails at construction if no DataBindingComponent was given. executeBindings later casts
        // that component to ComponentHolder to format times.
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (_bindings[0] as ScrollView).tag = null
        this.detailsLayout = _bindings[1] as LinearLayout
        this.detailsLayout.tag = null
        this.nameView = _bindings[2] as TextView
        this.nameView.tag = null
        titleView.tag = null
        iconView.tag = null
        primaryButton.tag = null
        secondaryButton.tag = null
        tertiaryButton.tag = null
        captionView.tag = null
        detailView.tag = null
        actionButton.tag = null
        footnoteView.tag = null
        subtitleView.tag = null
        closeButton.tag = null
        setRootTag(_root)
        // listeners
        clickListener3 = ClickCallback2(this, 3)
        clickListener1 = ClickCallback2(this, 1)
        clickListener4 = ClickCallback2(this, 4)
        clickListener2 = ClickCallback2(this, 2)
        clickListener5 = ClickCallback2(this, 5)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x100 is part of every mask tested in
                // executeBindings.
                dirtyFlags = 0x100L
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
     * Besides the dirty bit, this also notifies property 20 of this binding. The stored item is
     * read on click source 5, and whether it is null decides secondaryButton's visibility.
     */
    override fun setPrimaryItem(primaryItem: DispatchItem?) {
        this.primaryItem = primaryItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(20)
        requestRebind()
    }

    /**
     * Bit 0x8 drives the trap's name, type, icon and sync and creation times.
     */
    override fun setViewModel(viewModel: TrapWithEvents?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        requestRebind()
    }

    /**
     * Bit 0x40 drives the catch count.
     */
    override fun setBindingCallback(bindingCallback: CatchStats?) {
        this.bindingCallback = bindingCallback
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        requestRebind()
    }

    /**
     * Bit 0x2 drives the days of lure left.
     */
    override fun setResolver(resolver: LureStats?) {
        this.resolver = resolver
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        requestRebind()
    }

    /**
     * Bit 0x80 is not tested in executeBindings; the stored item serves the click on sourceId 1.
     */
    override fun setQuinaryItem(quinaryItem: DispatchItem?) {
        this.quinaryItem = quinaryItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80L
        }
        requestRebind()
    }

    /**
     * No observable is ever registered by this binding, so there is nothing to map to a dirty bit.
     */
    override fun onFieldChange(`object`: Any?, localFieldId: Int, fieldId: Int): Boolean {
        return false
    }

    /**
     * Bit 0x4 is not tested in executeBindings; the item only serves click source 2 on
     * tertiaryButton.
     */
    override fun setSecondaryItem(secondaryItem: DispatchItem?) {
        this.secondaryItem = secondaryItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(50)
        requestRebind()
    }

    /**
     * Bit 0x1 is not tested in executeBindings either; the item only serves click source 3 on
     * actionButton.
     */
    override fun setTertiaryItem(tertiaryItem: DispatchItem?) {
        this.tertiaryItem = tertiaryItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(52)
        requestRebind()
    }

    /**
     * Bit 0x20 decides closeButton's visibility, and the item also serves click source 4, the
     * share action.
     */
    override fun setQuaternaryItem(quaternaryItem: DispatchItem?) {
        this.quaternaryItem = quaternaryItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(57)
        requestRebind()
    }

    /**
     * Each branch copies its item to a local before the null check. host and trap are cast with
     * as, so an item whose host or trap has another type throws ClassCastException instead of
     * being skipped. Branches 1, 2, 3 and 5 navigate with the trap's id under "trapId"; branch 4
     * shares.
     */
    override fun handleClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                // localize variables for thread safety
                val quinaryItem = this.quinaryItem
                if (quinaryItem != null) {
                    val quinaryItemX = quinaryItem.host as FullProfileViewHolder
                    val quinaryItemY = quinaryItem.trap as Trap
                    quinaryItemX.navigator().navigate(R.id.editTrapFlow, Bundle().apply { putString("trapId", quinaryItemY.id) }, null)
                }
            }
            3 -> {
                // localize variables for thread safety
                val tertiaryItem = this.tertiaryItem
                if (tertiaryItem != null) {
                    val tertiaryItemX = tertiaryItem.host as FullProfileViewHolder
                    val tertiaryItemY = tertiaryItem.trap as Trap
                    tertiaryItemX.navigator().navigate(R.id.resetTrapFlow, Bundle().apply { putString("trapId", tertiaryItemY.id) }, null)
                }
            }
            2 -> {
                // localize variables for thread safety
                val secondaryItem = this.secondaryItem
                if (secondaryItem != null) {
                    val secondaryItemX = secondaryItem.host as FullProfileViewHolder
                    val secondaryItemY = secondaryItem.trap as Trap
                    secondaryItemX.navigator().navigate(R.id.disableTrapFlow, Bundle().apply { putString("trapId", secondaryItemY.id) }, null)
                }
            }
            4 -> {
                // localize variables for thread safety
                val quaternaryItem = this.quaternaryItem
                if (quaternaryItem != null) {
                    val quaternaryItemX = quaternaryItem.host as TrapFragment
                    val quaternaryItemXViewModel = quaternaryItemX.viewModel
                    val quaternaryItemY = quaternaryItem.trap as ConnectedTrap
                    // Launched on the view model's scope, so sharing outlives the click handler
                    // and is cancelled when that view model is cleared.
                    quaternaryItemXViewModel.viewModelScope.launch { shareTrapContinuation(quaternaryItemXViewModel, quaternaryItemY) }
                }
            }
            5 -> {
                // localize variables for thread safety
                val primaryItem = this.primaryItem
                if (primaryItem != null) {
                    val primaryItemX = primaryItem.host as FullProfileViewHolder
                    val primaryItemY = primaryItem.trap as Trap
                    primaryItemX.navigator().navigate(R.id.footerNavFromTrap, Bundle().apply { putString("trapId", primaryItemY.id) }, null)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // Every field is read once into a local, so the whole pass works from one set of values
        // even if a setter runs meanwhile.
        val timer = this.resolver
        val trapInfo = this.viewModel
        val primaryItem = this.primaryItem
        val quaternaryItem = this.quaternaryItem
        val counter = this.bindingCallback

        var timerDaysLabel: String? = null
        if ((dirtyFlags and 0x102L) != 0L) {
            var timerDaysint = 0
            // With a null timer the count stays 0. For example, 2 days 23 hours left gives 2
            // because toDays truncates, and an elapsed time past LURE_DURATION is clamped to zero,
            // giving 0.
            if (timer != null) {
                // whole days left of the timer period, never negative
                timerDaysint = LureCalculator.LURE_DURATION.minus(timer.elapsed()).coerceAtLeast(Duration.ZERO).toDays().toInt().coerceAtLeast(0)
            }
            subtitleView.resources.getQuantityString(2131886093, timerDaysint, timerDaysint)
            // getQuantityString picks the plural form by timerDaysint and formats the same number
            // into the text.
            timerDaysLabel = subtitleView.resources.getQuantityString(2131886093, timerDaysint, timerDaysint)
        }

        var nameViewText: String? = null
        var trapNameMissing = false
        var footnoteInstant: Instant? = null
        var iconViewDrawable: Drawable? = null
        var titleViewText: String? = null
        var captionInstant: Instant? = null
        // A null viewModel leaves the name, type and both instants null. trapNameMissing then
        // becomes true, and the later block hides detailsLayout.
        if ((dirtyFlags and 0x108L) != 0L) {
            val trapType = trapInfo?.type
            captionInstant = trapInfo?.lastSynced
            val trapName = trapInfo?.name
            footnoteInstant = trapInfo?.createdAt

            val iconRes = trapType?.iconRes ?: 0
            val nameRes = trapType?.nameRes ?: 0
            nameViewText = nameView.resources.getString(2132018210, trapName)
            trapNameMissing = trapName == null
            iconViewDrawable = root.context.getDrawable(iconRes)
            titleViewText = titleView.resources.getString(2132018141, root.context.getString(nameRes))
        }

        // Each flag can only be true when its mask matches, and it is read only inside the block
        // guarded by that same mask. For example, a null primaryItem with bit 0x10 set gives true.
        val primaryItemJavaLangObjectNull = (dirtyFlags and 0x110L) != 0L && primaryItem == null
        val quaternaryItemJavaLangObjectNull = (dirtyFlags and 0x120L) != 0L && quaternaryItem == null

        var counterLabel: String? = null
        if ((dirtyFlags and 0x140L) != 0L) {
            // A null counter counts as 0 catches, which still selects a plural form and formats 0.
            val counterCount = counter?.count() ?: 0
            detailView.resources.getQuantityString(2131886092, counterCount, counterCount)
            counterLabel = detailView.resources.getQuantityString(2131886092, counterCount, counterCount)
        }

        // Views are written only after every value above is computed. Both relative times use the
        // formatter held by the binding component, each with its own pair of string resources.
        if ((dirtyFlags and 0x108L) != 0L) {
            this.detailsLayout.visibility = if (trapNameMissing) 8 else 0
            TextViewBindingAdapter.setText(this.nameView, nameViewText)
            TextViewBindingAdapter.setText(this.titleView, titleViewText)
            this.iconView.setImageDrawable(iconViewDrawable)
            (mBindingComponent as ComponentHolder).formatter.setRelativeTime(this.captionView, captionInstant, 2132018131, 2132017232)
            (mBindingComponent as ComponentHolder).formatter.setRelativeTime(this.footnoteView, footnoteInstant, 2132018137, 2132017232)
        }
        // Listeners depend on no setter value, so they are attached only on full rebinds.
        // primaryButton gets source 1 (edit with quinaryItem), secondaryButton 5 (primaryItem),
        // tertiaryButton 2 (disable), actionButton 3 (reset) and closeButton 4 (share).
        if ((dirtyFlags and 0x100L) != 0L) {
            val lambdaListener5 = clickListener1
            this.primaryButton.setOnClickListener(lambdaListener5)
            val lambdaListener1 = clickListener5
            this.secondaryButton.setOnClickListener(lambdaListener1)
            val objectListener3 = clickListener2
            this.tertiaryButton.setOnClickListener(objectListener3)
            this.actionButton.setOnClickListener(clickListener3)
            val lambdaListener4 = clickListener4
            this.closeButton.setOnClickListener(lambdaListener4)
        }
        if ((dirtyFlags and 0x110L) != 0L) {
            // secondaryButton runs the primaryItem action, so it is GONE (8) while primaryItem is
            // null and VISIBLE (0) otherwise.
            this.secondaryButton.visibility = if (primaryItemJavaLangObjectNull) 8 else 0
        }
        if ((dirtyFlags and 0x140L) != 0L) {
            TextViewBindingAdapter.setText(this.detailView, counterLabel)
        }
        if ((dirtyFlags and 0x102L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, timerDaysLabel)
        }
        if ((dirtyFlags and 0x120L) != 0L) {
            // closeButton runs the share action on quaternaryItem, so it is GONE (8) while that
            // item is null and VISIBLE (0) otherwise.
            this.closeButton.visibility = if (quaternaryItemJavaLangObjectNull) 8 else 0
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            // These four ids fill slots 14 to 17 of the 18-slot array; the constructor casts none
            // of those slots.
            sViewsWithIds.put(R.id.detailsLayout, 14)
            sViewsWithIds.put(R.id.descriptionGroupBarrier, 15)
            sViewsWithIds.put(R.id.closeButton, 16)
            sViewsWithIds.put(R.id.scrollView, 17)
        }

        /** Inflates view_trap_details; the mapper builds this binding for it. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TrapDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_trap_details, parent, attachToParent)
    }
}
