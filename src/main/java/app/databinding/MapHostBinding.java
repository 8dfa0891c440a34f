package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.maps.MapView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nz.torneren.R;
import overview.LocationViewModel;

/**
 * Abstract binding for the map screen: the map view, its location status bar, the location view
 * model and the click target of the location overlay.
 */
public abstract class MapHostBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public LocationViewModel locationModel;
    public View.OnClickListener overlayView;

    public final MapView viewMap;

    public final MapStatusBinding statusBar;

    public MapHostBinding(Object obj, View view, MapView mapView, MapStatusBinding statusBar) {
        // One observable slot is reserved for the implementing subclass.
        super(obj, view, 1);
        this.viewMap = mapView;
        this.statusBar = statusBar;
    }

    /** Inflates fragment_map and binds it with the default binding component. */
    public static MapHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_map, parent, attachToParent);
    }

}
