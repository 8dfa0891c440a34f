package app.settings

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.q0_2
import app.analytics.UserAnalytics
import app.binding.InstanceProvider
import app.callbacks.ViewModelCallback
import app.dispatch2.PlayCoreLogger
import app.integration.ServiceHub
import app.lambdas2.EmptySlotMarker
import app.lambdas2.StateFlows
import app.logging.LogUtils
import app.modules.ContextModule
import app.scan.ui.UpdateComponentHolder
import app.scan.ui.UpdateManager
import app.scan.ui.UpdateRequestTask
import app.scan.ui.UpdateService
import app.tasks.TaskSource
import app.taskutil.TaskUtils
import app.updates.UpdateException

class AppUpdateViewModel(
    val analyticsHelper: UserAnalytics,
    application: Application
) : q0_2() {

    /**
     * Starts false, and stays false until something calls setUpdateAvailable.
     */
    val updateAvailableState = StateFlows.mutableStateOf(false, EmptySlotMarker.DEFAULT_POLICY)

    init {
        val context: Context = application
        // The update component is created once and shared
        val component = synchronized(UpdateComponentHolder::class.java) {
            if (UpdateComponentHolder.component == null) {
                val applicationContext = application.applicationContext
                // Falls back to the application itself when applicationContext is null.
                val moduleContext = applicationContext ?: context
                val module = ContextModule()
                module.context = moduleContext
                UpdateComponentHolder.component = ServiceHub(module)
            }
            UpdateComponentHolder.component
        }
        val manager = (component.managerProvider as InstanceProvider).get() as UpdateManager
        val packageName = manager.context.packageName
        val logger = UpdateService.logger
        val service = manager.service
        val client = service.client
        // Requests the update info, or fails with error code -9 when the service is unavailable
        val result = if (client == null) {
            val args = arrayOf<Any>(-9)
            // Level 6 is Log.ERROR, so this logs only when the PlayCore tag allows errors.
            if (Log.isLoggable("PlayCore", 6)) {
                LogUtils.error("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args))
            }
            TaskUtils.forException(UpdateException(-9))
        } else {
            logger.info("requestUpdateInfo(%s)", packageName)
            val source = TaskSource()
            val request = UpdateRequestTask(service, source, packageName, source)
            val post = UpdateRequestTask(client, source, source, request)
            // The request runs later on the client's handler, so the constructor returns before
            // any result arrives.
            client.handler().post(post)
            source.task
        }
        // Only success invokes the callback. A failed task, including error -9, leaves the state
        // unchanged.
        result.addOnSuccessListener(ListenerAdapter(0, ViewModelCallback(this, 25)))
    }

    fun setUpdateAvailable(available: Boolean) {
        updateAvailableState.setValue(available)
    }
}
