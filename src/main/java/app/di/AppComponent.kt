/*
 * Builds the app's object graph by hand. The constructor takes eighteen holders and factories, and
 * the fields turn into InstanceProviders from Appender.provide, each with this component and its
 * own index from 1 to 34 except 15. Indices 0 and 15 go instead to ProviderFactory wrapped in
 * SingleCheck. Getters and functions then assemble composite services (BleScanner,
 * DeviceDependencies, DataSyncService, TrapRepository, UserAnalytics) by calling get() on those
 * providers, casting the results and building new objects on each read. Mixpanel instances are
 * shared across calls through MixpanelAPI's instance map under a lock. Alias properties and
 * functions expose the same providers and builders under the names other injectors read.
 */
package app.di

import app.analytics.UserAnalytics
import appcontext.AppContextHolder
import com.google.firebase.perf.FirebasePerformance
import bluetooth.BeaconManager
import bluetooth.BluetoothAdapterWrapper
import bluetooth.BluetoothRepository
import androidx.core.app.NotificationManagerCompat
import components.ProviderBinding
import com.mixpanel.android.mpmetrics.MixpanelAPI
import contexts.ContextHolder
import contexts.ContextHolder as ServicesModule
import crash.CrashReporter
import app.data.dao.ChangeDao
import app.data.dao.DaoProvider
import app.data.dao.EventDaoImpl
import app.data.dao.GroupDao
import app.data.dao.StrikeDao
import app.data.dao.TrapRelationLoader
import app.data.dao.TrapSource
import app.data.dao.UserDao
import entrypoints.AppBinding
import generated.ServiceBinding
import holders.ProviderHolder
import http.HttpClientFactory
import javax.inject.Provider
import dagger.internal.SingleCheck
import com.squareup.moshi.Moshi
import com.mixpanel.android.util.MPLog
import notifications.NotificationsHelper
import inject.InstanceProvider
import app.internal.Appender
import app.region.Region
import retrofit2.Retrofit
import scopes.ScopeHolder
import kotlinx.coroutines.sync.Mutex
import app.strike.BleScanner
import app.strike.DeviceDependencies
import app.strike.ProjectRepository as ScanConfigDefaults
import app.strike.StrikeScanConfig
import app.support.RemoteApi
import app.support.PermissionChecker
import app.support.KeyValueStore as RemoteClient
import app.sync2.PreferencesStore
import app.store.LocalAuthenticationService as ScanResultStore
import app.sync2.TrapRepository
import app.sync2.UserPreferencesService
import app.traps2.DataSyncService
import app.ui.common.MapRenderer
import androidx.work.WorkManager
import android.bluetooth.BluetoothManager
import support.BluetoothStateManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import com.google.firebase.analytics.FirebaseAnalytics
import holders.ProviderHolder as HintsCompat
import nz.torneren.ScanResultReceiver
import nz.torneren.data.local.LocalTrapDatabase
import nz.torneren.data.remote.RemoteAuthenticationService
import nz.torneren.data.remote.RemoteDataService
import java.time.Clock
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Of the constructor values, the shown members read appContextHolder for every Context,
 * moduleContext for the crash reporter and performance objects, timeSource for the Clock, and
 * httpClientFactory through clientModule. Several parameters share a type (ProviderHolder,
 * ScopeHolder, ContextHolder), so swapping two arguments of the same type still compiles.
 */
