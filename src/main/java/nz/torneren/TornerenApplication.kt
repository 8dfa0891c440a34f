/*
 * Application that builds the app-wide component and then configures libraries and background work
 * at process start. onCreate first records the start of application creation for Sentry's start
 * metrics. initializeComponents then pulls the worker factories, sync helper, notifications helper
 * and UserDao out of the AppComponent once, guarded by injected. Everything after that depends on
 * those fields: the data binding default component, Sentry, a startup coroutine, OneSignal, two
 * notification channels and two unique periodic work requests. WorkManager gets its configuration
 * from workManagerConfiguration, which wraps the map-backed worker factory built during injection.
 */
package nz.torneren

import android.app.Application
import android.app.Notification
import android.os.SystemClock
import android.provider.Settings
import dagger.internal.Preconditions
import androidx.databinding.DataBindingUtil
import app.telemetry.SentryHooks as IndexedCallback
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import com.google.common.collect.ImmutableMap
import java.util.Objects
import kotlin.collections.toSet
import dagger.hilt.internal.GeneratedComponentManager
import app.ops.CoroutineLauncher
import app.data.dao.UserDao
import app.di.AppComponent
import app.di.ComponentHolder
import app.di.SentryUserSetter as StartupJob
import app.di.ViewListener
import java.util.concurrent.TimeUnit
import androidx.databinding.DataBindingComponent
import dagger.hilt.EntryPoints
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import java.time.Duration
import java.util.LinkedHashSet
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import notifications.NotificationClickListener
import notifications.NotificationsHelper
import nz.torneren.work.SyncWorker
import nz.torneren.devices.PeriodicScanWorker
import com.onesignal.OneSignal
import androidx.work.PeriodicWorkRequest
import suppliers.ComponentSupplier
import app.support.RemoteApi
import androidx.work.NetworkType
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkRequest
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.WorkManager
import workers.InjectingWorkerFactory

class TornerenApplication : Application(), Configuration.Provider, GeneratedComponentManager<Any> {

    /**
     * The lateinit fields below are assigned only inside initializeComponents; reading one before
     * it has run throws UninitializedPropertyAccessException.
     */
    lateinit var bindingComponentBuilder: ViewListener

    lateinit var workerFactory: InjectingWorkerFactory

    lateinit var syncWorkerHelper: RemoteApi

    lateinit var notificationsHelper: NotificationsHelper

    lateinit var featureFlags: UserDao
    /**
     * Built at construction; it obtains the component through a ComponentSupplier holding this
     * application.
     */
    val componentManager: ApplicationComponentManager = ApplicationComponentManager(ComponentSupplier(this as Any))
    var injected = false

