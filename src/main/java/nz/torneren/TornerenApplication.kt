package nz.torneren

import android.app.Application
import android.app.Notification
import android.os.SystemClock
import android.provider.Settings
import android.support.v4.media.session.b_2
import binding.DefaultBindingComponent
import callbacks.IndexedCallback
import channels.ChannelHelper
import channels.NotificationManagerApi
import channels.NotificationManagerWrapper
import collect.ArrayBackedMap
import collect.EntryChecks
import app.util.CollectionUtils
import components.GeneratedComponentHolder
import app.ops.CoroutineLauncher
import app.data.dao.UserDao
import app.di.AppComponent
import app.di.ComponentHolder
import di.StartupJob
import app.di.ViewListener
import durations.DurationConverter
import app.ui.common.DataBindingComponent
import helpers.EntryPointAccess
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import java.time.Duration
import java.util.LinkedHashSet
import managers.GeneratedComponentManager
import notifications.NotificationClickListener
import notifications.NotificationsHelper
import nz.torneren.work.SyncWorker
import push.PushSdk
import requests.RequestBuilder
import suppliers.ComponentSupplier
import app.support.RemoteApi
import support.WorkSpecification
import work.PeriodicRequest
import work.PeriodicRequestBuilder
import work.WorkConfigurationProvider
import work.WorkConstraints
import work.WorkScheduler
import workers.InjectingWorkerFactory

class TornerenApplication : Application(), WorkConfigurationProvider, GeneratedComponentHolder {

    lateinit var bindingComponentBuilder: ViewListener

    lateinit var workerFactory: InjectingWorkerFactory

    lateinit var syncWorkerHelper: RemoteApi

    lateinit var notificationsHelper: NotificationsHelper

    lateinit var featureFlags: UserDao
    val componentManager: GeneratedComponentManager = GeneratedComponentManager(ComponentSupplier(this as Any))
    var injected = false

    companion object {
        lateinit var instance: TornerenApplication
    }

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    fun initializeComponents() {
        // record the start of application creation for Sentry's app start metrics
        val uptimeMillis = SystemClock.uptimeMillis()
        // Marks the application start time for Sentry only if no start was recorded yet (zero
        // means unset).
        val appStartMetrics = AppStartMetrics.b()
        val applicationSpan = appStartMetrics.E
        if (applicationSpan.y == 0L) {
            applicationSpan.d(uptimeMillis)
            appStartMetrics.f(this)
        }
        // inject dependencies from the application component once
        if (!injected) {
            injected = true
            // Holds alternating worker class names and factories: index 0 and 2 are keys, 1 and 3
            // their factories.
            val workerFactories = arrayOfNulls<Any>(4)
            workerFactories[0] = "nz.torneren.devices.PeriodicScanWorker"
            val component = componentManager.generatedComponent() as AppComponent
            bindingComponentBuilder = ViewListener(component.componentReference, 0)
            val context = component.applicationContextModule.context
            b_2.r(context)
            NotificationManagerWrapper(context)
            val periodicScanWorkerFactory = component.periodicScanWorkerFactory
            workerFactories[1] = periodicScanWorkerFactory
            workerFactories[2] = "nz.torneren.work.SyncWorker"
            val syncWorkerFactory = component.syncWorkerFactory
            workerFactories[3] = syncWorkerFactory
            // Each factory is checked before the map of two entries is built from the four-slot
            // array.
            EntryChecks.checkEntry("nz.torneren.devices.PeriodicScanWorker", periodicScanWorkerFactory)
            EntryChecks.checkEntry("nz.torneren.work.SyncWorker", syncWorkerFactory)
            val workerFactoryMap = ArrayBackedMap.create(2, workerFactories, null)
            workerFactory = InjectingWorkerFactory(workerFactoryMap)
            syncWorkerHelper = component.syncWorkerHelper()
            component.authenticationServiceProvider.get()
            component.prepare()
            notificationsHelper = component.notificationsHelper()
            featureFlags = component.userDaoProvider.get() as UserDao
        }
        // super.onCreate runs only after injection, so fields are ready for anything it triggers.
        super.onCreate()
        AppStartMetrics.c(this)
    }

