package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.maps.MapView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.databinding.ViewDataBinding;
import nz.torneren.R;
import nz.torneren.ui.map.MapFragment;
import overview.LocationViewModel;

/**
 * Abstract binding for a map view with camera and map state variables.
 */
public abstract class MapHostBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public LocationViewModel locationModel;
    public View.OnClickListener overlayView;

    public final MapView viewMap;

    public final MapStatusBinding statusBar;

    public MapHostBinding(Object obj, View view, MapView mapView) {
        // One observable slot is reserved for the implementing subclass.
        super(1, view, obj);
        this.viewMap = mapView;
        this.statusBar = new MapStatusBinding(obj, view.findViewById(R.id.map_status_bar));
    }

    /** The location view model, as the implementing binding reads it. */
    public LocationViewModel getViewModel() {
        return locationModel;
    }

    /** The map screen this binding shows, which the location button's click reaches. */
    public MapHostBinding getMapHost() {
        return this;
    }

    /** The map screen fragment whose view this binding's root is. */
    public MapFragment getFragment() {
        return FragmentManager.findFragment(getRoot());
    }

    /** Inflates fragment_map and binds it with the default binding component. */
    public static MapHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_map, parent, attachToParent);
    }

}
