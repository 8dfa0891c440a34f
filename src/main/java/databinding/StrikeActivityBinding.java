/*
 * Shows one strike row. The setters store the strike, the temperature unit and the click handler,
 * each raising its own dirty bit. executeBindings redraws the title, time and catch type when the
 * strike changes, and the temperature when the strike or the unit changes. It resets the row's
 * click listener when the handler changes. The relative time goes through the data binding
 * component as a ComponentHolder, which the constructor checks before any pass runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ComponentHolder;
import app.sync2.TemperatureUnit;
import model.CatchType;
import model.Strike;
import nz.torneren.R;

/**
 * The view_trap_activity_strike binding, a row of the trap details' activity list (the trap list
 * adapter's strike row): the strike's number, how long ago it fired (the component's relative-time
 * adapter), what it caught and the temperature in the user's unit; a tap on the row runs the
 * click handler.
 */
public final class StrikeActivityBinding extends ViewDataBinding {
    /**
     * Bits: 1 the strike, 2 the temperature unit, 4 the click handler, 8 a full rebind. The
     * constructor's invalidateAll sets the value to 8.
     */
    public long dirtyFlags = -1L;

    protected Strike mStrike;
    protected TemperatureUnit mPreferences;
    protected View.OnClickListener mClickHandler;

    public final ConstraintLayout rowLayout;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView typeText;
    public final TextView temperatureText;

    public StrikeActivityBinding(DataBindingComponent component, View root) {
        // Five views are mapped; the row layout at index 0 is the root and also takes the click
        // handler.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null));
    }

    private StrikeActivityBinding(DataBindingComponent component, View root, Object[] views) {
        // No observable slots: the variables are plain values.
        super(component, root, 0);
        // The relative time goes through the binding component's formatter.
        ensureBindingComponentIsNotNull(ComponentHolder.class);
        this.rowLayout = (ConstraintLayout) views[0];
        this.titleText = (TextView) views[1];
        this.timeText = (TextView) views[2];
        this.typeText = (TextView) views[3];
        this.temperatureText = (TextView) views[4];
        this.rowLayout.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.typeText.setTag(null);
        this.temperatureText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public Strike getStrike() {
        return mStrike;
    }

    public void setStrike(Strike strike) {
        this.mStrike = strike;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public TemperatureUnit getPreferences() {
        return mPreferences;
    }

    public void setPreferences(TemperatureUnit preferences) {
        this.mPreferences = preferences;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // Only schedules the pass, so the adapter can set all three variables and get a single
        // pass.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The strike is read once for both the text block and the temperature block. A null strike
        // clears the title and hands the formatter a null time.
        Strike strike = this.mStrike;
        // 0x8 is the full-rebind bit.
        if ((flags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, strike == null ? null
                    : this.titleText.getResources().getString(R.string.trap_activity_strike_title, strike.getNumber()));
            ((ComponentHolder) this.mBindingComponent).getFormatter().setRelativeTime(this.timeText,
                    strike == null ? null : strike.getAt(), R.string.trap_activity_strike_time, null);
            // A test fire is stored with no kill type and the test flag set (KillSwitchWorker).
            CatchType type = strike == null ? null : strike.getType() != null ? strike.getType() : strike.isTest() ? CatchType.testFire : null;
            // Example: a strike with no type but the test flag set shows the test-fire title; one
            // with neither a type nor the flag shows the unknown text.
            if (type != null) {
                this.typeText.setText(type.getTitleStringRes());
            } else {
                this.typeText.setText(R.string.trap_activity_strike_unknown);
            }
        }
        // Mask 0xB covers a new strike, a new unit or a full rebind. Changing only the unit (bit
        // 2) redraws the temperature without touching the title, time or type.
        if ((flags & 0xBL) != 0L) {
            Integer temperature = strike == null ? null : strike.getTemperature();
            TemperatureUnit unit = this.mPreferences;
            // The temperature shows only when both the reading and a unit are present. Otherwise
            // the text is cleared and the view removed from the layout, so it takes no space.
            boolean shown = temperature != null && unit != null;
            TextViewBindingAdapter.setText(this.temperatureText,
                    shown ? unit.format(this.temperatureText.getContext(), temperature) : null);
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.temperatureText.setVisibility(shown ? 0 : 8);
        }
        // Mask 0xC covers a new handler or a full rebind; a null handler leaves the row without a
        // click listener.
        if ((flags & 0xCL) != 0L) {
            this.rowLayout.setOnClickListener(this.mClickHandler);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is observed, so no field change is ever claimed.
        return false;
    }

    public static StrikeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates through DataBindingUtil, whose mapper builds this binding; the constructor's
        // component check fails if no ComponentHolder component was set.
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity_strike, parent, attachToParent);
    }
}
