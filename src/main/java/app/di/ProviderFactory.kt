/*
 * Builds the app's dependencies on demand: each ProviderFactory is bound to one integer index, and
 * get() runs only that index's branch to construct one object. Each branch takes its inputs from
 * the component's provider fields, from module objects such as applicationContextModule, or from
 * component methods. So whether a value is shared or rebuilt depends on how those providers wrap
 * their factories, not on this code. Every result is cast to T unchecked, so an index paired with
 * the wrong T only fails where the caller first uses the value as a T.
 */
package app.di

import android.content.SharedPreferences
import androidx.room.Room
import com.memfault.cloud.sdk.MemfaultCloud
import kotlinx.coroutines.sync.Mutex
import app.data.dao.UserDao as DeviceDao
import app.data.dao.EventDao
import app.data.dao.EventDaoImpl
import app.data.dao.StrikeDao
import app.data.dao.TrapDao
import app.data.dao.UserDao
import app.dates.DateFormatter
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.executors.CallbackExecutor
import app.images.ImageLoader
import app.region.Region
import app.region.RegionRepository
import app.remote.ApiInterceptor
import app.remote.ResponseConverterFactory
import app.sync2.MemfaultQueue as AssetRepository
import app.store.AuthPreferences
import app.store.LocalAuthenticationService
import app.sync2.PreferencesStore
import app.store.RegionPreferences
import app.store.UserPreferences
import app.sync2.UserPreferencesService
import network.NetworkMonitor as SystemServices
import bluetooth.BluetoothRepository as TimeLabelFormatter
import bluetooth.BeaconManager as TimeProvider
import app.traps2.TrapRepository
import app.support.KeyValueStore as JsonAssetReader
import app.ui.common.NotificationsHelper
import com.google.common.collect.ImmutableSet
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import nz.torneren.data.local.LocalTrapDatabase
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * index picks the branch of get(), and component supplies the application context, modules and
 * providers that each branch pulls its inputs from.
 */
