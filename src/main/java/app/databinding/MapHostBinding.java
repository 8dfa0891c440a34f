package app.databinding;

import android.view.View;

import com.mapbox.maps.MapView;

import androidx.databinding.ViewDataBinding;
import map.CameraState;
import map.MapState;

/**
 * Abstract binding for a map view with camera and map state variables.
 */
public abstract class MapHostBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public CameraState levelOfDetail;
    public MapState detailLevel;

    public final MapView mapView;

    public MapHostBinding(Object obj, View view, MapView mapView) {
        // One observable slot is reserved for the implementing subclass.
        super(obj, view, 1);
        this.mapView = mapView;
    }

}