class AppComponent(
    val schedulerHolder: HintsCompat,
    val appContextHolder: AppContextHolder,
    val requestFactory: ProviderHolder,
    val settingsHolder: ContextHolder,
    val locationFactory: ProviderHolder,
    val zoneSource: ScopeHolder,
    val sessionScope: ScopeHolder,
    val tokenHolder: ContextHolder,
    val moduleContext: ServicesModule,
    val timeSource: HintsCompat,
    val formatterScope: ProviderHolder,
    val credentialScope: ScopeHolder,
    val dispatcherHolder: ContextHolder,
    val clockHolder: ProviderHolder,
    val receiverHolder: HintsCompat,
    val httpClientFactory: HttpClientFactory,
    val retrofitScope: ScopeHolder,
    val storageFactory: ProviderHolder
) : ProviderBinding, AppBinding, ServiceBinding, ScanBinding, ReceiverInjector {
    /**
     * Declared before every provider field so it is already set when the initializers below pass
     * it on; the component is still only partly built while those initializers run.
     */
    val self: AppComponent = this
    /**
     * Every index from 0 to 34 is used exactly once across these fields, and getters below refer
     * to a binding by that index. Adding a binding means picking an unused index, and a value
     * fetched through any of these providers is cast at the use site, so a type mismatch shows up
     * there as a ClassCastException.
     */
    val localDatabase: InstanceProvider = Appender.provide(self, 2)
    val sensorSettings: InstanceProvider = Appender.provide(self, 1)
    val networkCache: InstanceProvider = Appender.provide(self, 5)
    val analyticsTracker: InstanceProvider = Appender.provide(self, 4)
    val trapProvider: InstanceProvider = Appender.provide(self, 6)
    val clockSource: InstanceProvider = Appender.provide(self, 3)
    val deviceProvider: InstanceProvider = Appender.provide(self, 8)
    val regionProvider: InstanceProvider = Appender.provide(self, 10)
    val sessionProvider: InstanceProvider = Appender.provide(self, 9)
    val reportProvider: InstanceProvider = Appender.provide(self, 11)
    val locationProvider: InstanceProvider = Appender.provide(self, 12)
    val sessionStore: InstanceProvider = Appender.provide(self, 13)
    val cacheProvider: InstanceProvider = Appender.provide(self, 7)
    val trapStore: InstanceProvider = Appender.provide(self, 14)
    /**
     * SingleCheck from Dagger keeps the first value the wrapped factory returns and hands it back
     * on later get() calls, so this worker factory (index 0) is reused rather than rebuilt per
     * call.
     */
    val periodicScanWorkerFactory: Provider<Any> = SingleCheck.provider(ProviderFactory(self, 0))
    val pairingProvider: InstanceProvider = Appender.provide(self, 17)
    val scanResultStore: InstanceProvider = Appender.provide(self, 16)
    val regionStore: InstanceProvider = Appender.provide(self, 18)
    val reportStore: InstanceProvider = Appender.provide(self, 19)
    val locationStore: InstanceProvider = Appender.provide(self, 20)
    val configStore: InstanceProvider = Appender.provide(self, 21)
    val deviceStore: InstanceProvider = Appender.provide(self, 22)
    val beaconProvider: InstanceProvider = Appender.provide(self, 24)
    val retrofitProvider: InstanceProvider = Appender.provide(self, 23)
    val mutexProvider: InstanceProvider = Appender.provide(self, 25)
    /**
     * Index 15 is wrapped the same way as index 0, so this factory is also reused after its first
     * get().
     */
    val syncWorkerFactory: Provider<Any> = SingleCheck.provider(ProviderFactory(self, 15))
    val beaconManager: InstanceProvider = Appender.provide(self, 27)
    val bluetoothRepository: InstanceProvider = Appender.provide(self, 26)
    val notifierProvider: InstanceProvider = Appender.provide(self, 29)
    val notificationProvider: InstanceProvider = Appender.provide(self, 28)
    val jobProvider: InstanceProvider = Appender.provide(self, 30)
    val workerProvider: InstanceProvider = Appender.provide(self, 31)
    val alarmProvider: InstanceProvider = Appender.provide(self, 32)
    val prefsProvider: InstanceProvider = Appender.provide(self, 33)
    val loggerProvider: InstanceProvider = Appender.provide(self, 34)

    // One instance per token and application context, created only when the INTERNET permission is granted.
    val mixpanel: MixpanelAPI
        get() {
        // checkNotNull throws IllegalStateException when the holder has no context yet, so this
        // getter and everything built on it (analytics, the data sync service, the scan
        // dependencies) fails before the app context is set.
        val context: Context = checkNotNull(appContextHolder.context)
        // The token comes from a string resource whose id is written as a literal, so it changes
        // with the app's resources rather than with code here.
        val token: String? = context.getString(2132017720)
        // This is the map shared by every Mixpanel caller in the process, so the lock below
        // coordinates with them too.
        val instances = MixpanelAPI.instances
        var instance: MixpanelAPI? = null
        if (token != null) {
            // The shared instance map is read and written only inside this block, so two callers
            // racing on the same token and context can never both create a MixpanelAPI.
            synchronized(instances) {
                val applicationContext: Context = context.applicationContext
                // The referral preferences are loaded once, on the first call, and reused for
                // every MixpanelAPI created after that.
                if (MixpanelAPI.referrerPreferences == null) {
                    MixpanelAPI.referrerPreferences = MixpanelAPI.preferencesLoader.loadPreferences(context, "com.mixpanel.android.mpmetrics.ReferralInfo", null)
                }
                // Instances are keyed first by token and then by application context, so a second
                // token on the same context gets its own MixpanelAPI.
                var contextInstances: MutableMap<Context, MixpanelAPI>? = instances[token]
                if (contextInstances == null) {
                    contextInstances = HashMap()
                    instances[token] = contextInstances
                }
                // Example: a first call with token T on application context A finds no entry,
                // passes the INTERNET check and stores the new object under instances[T][A]. A
                // second call with T and A returns that stored object without repeating the
                // permission check.
                instance = contextInstances[applicationContext]
                if (instance == null) {
                    val packageManager: PackageManager? = applicationContext.packageManager
                    val packageName: String? = applicationContext.packageName
                    if (packageManager != null && packageName != null) {
                        if (packageManager.checkPermission("android.permission.INTERNET", packageName) != PackageManager.PERMISSION_GRANTED) {
                            MPLog.w("MixpanelAPI.ConfigurationChecker",
                                "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!")
                            if (MPLog.isLoggable(4)) {
                                MPLog.i("MixpanelAPI.ConfigurationChecker",
                                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />")
                            }
                        } else {
                            val created = MixpanelAPI(applicationContext, MixpanelAPI.referrerPreferences, token)
                            MixpanelAPI.attachToContext(context, created)
                            contextInstances[applicationContext] = created
                            instance = created
                        }
                    } else {
                        MPLog.w("MixpanelAPI.ConfigurationChecker",
                            "Can't check configuration when using a Context with null packageManager or packageName")
                    }
                }
                // Runs whether the instance was found, newly created or refused, as long as a
                // token was present.
                MixpanelAPI.checkContext(context)
            }
        }
        // When the token is null, the permission is missing, or the package manager or package
        // name is null, instance is still null here and !! throws NullPointerException to the
        // caller.
        return instance!!
    }

    val bluetoothAdapterWrapper: BleScanner
        get() {
    // A fresh StrikeScanConfig is made on each read, so this scanner and the DeviceDependencies
    // from scanService never share a config object.
    val scanConfig: StrikeScanConfig = StrikeScanConfig(ViewListener(4))
        // bluetoothManager throws if the system has no BluetoothManager service, so building the
        // scanner fails on such devices.
        return BleScanner(scanConfig, BluetoothAdapterWrapper(bluetoothManager), FirebaseProviders.getCrashlytics(moduleContext))
    }

    val scanService: DeviceDependencies
        get() {
    // Builds a new DeviceDependencies on every read. Through getDataSyncService it also builds a
    // TrapRepository, a Retrofit service, analytics and the Mixpanel instance, so a failure in any
    // of those surfaces here.
    val context: Context = checkNotNull(appContextHolder.context)
    val crashlytics: CrashReporter = FirebaseProviders.getCrashlytics(moduleContext)
    val authService: FirebasePerformance = FirebaseProviders.providesPerformance(moduleContext)
    val clock: Clock = FirebaseProviders.getSystemClock(timeSource)
    val scanProvider: Any = ScanConfigDefaults.value
    val bluetoothRepository: BluetoothRepository = this.bluetoothRepository.get() as BluetoothRepository
    val scanConfig: StrikeScanConfig = StrikeScanConfig(ViewListener(4))
    // The defaults object pairs the Bluetooth repository from binding 26 with its own new scan
    // config.
    val scanDefaults: ScanConfigDefaults = ScanConfigDefaults(bluetoothRepository, scanConfig)
    val deviceRepository: TrapSource = trapStore.get() as TrapSource
    val localTrapRepository: EventDaoImpl = sensorSettings.get() as EventDaoImpl
    val reportRepository: StrikeDao = deviceStore.get() as StrikeDao
    val scanResultRepository: ScanResultStore = scanResultStore.get() as ScanResultStore
    // A new RemoteApi is built from the WorkManager instance on each read.
    val cacheRepository: RemoteApi = remoteApi
    // This NotificationsHelper is separate from the one getDataSyncService builds for itself on
    // the next line, so the two consumers hold different instances.
    val locationService: NotificationsHelper = notificationsHelper()
    val dataSyncService: DataSyncService = getDataSyncService()
    return DeviceDependencies(context, crashlytics, authService, clock, scanDefaults, deviceRepository, localTrapRepository, reportRepository, scanResultRepository, cacheRepository, locationService, dataSyncService)
}

    val remoteApi: RemoteApi
        get() {
        val context: Context = checkNotNull(appContextHolder.context)
        // The WorkManager comes from its getInstance call, not from one of this component's
        // providers.
        val workScheduler: WorkManager = WorkManager.getInstance(context)
        return RemoteApi(workScheduler)
    }

    /** The Application's sync helper: the RemoteApi over WorkManager that schedules its periodic sync. */
    fun syncWorkerHelper(): RemoteApi = remoteApi

    /** The local authentication service (binding 16), which the Application creates at its start. */
    @Suppress("UNCHECKED_CAST")
    val authenticationServiceProvider: Provider<ScanResultStore>
        get() = scanResultStore as Provider<ScanResultStore>

    /** The user store (binding 13) that the Application keeps as featureFlags. */
    val userDaoProvider: Provider<Any>
        get() = sessionStore

    /** HomeActivity's injection reads these bindings (31, 34, 7, 3) and the context under these names. */
    val workerCompatibilityToolsProvider: Provider<Any>
        get() = workerProvider
    val workerTagAliasesProvider: Provider<Any>
        get() = loggerProvider
    @Suppress("UNCHECKED_CAST")
    val dataRepositoryProvider: Provider<app.device.DeviceManager>
        get() = cacheProvider as Provider<app.device.DeviceManager>
    @Suppress("UNCHECKED_CAST")
    val userPreferencesServiceProvider: Provider<UserPreferencesService>
        get() = clockSource as Provider<UserPreferencesService>
    val applicationContextModule: AppContextHolder
        get() = appContextHolder

    /** The trap location map's renderer of the candidate location (EditTrapLocationBinding2). */
    val mapRendererProvider: Provider<MapRenderer> = Provider { MapRenderer() }

    /** Builds the analytics (with its Mixpanel and Firebase instances) at the Application's start. */
    fun prepare(): UserAnalytics = analytics

    /**
     * Each call returns a new helper with a new RemoteApi. The event DAO comes from binding 1 and
     * the preferences service from binding 3.
     */
    fun notificationsHelper(): NotificationsHelper {
        val context: Context = checkNotNull(appContextHolder.context)
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        val remoteApi: RemoteApi = this.remoteApi
        val eventDao: EventDaoImpl = sensorSettings.get() as EventDaoImpl
        val prefs: UserPreferencesService = clockSource.get() as UserPreferencesService
        return NotificationsHelper(context, notificationManager, remoteApi, eventDao, prefs)
    }

    /**
     * Assembles a new DataSyncService on each call. The clock comes from timeSource, the DAOs from
     * bindings 20, 22 and 16, and the preferences from binding 3. The TrapRepository,
     * RemoteDataService, NotificationsHelper and UserAnalytics are all freshly built here.
     */
    fun getDataSyncService(): DataSyncService {
        val crashlytics: CrashReporter = FirebaseProviders.getCrashlytics(moduleContext)
        val authService: FirebasePerformance = FirebaseProviders.providesPerformance(moduleContext)
        val clock: Clock = FirebaseProviders.getSystemClock(timeSource)
        val trapRepository: TrapRepository = this.trapRepository
        val remoteDataService: RemoteDataService = this.remoteDataService
        val changeDao: ChangeDao = locationStore.get() as ChangeDao
        val reportRepository: StrikeDao = deviceStore.get() as StrikeDao
        val scanResultRepository: ScanResultStore = scanResultStore.get() as ScanResultStore
        val locationService: NotificationsHelper = notificationsHelper()
        val analytics: UserAnalytics = this.analytics
        val userPreferencesService: UserPreferencesService = clockSource.get() as UserPreferencesService
        // The Mutex is taken from binding 25 rather than created here, so whether separate
        // DataSyncService instances lock on one Mutex depends on what that provider returns.
        val mutex: Mutex = mutexProvider.get() as Mutex
        return DataSyncService(crashlytics, authService, clock, trapRepository, remoteDataService, changeDao, reportRepository, scanResultRepository, locationService, analytics, userPreferencesService, mutex)
    }

    val trapRepository: TrapRepository
        get() {
        // The DAOs come from bindings 13, 18, 19, 14, 1, 20, 21 and 22 in that order, then the
        // database from binding 2; TrapRepository's constructor expects exactly this order.
        val userDao: UserDao = sessionStore.get() as UserDao
        val trapRelationDao: TrapRelationLoader = regionStore.get() as TrapRelationLoader
        val groupDao: GroupDao = reportStore.get() as GroupDao
        val trapDao: TrapSource = trapStore.get() as TrapSource
        val sensorDao: EventDaoImpl = sensorSettings.get() as EventDaoImpl
        val changeDao: ChangeDao = locationStore.get() as ChangeDao
        val daoProvider: DaoProvider = configStore.get() as DaoProvider
        val strikeDao: StrikeDao = deviceStore.get() as StrikeDao
        val localDatabase: LocalTrapDatabase = this.localDatabase.get() as LocalTrapDatabase
        val context: Context = checkNotNull(appContextHolder.context)
        val jsonConverter: Moshi = networkCache.get() as Moshi
        // A new RemoteClient is made on each read, using the application context and the Moshi
        // instance from binding 5.
        val remoteClient: RemoteClient = RemoteClient(context, jsonConverter)
        val crashlytics: CrashReporter = FirebaseProviders.getCrashlytics(moduleContext)
        val authService: FirebasePerformance = FirebaseProviders.providesPerformance(moduleContext)
        val userPreferencesService: UserPreferencesService = clockSource.get() as UserPreferencesService
        return TrapRepository(userDao, trapRelationDao, groupDao, trapDao, sensorDao, changeDao, daoProvider, strikeDao, localDatabase, remoteClient, crashlytics, authService, userPreferencesService)
    }

    val bluetoothManager: BluetoothManager
        get() {
    val context: Context = checkNotNull(appContextHolder.context)
    // getSystemService returns null when the device has no such service, and !! then throws
    // NullPointerException.
    return context.getSystemService(BluetoothManager::class.java)!!
}

    val analytics: UserAnalytics
        get() {
    // Builds a new UserAnalytics on each read. FirebaseAnalytics.getInstance and the mixpanel
    // getter hand back shared instances, so only the wrapper is new. The mixpanel getter can
    // throw, which then stops every caller of analytics, including getDataSyncService and
    // scanService.
    val crashlytics: CrashReporter = FirebaseProviders.getCrashlytics(moduleContext)
    val context: Context = checkNotNull(appContextHolder.context)
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val appHost: MixpanelAPI = mixpanel
    val context2: Context = checkNotNull(appContextHolder.context)
    // The region comes from binding 4, the same provider sessionTracker and the region alias read.
    return UserAnalytics(crashlytics, firebaseAnalytics, appHost, context2, PermissionChecker(), bluetoothManager, analyticsTracker.get() as Region)
}

    /** HomeActivity's Bluetooth state manager, registered on the application context. */
    fun bluetoothStateManager(): BluetoothStateManager = BluetoothStateManager(checkNotNull(appContextHolder.context))

    /** The region the session is tracked in (HomeActivity's sessionTracker). */
    fun sessionTracker(): Region = analyticsTracker.get() as Region

    /**
     * Throws IllegalStateException if the context holder is still empty.
     */
    fun getResources2(): Resources {
        val context: Context = checkNotNull(appContextHolder.context)
        return context.resources
    }

    /**
     * Fills the receiver's fields in order: the authentication service from binding 16, a new
     * BleScanner, the system BluetoothManager, a full DeviceDependencies and the beacon manager
     * from binding 27. Any getter that throws leaves the fields set before it already assigned.
     */
    fun inject(scanResultReceiver: ScanResultReceiver) {
        scanResultReceiver.authenticationService = scanResultStore.get() as ScanResultStore
        scanResultReceiver.scanHelper = bluetoothAdapterWrapper
        scanResultReceiver.bluetoothManager = bluetoothManager
        scanResultReceiver.scanConfig = scanService
        scanResultReceiver.scanFilter = beaconManager.get() as BeaconManager
        // Resolved but not stored on the receiver.
        notificationProvider.get() as PreferencesStore
    }

    /**
     * The zone comes from the injected clock, so withZone lets the formatter print Instant values
     * in that zone; the localized MEDIUM pattern follows the JVM default locale.
     */
    fun getDateFormatter(): InstantFormatter {
        val clock: Clock = FirebaseProviders.getSystemClock(timeSource)
        val timeZone: ZoneId = clock.zone
        val formatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(timeZone)
        return InstantFormatter(formatter, 1)
    }

    /**
     * Same as getDateFormatter but with the localized SHORT time pattern, and InstantFormatter
     * gets 0 in place of 1.
     */
    fun getTimeFormatter(): InstantFormatter {
        val clock: Clock = FirebaseProviders.getSystemClock(timeSource)
        val timeZone: ZoneId = clock.zone
        val formatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(timeZone)
        return InstantFormatter(formatter, 0)
    }

    /**
     * Retrofit.create returns a new proxy that implements the interface on each read, all built
     * from the Retrofit in binding 23.
     */
    val remoteDataService: RemoteDataService
        get() = (retrofitProvider.get() as Retrofit).create(RemoteDataService::class.java)

    // The names the factories (ProviderFactory, ObjectFactory, AppDependencyGraph) read.
    val localTrapDatabaseProvider: InstanceProvider get() = localDatabase
    /**
     * Several aliases share one provider: localDatabase under two names, scanResultStore under
     * two, and sessionStore under userDao and deviceDaoProvider, so redirecting a field changes
     * every name that points at it.
     */
    val moshiProvider: InstanceProvider get() = networkCache
    val coroutineScopeProvider: InstanceProvider get() = deviceProvider
    val regionPreferencesProvider: InstanceProvider get() = trapProvider
    val clientModule: HttpClientFactory get() = httpClientFactory
    val deviceLogStoreProvider: InstanceProvider get() = sessionProvider
    val trackerProvider: InstanceProvider get() = reportProvider
    val assetRepositoryProvider: InstanceProvider get() = locationProvider
    val eventDaoProvider: InstanceProvider get() = regionProvider
    val authPreferencesProvider: InstanceProvider get() = pairingProvider
    val okHttpClientProvider: InstanceProvider get() = beaconProvider
    val localAuthenticationServiceProvider: InstanceProvider get() = scanResultStore
    /**
     * This alias points at binding 27, the same provider inject casts to BeaconManager.
     */
    val timeProviderProvider: InstanceProvider get() = beaconManager
    val userPreferencesProvider: InstanceProvider get() = notifierProvider
    val deviceManagerProvider: InstanceProvider get() = cacheProvider
    val picassoProvider: InstanceProvider get() = prefsProvider
    val trapDaoProvider: InstanceProvider get() = trapStore
    val strikeDaoProvider: InstanceProvider get() = deviceStore
    val servicesModule: ServicesModule get() = moduleContext
    val localAuthService: InstanceProvider get() = scanResultStore
    val trapDatabase: InstanceProvider get() = localDatabase
    val userDao: InstanceProvider get() = sessionStore
    /**
     * Same provider as userDao above (binding 13).
     */
    val deviceDaoProvider: InstanceProvider get() = sessionStore
    val region: InstanceProvider get() = analyticsTracker
    val contextModule: AppContextHolder get() = appContextHolder
    /**
     * The functions from here down only forward to the getters above, so each call builds fresh
     * objects just as the getter does.
     */
    fun resources(): Resources = getResources2()
    fun notifier(): NotificationsHelper = notificationsHelper()
    fun userAnalytics(): UserAnalytics = analytics
    fun syncScheduler(): RemoteApi = remoteApi
    fun dataSyncService(): DataSyncService = getDataSyncService()
    /**
     * createAnalytics, userAnalytics and prepare all return a new UserAnalytics over the same
     * shared Mixpanel instance.
     */
    fun createAnalytics(): UserAnalytics = analytics
    fun createCacheStore(): RemoteApi = remoteApi
    fun createRemoteDataService(): RemoteDataService = remoteDataService
    /**
     * Same builder as dataSyncService above, so two calls give two separate services.
     */
    fun createDataSyncService(): DataSyncService = getDataSyncService()
    fun createTrapRepository(): TrapRepository = trapRepository
    fun createBluetoothAdapterWrapper(): BleScanner = bluetoothAdapterWrapper
    fun createScanService(): DeviceDependencies = scanService
    fun createLocationService(): NotificationsHelper = notificationsHelper()

    /**
     * These helpers take the component as an argument, so callers that only hold a component
     * reference can reach its services without a binding interface.
     */
    companion object {
        // Uses the same Retrofit from binding 23 as remoteDataService and returns a new proxy on
        // each call.
        fun getRemoteAuthenticationService(appComponent: AppComponent): RemoteAuthenticationService {
            return (appComponent.retrofitProvider.get() as Retrofit).create(RemoteAuthenticationService::class.java)
        }

        // Reads analytics, so it can throw for the same reasons the mixpanel getter does.
        fun getAnalytics(appComponent: AppComponent): UserAnalytics {
            return appComponent.analytics
        }

        /** The same analytics, under the name JoinProjectFragment's injection calls. */
        fun provideAnalytics(appComponent: AppComponent): UserAnalytics = getAnalytics(appComponent)

        // The names AppDependencyGraph.buildLoginParams reads.
        fun remoteAuthenticationService(appComponent: AppComponent): RemoteAuthenticationService = getRemoteAuthenticationService(appComponent)
        fun analyticsHelper(appComponent: AppComponent): UserAnalytics = getAnalytics(appComponent)
    }

}
