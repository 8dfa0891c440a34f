package app.databinding;

import android.view.View;
import android.widget.Button;

import app.binding.BaseBinding;
import app.location.PermissionsCallback;
import app.location.TrapLocationViewModel;

import com.mapbox.maps.MapView;

public abstract class MapBinding extends BaseBinding {
    public static final int defaultIndex = 0;
    public final MapView mapView;
    public final Button actionButton;
    public PermissionsCallback itemHolder;
    public TrapLocationViewModel viewModel;

    public MapBinding(Object component, View root, MapView mapView, Button actionButton) {
        super(3, root, component);
        this.mapView = mapView;
        this.actionButton = actionButton;
    }
}
