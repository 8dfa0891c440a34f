/*
 * Runnable that, by mode, either submits a service call carrying the listener or hands the
 * listener to the event dispatcher with the current enabled state.
 */
package app.events;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask implements Runnable {

    public final int mode;

    public final AppMeasurementDynamiteService service;

    public final com.google.android.gms.internal.measurement.b0_2 listener;

    public ServiceTask(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.b0_2 listener, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.service = service;
    }

    public void run() {
        switch (mode) {
            case 0: {
                TitleViewBinding o = service.e.client();
                o.checkOnWorker();
                o.ensureInitialized();
                // The request info is built with false after the worker and initialization checks,
                // then sent as a ServiceCall with mode 12.
                RequestInfo dbHelper = o.buildRequestInfo(false);
                o.submit(
                        new calls.ServiceCall(
                                o, dbHelper, listener, 12));
                break;
            }
            default: {
                AppMeasurementDynamiteService service = this.service;
                EventDispatcher dispatcher = service.e.eventDispatcher;
                // The dispatcher is passed to checkInitialized before it is used.
                MeasurementContext.checkInitialized(dispatcher);
                MeasurementContext context = service.e;
                boolean isDamagesActive =
                        (context.enabled != null && context.enabled);
                dispatcher.setEnabled(listener, isDamagesActive);
            }
        }
    }
}
