package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import app.location.CandidateLocationViewModel;
import location.MapViewState;

import com.mapbox.maps.MapView;

/**
 * Abstract binding for a map screen with a recenter button and map view state variables.
 */
public abstract class MapScreenBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public CandidateLocationViewModel viewModel;
    public MapViewState cameraState;
    public MapViewState layerState;
    public final MapView mapView;

    public MapViewState model;

    public final Button recenterButton;

    public MapScreenBinding(Object obj, View view, MapView mapView, Button button) {
        // Two observable slots are reserved for the implementing subclass.
        super(obj, view, 2);
        this.mapView = mapView;
        this.recenterButton = button;
    }

}
