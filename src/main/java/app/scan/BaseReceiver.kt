package app.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.CallSuper
import app.di.AppComponent
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import nz.torneren.ScanResultReceiver

/**
 * The injected base of ScanResultReceiver: its fields are set from the application's component on
 * the first broadcast, before the receiver's own onReceive body reads them.
 */
abstract class BaseReceiver : BroadcastReceiver() {

    @Volatile
    private var injected = false

    private val injectedLock = Any()

    @CallSuper
    override fun onReceive(context: Context, intent: Intent) {
        inject(context)
    }

    protected fun inject(context: Context) {
        if (!injected) {
            synchronized(injectedLock) {
                if (!injected) {
                    val component = BroadcastReceiverComponentManager.generatedComponent(context) as AppComponent
                    component.inject(this as ScanResultReceiver)
                    injected = true
                }
            }
        }
    }
}
