/*
 * Abstract binding base for fragment_edit_trap_location that holds a MapView and a recenter
 * button, plus a CandidateLocationViewModel and three MapViewState variables. getCameraHost,
 * getLayerHost and getMarkerHost return cameraState, layerState and model under the names the
 * subclass binds with.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.location.CandidateLocationViewModel;
import location.MapViewState;

import com.mapbox.maps.MapView;
import nz.torneren.R;

public abstract class MapScreenBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public CandidateLocationViewModel viewModel;
    public MapViewState cameraState;
    public MapViewState layerState;
    public final MapView mapView;

    public MapViewState model;

    public final Button recenterButton;

    public MapScreenBinding(Object obj, View view, MapView mapView, Button button) {
        super(2, view, obj);
        this.mapView = mapView;
        this.recenterButton = button;
    }

    /** Inflates fragment_edit_trap_location and makes its binding (EditTrapLocationBinding2). */
    public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_trap_location, parent, attachToParent);
    }

    /** The names the implementing binding reads its variables by. */
    public CandidateLocationViewModel getMapState() {
        return viewModel;
    }

    /**
     * Each getter returns its field as it is, so each returns null until that field is set.
     */
    public MapViewState getCameraHost() {
        return cameraState;
    }

    public MapViewState getLayerHost() {
        return layerState;
    }

    /**
     * Returns the model field; there is no separate marker field.
     */
    public MapViewState getMarkerHost() {
        return model;
    }

}
