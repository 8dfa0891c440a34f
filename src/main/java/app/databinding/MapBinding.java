/*
 * Abstract binding for a map screen. It exposes a MapView and an action button, and holds a
 * PermissionsCallback and a TrapLocationViewModel as layout variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import app.location.PermissionsCallback;
import app.location.TrapLocationViewModel;

import com.mapbox.maps.MapView;

public abstract class MapBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final MapView mapView;
    public final Button actionButton;
    public PermissionsCallback itemHolder;
    public TrapLocationViewModel viewModel;

    public MapBinding(Object component, View root, MapView mapView, Button actionButton) {
        super(component, root, 3);
        this.mapView = mapView;
        this.actionButton = actionButton;
    }
}
