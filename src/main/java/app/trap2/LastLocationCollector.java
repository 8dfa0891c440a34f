/*
 * Coroutine body that checks both location permissions with f_2.a. If both pass, it asks the
 * FusedLocationProviderClient for its last known location and attaches a LocationCameraCallback as
 * the success listener; otherwise it hands both permission names to permissionRequester. In both
 * cases it returns Unit right away, without waiting for the location task. create builds a new
 * copy with the same six captured values.
 */
package app.trap2;

import android.content.Context;

import Fb.A_2;

import app.lambdas2.Y_2;

import app.settings.LocationSuccessListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState;

import f.g_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.functions.k_2;

import x1.f_2;

public final class LastLocationCollector extends SuspendLambda implements Function2 {
    public final FusedLocationProviderClient client;
    public final Context context;
    public final g_2 permissionRequester;
    public final k_2 onLocation;
    public final MapViewportState viewportState;
    public final Y_2 state;

    /**
     * The parameters take context before client, unlike the field order, and create passes them in
     * this same order.
     */
    public LastLocationCollector(Context context, FusedLocationProviderClient client, g_2 permissionRequester,
                                 k_2 onLocation,
                                 MapViewportState viewportState, Y_2 state, Continuation $completion) {
        super(2, $completion);
        this.context = context;
        this.client = client;
        this.permissionRequester = permissionRequester;
        this.onLocation = onLocation;
        this.viewportState = viewportState;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new LastLocationCollector(context, client, permissionRequester, onLocation, viewportState, state, $completion);
    }

    @Override
    public final Object invoke(Object value, Object $completion) {
        return ((LastLocationCollector) create((A_2) value, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Both checks must return 0. If only one permission passes, the else branch still requests
        // both.
        if (f_2.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && f_2.a(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // The callback receives context, onLocation, viewportState and state, and runs only if
            // the task succeeds; a failed task calls no listener added here.
            client.getLastLocation().addOnSuccessListener(
                    new LocationSuccessListener(1,
                            new LocationCameraCallback(context, onLocation, viewportState, state)));
        } else {
            String[] permissions2 = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            permissionRequester.a(permissions2);
        }
        return Unit.INSTANCE;
    }
}