class ProviderFactory<T> (val component: AppComponent,
        private val index: Int) : Provider<T> {
    @Suppress("unchecked_cast")
    public override fun get(): T {
        // Any index outside 0 to 34 falls to the else branch and throws an AssertionError carrying
        // that index; for example, index 35 throws AssertionError(35).
        when(index) {
            // Indices 0 and 15 both return an AssistedFactoryImpl wrapping this factory, told
            // apart only by the second argument, 0 here and 1 at index 15.
            0 -> return AssistedFactoryImpl(this, 0) as T
        1 -> {
            // Indices 1, 10, 13, 14 and 18 to 22 all fetch the database through
            // localTrapDatabaseProvider and return one of its DAOs; checkNotNullFromProvides
            // throws if a DAO getter returns null.
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getProjectDao()) as T
        }
        2 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            // The Room database file is named traps; build() returns the database object, and Room
            // opens the file on first use rather than here.
            return Room.databaseBuilder(context, LocalTrapDatabase::class.java, "traps").build() as T
        }
        3 -> {
            val region = component.analyticsTracker.get() as Region
            val preferences = component.regionPreferencesProvider.get() as SharedPreferences
            return UserPreferencesService(region, preferences) as T
        }
        4 -> {
            val resources = component.resources()
            val clock = FirebaseProviders.getSystemClock(component.timeSource)
            val moshi = component.moshiProvider.get() as Moshi
            // The repository is built fresh on every call to this branch and only used to load the
            // region; it is not returned.
            val repository = RegionRepository(resources, clock, moshi)
            // Blocks until the region has been loaded
            val region = runBlocking { repository.loadRegion() }
            // If loadRegion yields null, checkNotNullFromProvides throws, so callers of this index
            // never receive a null Region.
            return Preconditions.checkNotNullFromProvides(region) as T
        }
        5 -> {
            // The set holds a single adapter; ImmutableSet keeps insertion order, so adapters are
            // registered on the Moshi builder in the order listed.
            val adapters = ImmutableSet.of<Any>(component.clientModule.provideInstantTypeAdapter())
            val builder = Moshi.Builder()
            for (adapter in adapters) {
                builder.add(adapter)
            }
            return builder.build() as T
        }
        6 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            // The file name is the class's simple name, and mode 0 is MODE_PRIVATE; indices 17 and
            // 29 follow the same pattern with AuthPreferences and UserPreferences.
            val sharedPreferences = context.getSharedPreferences(RegionPreferences::class.simpleName, 0)
            return sharedPreferences as T
        }
        7 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            // clockSource.get() is called again further down for the last constructor argument, so
            // whether both arguments are one object depends on how clockSource caches.
            val preferencesStore = component.clockSource.get() as UserPreferencesService
            val deviceLogStore = component.deviceLogStoreProvider.get() as DeviceLogStore
            val helperContext = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val notificationsHelper = NotificationsHelper(helperContext)
            val tracker = component.trackerProvider.get() as MemfaultCloud
            val assetRepository = component.assetRepositoryProvider.get() as AssetRepository
            val deviceDao = component.deviceDaoProvider.get() as DeviceDao
            val secondPreferencesStore = component.clockSource.get() as UserPreferencesService
            return DeviceManager(context, scope, preferencesStore, deviceLogStore, notificationsHelper, tracker,
                    assetRepository, deviceDao, secondPreferencesStore) as T
        }
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings, and work
        // runs on the IO dispatcher; each call to this branch creates a new scope.
        8 -> return CoroutineScope(SupervisorJob() + Dispatchers.IO) as T
        9 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val eventDao = component.eventDaoProvider.get() as EventDao
            return DeviceLogStore(context, scope, eventDao) as T
        }
        10 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getDeviceLogDao()) as T
        }
        11 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            // The numeric resource ID is passed to getString as it stands. The resulting string is
            // handed to MemfaultCloud as its third argument.
            val string = context.getString(2132017719)
            val callbackExecutor = CallbackExecutor(0)
            val unit = TimeUnit.SECONDS
            // The queue is unbounded, so tasks submitted while the single worker is busy wait in
            // line instead of being rejected; with a core size of 0 the pool holds no thread once
            // idle.
            val queue = LinkedBlockingQueue<Runnable>()
            // Single worker thread that is released after 5 seconds of idling
            val executor = ThreadPoolExecutor(0, 1, 5L, unit, queue)
            return MemfaultCloud(callbackExecutor, executor, string) as T
        }
        12 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val moshi = component.moshiProvider.get() as Moshi
            val reader = JsonAssetReader(context, moshi)
            return AssetRepository(reader) as T
        }
        13 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getTrapDao()) as T
        }
        14 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getLureChangeDao()) as T
        }
        15 -> return AssistedFactoryImpl(this, 1) as T
        16 -> {
            val preferences = component.authPreferencesProvider.get() as SharedPreferences
            // The OkHttp client at index 24 fetches a LocalAuthenticationService through
            // localAuthenticationServiceProvider for one of its interceptors.
            return LocalAuthenticationService(preferences) as T
        }
        17 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val sharedPreferences = context.getSharedPreferences(AuthPreferences::class.simpleName, 0)
            return sharedPreferences as T
        }
        18 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getStrikeDao()) as T
        }
        19 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getGatherDao()) as T
        }
        20 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getUserDao()) as T
        }
        21 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getGroupDao()) as T
        }
        22 -> {
            val database = component.localTrapDatabaseProvider.get() as LocalTrapDatabase
            return Preconditions.checkNotNullFromProvides(database.getNorleBexDao()) as T
        }
        23 -> {
            val client = component.okHttpClientProvider.get() as OkHttpClient
            val moshi = component.moshiProvider.get() as Moshi
            // ResponseConverterFactory is added before the Moshi factory, and Retrofit consults
            // converter factories in the order added, so it gets first chance at each type and
            // Moshi handles what it declines.
            val converterFactories = ImmutableSet.of<Converter.Factory>(ResponseConverterFactory())
            val builder = Retrofit.Builder()
            for (factory in converterFactories) {
                builder.addConverterFactory(factory)
            }
            // asLenient makes the Moshi converter accept JSON that strict parsing would reject.
            builder.addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            // The setting nz.torneren.api points the client at another server (the start and the tests use it).
            builder.baseUrl(System.getProperty("nz.torneren.api", "https://api2.trapservice.example"))
            // Calls made through this Retrofit instance go through the OkHttp client from
            // okHttpClientProvider, and so through its interceptors.
            builder.client(client)
            return builder.build() as T
        }
        24 -> {
            val localAuthenticationService =
                    component.localAuthenticationServiceProvider.get() as LocalAuthenticationService
            val builder = OkHttpClient.Builder()
            // OkHttp runs application interceptors in the order added, so the argument-less
            // ApiInterceptor sees each request before the one holding the authentication service.
            builder.addInterceptor(ApiInterceptor())
            builder.addInterceptor(ApiInterceptor(localAuthenticationService))
            return builder.build() as T
        }
        // A new Mutex on every call to this branch; code only shares one lock if the provider for
        // this index caches it.
        25 -> return Mutex() as T
        26 -> {
            val format = ViewListener(4)
            val timeProvider = component.timeProviderProvider.get() as TimeProvider
            // The formatter gets its TimeProvider through timeProviderProvider instead of building
            // one itself.
            return TimeLabelFormatter(format, timeProvider) as T
        }
        27 -> {
            val clock = FirebaseProviders.getSystemClock(component.timeSource)
            // Indices 4, 27 and 31 all derive their clock the same way, from component.timeSource.
            return TimeProvider(clock) as T
        }
        28 -> {
            val preferences = component.userPreferencesProvider.get() as SharedPreferences
            // The store reads and writes through the SharedPreferences from
            // userPreferencesProvider.
            return PreferencesStore(preferences) as T
        }
        29 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val sharedPreferences = context.getSharedPreferences(UserPreferences::class.simpleName, 0)
            return sharedPreferences as T
        }
        30 -> {
            val scope = component.coroutineScopeProvider.get() as CoroutineScope
            val deviceManager = component.deviceManagerProvider.get() as DeviceManager
            val userDao = component.userDaoProvider.get() as UserDao
            val eventDao = component.sensorSettings.get() as EventDaoImpl
            val trapDao = component.trapDaoProvider.get() as TrapDao
            val strikeDao = component.strikeDaoProvider.get() as StrikeDao
            // notifier, userAnalytics and syncScheduler come from component methods rather than
            // provider fields.
            val notifier = component.notifier()
            val userAnalytics = component.userAnalytics()
            val deviceLogStore = component.deviceLogStoreProvider.get() as DeviceLogStore
            val syncScheduler = component.syncScheduler()
            // The arguments are passed in a different order than they were fetched: trapDao before
            // eventDao, and syncScheduler before notifier, following the constructor's parameter
            // order.
            return TrapRepository(scope, deviceManager, trapDao, eventDao, strikeDao, syncScheduler, notifier,
                    deviceLogStore, userAnalytics) as T
        }
        31 -> {
            val clock = FirebaseProviders.getSystemClock(component.timeSource)
            // The formatter holds the clock, so its output follows whatever time that clock
            // reports.
            return DateFormatter(clock) as T
        }
        32 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            return SystemServices(context) as T
        }
        // Picasso.get() returns the library's process-wide default instance, so this branch builds
        // nothing of its own.
        33 -> return Picasso.get() as T
        34 -> {
            val context = Preconditions.checkNotNullFromProvides(component.applicationContextModule.applicationContext)
            val resources = component.resources()
            val picasso = component.picassoProvider.get() as Picasso
            // ImageLoader receives Picasso through picassoProvider, so it uses whatever instance
            // index 33's provider hands out.
            return ImageLoader(context, resources, picasso) as T
        }
        else -> throw AssertionError(index)
        }
    }
}