    companion object {
        /**
         * Assigned in onCreate after injection, so reading it before then throws.
         */
        lateinit var instance: TornerenApplication
    }

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    /**
     * Builds a new Configuration on each read and reads workerFactory, so it must not be read
     * before initializeComponents has run.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    fun initializeComponents() {
        // record the start of application creation for Sentry's app start metrics
        val uptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.getInstance()
        val applicationSpan = appStartMetrics.applicationOnCreateTimeSpan
        // Zero means no start has been recorded yet. onCreate records first, for example at uptime
        // 1200 ms, so when initializeComponents repeats this check it sees 1200 and skips the
        // block.
        if (applicationSpan.startUptimeMs == 0L) {
            applicationSpan.setStartedAt(uptimeMillis)
            appStartMetrics.registerLifecycleCallbacks(this)
        }
        // inject dependencies from the application component once
        if (!injected) {
            injected = true
            val workerFactories = arrayOfNulls<Any>(4)
            workerFactories[0] = "nz.torneren.devices.PeriodicScanWorker"
            val component = componentManager.generatedComponent() as AppComponent
            bindingComponentBuilder = ViewListener(component.self, 0)
            val context = component.applicationContextModule.context
            Preconditions.checkNotNullFromProvides(context)
            NotificationManagerCompat.from(context)
            val periodicScanWorkerFactory = component.periodicScanWorkerFactory
            workerFactories[1] = periodicScanWorkerFactory
            workerFactories[2] = "nz.torneren.work.SyncWorker"
            val syncWorkerFactory = component.syncWorkerFactory
            workerFactories[3] = syncWorkerFactory
            // A null factory stops start-up here with a NullPointerException whose message names
            // the worker class.
            Objects.requireNonNull(periodicScanWorkerFactory, "null value in entry: nz.torneren.devices.PeriodicScanWorker=null")
            Objects.requireNonNull(syncWorkerFactory, "null value in entry: nz.torneren.work.SyncWorker=null")
            // Keys are fully qualified worker class names, the form WorkManager passes to a
            // WorkerFactory when creating a worker, so only these two workers have an entry in the
            // map.
            val workerFactoryMap = ImmutableMap.of("nz.torneren.devices.PeriodicScanWorker", periodicScanWorkerFactory, "nz.torneren.work.SyncWorker", syncWorkerFactory)
            workerFactory = InjectingWorkerFactory(workerFactoryMap)
            syncWorkerHelper = component.syncWorkerHelper()
            component.authenticationServiceProvider.get()
            component.prepare()
            notificationsHelper = component.notificationsHelper()
            featureFlags = component.userDaoProvider.get() as UserDao
        }
        // The superclass onCreate runs from here, after the injected fields are set, not from
        // onCreate itself.
        super.onCreate()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    override fun onCreate() {
        val uptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.getInstance()
        val applicationSpan = appStartMetrics.applicationOnCreateTimeSpan
        if (applicationSpan.startUptimeMs == 0L) {
            applicationSpan.setStartedAt(uptimeMillis)
            appStartMetrics.registerLifecycleCallbacks(this)
        }
        initializeComponents()

        instance = this

        // we need to set the binding component for data binding
        val bindingComponent = EntryPoints.get(
            ComponentHolder(bindingComponentBuilder.component as AppComponent),
            DataBindingComponent::class.java
        )
        // Must be set before any data-binding inflation that relies on the default component;
        // HomeActivity passes getDefaultComponent() when inflating its root layout.
        DataBindingUtil.setDefaultComponent(bindingComponent as DataBindingComponent)

        SentryAndroid.init(this, AndroidLogger(), IndexedCallback(7))

        CoroutineLauncher.launch(StartupJob(this, null))

        val helper = notificationsHelper
        val context = helper.context
        val appId = context.getString(2132017834)
        // The OneSignal app id is read from a string resource; location sharing is then turned
        // off, and notification clicks go to a NotificationClickListener holding the helper.
        OneSignal.initWithContext(context, appId)
        OneSignal.Location.isShared = false
        OneSignal.Notifications.addClickListener(NotificationClickListener(helper))

        val lowPriorityChannelId = context.getString(2132017808)
        val soundUri = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
        val lowPriorityChannelName = context.getString(2132017809)
        val lowPriorityChannelDescription = context.getString(2132017807)
        val managerWrapper = helper.managerWrapper
        // Importance 2 is NotificationManager.IMPORTANCE_LOW; this channel also hides badges and
        // turns off lights and vibration.
        val lowPriorityChannel = NotificationChannel(lowPriorityChannelId, lowPriorityChannelName, 2)
        lowPriorityChannel.setDescription(lowPriorityChannelDescription)
        lowPriorityChannel.setGroup(null)
        lowPriorityChannel.setShowBadge(false)
        lowPriorityChannel.setSound(soundUri, audioAttributes)
        lowPriorityChannel.enableLights(false)
        lowPriorityChannel.setLightColor(0)
        lowPriorityChannel.setVibrationPattern(null)
        lowPriorityChannel.enableVibration(false)
        val notificationManager = managerWrapper.notificationManager
        // Creating a channel whose id already exists does not reset settings the user has changed,
        // so repeating this on every start keeps the user's choices.
        notificationManager.createNotificationChannel(lowPriorityChannel)

        val highPriorityChannelId = context.getString(2132017806)
        val highPriorityChannelName = context.getString(2132017805)
        val highPriorityChannelDescription = context.getString(2132017804)
        // Importance 4 is IMPORTANCE_HIGH; unlike the low channel, it shows badges and vibrates,
        // with the same default sound and no lights.
        val highPriorityChannel = NotificationChannel(highPriorityChannelId, highPriorityChannelName, 4)
        highPriorityChannel.setDescription(highPriorityChannelDescription)
        highPriorityChannel.setGroup(null)
        highPriorityChannel.setShowBadge(true)
        highPriorityChannel.setSound(soundUri, audioAttributes)
        highPriorityChannel.enableLights(false)
        highPriorityChannel.setLightColor(0)
        highPriorityChannel.setVibrationPattern(null)
        highPriorityChannel.enableVibration(true)
        notificationManager.createNotificationChannel(highPriorityChannel)

        // periodic sync every 2 hours, first run delayed by 5 minutes
        val syncHelper = syncWorkerHelper
        val repeatInterval = Duration.ofHours(2L)
        val requestBuilder = PeriodicWorkRequest.Builder(SyncWorker::class.java,
            repeatInterval.toMillis(), TimeUnit.MILLISECONDS)
        val initialDelay = Duration.ofMinutes(5L)
        val delayedBuilder = requestBuilder.setInitialDelay(initialDelay) as PeriodicWorkRequest.Builder
        val contentTriggers = LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
        // Only an unmetered network is required; the charging, idle, battery and storage
        // conditions are off, and the empty set means there are no content URI triggers.
        val constraints = Constraints(NetworkType.UNMETERED, false, false, false, false, -1L, -1L, contentTriggers)
        delayedBuilder.setConstraints(constraints)
        // Enqueued below under workName with KEEP: if work with that name is already enqueued it
        // stays as it is, so the 5-minute initial delay applies only when no such work exists.
        val request = delayedBuilder.build() as PeriodicWorkRequest
        (syncHelper.workScheduler as WorkManager).enqueueUniquePeriodicWork(syncHelper.workName as String, ExistingPeriodicWorkPolicy.KEEP, request)
        // The background scan for trap devices (PeriodicScanWorker, through the worker factory above),
        // every 15 minutes, WorkManager's shortest period; its first run one period after the start.
        val scanRequest = PeriodicWorkRequest.Builder(PeriodicScanWorker::class.java, 15L, TimeUnit.MINUTES)
            .setInitialDelay(15L, TimeUnit.MINUTES).build()
        (syncHelper.workScheduler as WorkManager).enqueueUniquePeriodicWork(PeriodicScanWorker::class.java.name, ExistingPeriodicWorkPolicy.KEEP, scanRequest)

        // Marks the end of application creation for Sentry's start metrics.
        AppStartMetrics.onApplicationPostCreate(this)
    }

}