    override fun onCreate() {
        val uptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.b()
        val applicationSpan = appStartMetrics.E
        // Same guarded start mark as in initializeComponents; the zero check makes the second call
        // a no-op.
        if (applicationSpan.y == 0L) {
            applicationSpan.d(uptimeMillis)
            appStartMetrics.f(this)
        }
        initializeComponents()

        // instance is set only after injection, so readers of it see initialized fields.
        instance = this

        // we need to set the binding component for data binding
        val bindingComponent = EntryPointAccess.get(
            DataBindingComponent::class.java,
            ComponentHolder(bindingComponentBuilder.component as AppComponent)
        )
        // Must be set before any binding is inflated, since HomeActivity passes this default
        // component.
        DefaultBindingComponent.defaultComponent = bindingComponent as DataBindingComponent

        SentryAndroid.init(this, AndroidLogger(), IndexedCallback(7))

        CoroutineLauncher.launch(StartupJob(this, null))

        val helper = notificationsHelper
        val context = helper.context
        val appId = context.getString(2132017834)
        PushSdk.instance().initWithContext(context, appId)
        // Disables location sharing in the push SDK right after initialization.
        PushSdk.instance().location.isShared = false
        PushSdk.instance().notifications.addClickListener(NotificationClickListener(helper))

        val lowPriorityChannelId = context.getString(2132017808)
        val soundUri = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
        val lowPriorityChannelName = context.getString(2132017809)
        val lowPriorityChannelDescription = context.getString(2132017807)
        val managerWrapper = helper.managerWrapper
        // Importance 2 for the low channel and 4 for the high one; the high channel alone shows
        // badges and vibrates.
        val lowPriorityChannel = ChannelHelper.create(lowPriorityChannelId, lowPriorityChannelName, 2)
        ChannelHelper.setDescription(lowPriorityChannel, lowPriorityChannelDescription)
        ChannelHelper.setGroup(lowPriorityChannel, null)
        ChannelHelper.setShowBadge(lowPriorityChannel, false)
        ChannelHelper.setSound(lowPriorityChannel, soundUri, audioAttributes)
        ChannelHelper.enableLights(lowPriorityChannel, false)
        ChannelHelper.setLightColor(lowPriorityChannel, 0)
        ChannelHelper.setVibrationPattern(lowPriorityChannel, null)
        ChannelHelper.enableVibration(lowPriorityChannel, false)
        val notificationManager = managerWrapper.notificationManager
        NotificationManagerApi.createChannel(notificationManager, lowPriorityChannel)

        val highPriorityChannelId = context.getString(2132017806)
        val highPriorityChannelName = context.getString(2132017805)
        val highPriorityChannelDescription = context.getString(2132017804)
        val highPriorityChannel = ChannelHelper.create(highPriorityChannelId, highPriorityChannelName, 4)
        ChannelHelper.setDescription(highPriorityChannel, highPriorityChannelDescription)
        ChannelHelper.setGroup(highPriorityChannel, null)
        ChannelHelper.setShowBadge(highPriorityChannel, true)
        ChannelHelper.setSound(highPriorityChannel, soundUri, audioAttributes)
        ChannelHelper.enableLights(highPriorityChannel, false)
        ChannelHelper.setLightColor(highPriorityChannel, 0)
        ChannelHelper.setVibrationPattern(highPriorityChannel, null)
        ChannelHelper.enableVibration(highPriorityChannel, true)
        NotificationManagerApi.createChannel(notificationManager, highPriorityChannel)

        // periodic sync every 2 hours, first run delayed by 5 minutes
        val syncHelper = syncWorkerHelper
        val repeatInterval = Duration.ofHours(2L)
        val requestBuilder: RequestBuilder = PeriodicRequestBuilder(SyncWorker::class.java)
        (requestBuilder.workSpec as WorkSpecification).setIntervalMillis(DurationConverter.toMillis(repeatInterval))
        val initialDelay = Duration.ofMinutes(5L)
        val delayedBuilder = requestBuilder.setInitialDelay(initialDelay) as PeriodicRequestBuilder
        // An empty trigger set: the work has no content-URI triggers.
        val contentTriggers = CollectionUtils.toSet(LinkedHashSet<Any>())
        // The -1 values leave the trigger delays unset.
        val constraints = WorkConstraints(3, false, false, false, false, -1L, -1L, contentTriggers)
        (delayedBuilder.workSpec as WorkSpecification).constraints = constraints
        val request = delayedBuilder.build() as PeriodicRequest
        (syncHelper.workScheduler as WorkScheduler).enqueue(syncHelper.workName as String, request)

        AppStartMetrics.c(this)
    }

}
