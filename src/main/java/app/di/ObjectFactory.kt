/*
 * Builds view models and a few helper objects on request, choosing which one from the integer id
 * fixed when the factory is constructed. The get method is a single switch over that id. Each
 * branch takes its dependencies from two places. From component it uses provider fields cast to
 * concrete types, create methods, and the FirebaseProviders helpers for the clock and crash
 * reporting. From module it uses savedStateHandle and the parameter builders on
 * AppDependencyGraph. The factory holds no state beyond its three fields, so every get call
 * constructs a new object, and branches 19 and 45 draw one extra object each from module.factory20
 * and module.factory46.
 */
package app.di

import app.about.SettingsViewModel as AboutViewModel
import app.about.DeviceLogsViewModel
import app.about.RegulatoryViewModel
import app.account.AccountController
import addtrap.AddTrapViewModel
import app.addtrap.AddTrapViewModel2
import app.addtrap.NorleBexViewModel
import app.addtrap.ProjectListViewModel
import dagger.internal.Preconditions
import support.BluetoothStateManager as BleServices
import app.content.GroupsViewModel
import dagger.hilt.android.internal.Contexts
import firmware.FirmwareViewModel
import app.firmware.OnboardingViewModel
import app.groupfilter.GroupFilterViewModel
import javax.inject.Provider
import trap.invitation.TrapAnalyticsViewModel
import trap.invitation.TrapInvitationViewModel
import network.NetworkMonitor as CancelableJob
import app.join.JoinProjectViewModel
import app.location.CandidateLocationViewModel
import app.location.CoordinatesFormViewModel
import app.location.EditTrapViewModel
import app.location.TrapEditViewModel
import app.location.TrapLocationViewModel
import login.LoginViewModel as NotificationSettingsViewModel
import overview.LocationViewModel
import overview.SyncStatusViewModel
import app.di.ActivationViewModel as PlaceholderViewModel
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerViewModel as PreferenceStoreFactory
import norlebex.ResetNorleBexViewModel as ProfileEditViewModel
import norlebex.DeleteNorleBexViewModel as ProfileViewModel
import app.project.ui.ProjectViewModel
import app.projects.ProjectsViewModel as RegionsViewModel
import app.events.ui.UpdateEventViewModel as SensorDetailViewModel
import app.events.ui.AddEventViewModel as SensorSettingsViewModel
import app.settings.AppUpdateViewModel as AppSettingsViewModel
import settings.SettingsViewModel
import app.ui.share.DfuViewModel
import app.ui.share.ShareTrapViewModel
import passwordreset.PasswordResetViewModel as AccountViewModel
import signup.SignupViewModel
import app.strike.ProjectRepository
import app.strike.StrikeScanConfig
import sync.RemoteSyncViewModel
import app.trap2.LureCleanupViewModel
import androidx.media3.common.Player
import app.data.dao.ChangeDao
import app.data.dao.DaoProvider
import app.data.dao.LocalDaos as DeviceLogEntryDao
import app.data.dao.EventDaoImpl
import app.data.dao.GroupDao
import app.data.dao.TrapRelationLoader as ProjectDao
import app.data.dao.ProjectQuery
import app.data.dao.StrikeDao
import app.data.dao.TrapDao
import app.data.dao.TrapRelationLoader
import app.data.dao.TrapSource
import app.data.dao.UserDao
import app.device.DeviceLogStore
import app.device.DeviceManager
import app.region.Region
import app.sync2.PreferencesStore
import app.sync2.UserPreferencesService
import app.traps2.TrapRepository
import bluetooth.BluetoothRepository
import network.NetworkMonitor
import app.ui.screen2.TrapsViewModel as TrapListViewModel
import androidx.media3.common.util.Assertions

/**
 * Creates the dependency selected by [id].
 */
public class ObjectFactory<T>(
  @JvmField public val component: AppComponent,
  @JvmField public val module: AppDependencyGraph,
  @JvmField public val id: Int
) : Provider<T> {
  /**
   * Because T is erased, every `as T` cast is unchecked, so pairing an id with the wrong type
   * raises no error here; the ClassCastException appears only where the result is first used as T.
   * Each provider get() is cast to the parameter type its constructor expects, so a provider
   * returning another type fails at that cast when the branch runs. Arguments are evaluated left
   * to right, so providers are resolved in the order listed. Any id outside 0 to 46 reaches the
   * else branch and throws an AssertionError carrying the id.
   */
  override fun `get`(): T = when (id) {
    0 -> TrapInvitationViewModel(module.savedStateHandle, component.createRemoteDataService(),
        component.createCacheStore(), FirebaseProviders.getCrashlytics(component.moduleContext)) as T
    1 -> TrapAnalyticsViewModel(component.createDataSyncService(), component.createRemoteDataService(),
        FirebaseProviders.getCrashlytics(component.moduleContext),
        component.createAnalytics()) as T
    2 -> {
      val clock = FirebaseProviders.getSystemClock(component.timeSource)
      val context = component.appContextHolder.context
      // checkNotNullFromProvides throws a NullPointerException with a provider message when the
      // context is null, so a missing context stops here instead of being passed into the
      // constructor.
      Preconditions.checkNotNullFromProvides(context)
      AddTrapViewModel2(clock, context, module.savedStateHandle, component.cacheProvider.get() as DeviceManager,
          component.trapStore.get() as TrapSource, component.locationStore.get() as ChangeDao, component.remoteApi,
          component.analyticsTracker.get() as Region, component.analytics, component.sessionStore.get() as UserDao,
          component.sessionProvider.get() as DeviceLogStore, component.deviceStore.get() as StrikeDao, component.getDataSyncService(),
          component.sensorSettings.get() as EventDaoImpl) as T
    }
    3 -> {
      val savedStateHandle = module.savedStateHandle
      val context = component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(context)
      // ProjectRepository and its StrikeScanConfig are built inline on every call around the
      // bluetoothRepository provider, so each AddTrapViewModel gets its own repository rather than
      // one shared through the graph.
      AddTrapViewModel(savedStateHandle, context,
          FirebaseProviders.getSystemClock(component.timeSource),
          component.createBluetoothAdapterWrapper(), component.createScanService(),
          ProjectRepository(component.bluetoothRepository.get() as BluetoothRepository, StrikeScanConfig(ViewListener(4))),
          component.notificationProvider.get() as PreferencesStore, component.reportStore.get() as GroupDao, component.trapStore.get() as TrapSource,
          component.createCacheStore(), FirebaseProviders.getCrashlytics(component.moduleContext),
          component.analytics, component.cacheProvider.get() as DeviceManager) as T
    }
    4 -> {
      val analytics = component.createAnalytics()
      // Contexts.getApplication resolves the held context to its Application, and the null check
      // guards that result rather than the raw context.
      val application = Contexts.getApplication(component.appContextHolder.context)
      Preconditions.checkNotNullFromProvides(application)
      AppSettingsViewModel(analytics, application) as T
    }
    5 -> {
      // The view model takes no dependencies; the trap store and clock are still resolved.
      component.trapStore.get()
      FirebaseProviders.getSystemClock(component.timeSource)
      PlaceholderViewModel() as T
    }
    // trapRepository is passed as it stands, with no get() or cast, unlike the provider fields
    // around it.
    6 -> ProjectListViewModel(component.sessionStore.get() as UserDao, component.trapRepository) as
        T
    7 -> FirmwareViewModel(component.cacheProvider.get() as DeviceManager, component.jobProvider.get() as TrapRepository) as T
    8 -> LureCleanupViewModel(FirebaseProviders.getSystemClock(component.timeSource),
        FirebaseProviders.getCrashlytics(component.moduleContext), component.createCacheStore(),
        component.sensorSettings.get() as EventDaoImpl, component.analytics) as T
    // buildLoginParams is called on AppDependencyGraph with the module for every construction;
    // branches 9, 27, 32, 39 and 41 each build their own copy this way.
    9 -> AccountController(AppDependencyGraph.buildLoginParams(module), FirebaseProviders.getCrashlytics(
        component.moduleContext)) as T
    10 -> NorleBexViewModel(FirebaseProviders.getCrashlytics(component.moduleContext),
        component.remoteDataService, component.configStore.get() as DaoProvider, component.analytics)
        as T
    11 -> DeviceLogsViewModel(component.regionProvider.get() as DeviceLogEntryDao) as T
    // The trap store is cast to TrapDao here but to TrapSource in other branches, so the object
    // that provider returns must satisfy whichever cast a given branch uses.
    12 -> TrapEditViewModel(AppDependencyGraph.buildValidationRules(module), component.trapStore.get() as TrapDao,
        component.locationStore.get() as ChangeDao, FirebaseProviders.getSystemClock(component.timeSource),
        component.createCacheStore(), FirebaseProviders.getCrashlytics(component.moduleContext)) as
        T
    13 -> TrapLocationViewModel(AppDependencyGraph.buildLocationService(module),
        component.trapStore.get() as TrapSource, component.locationStore.get() as ChangeDao, FirebaseProviders.getSystemClock(component.timeSource),
        FirebaseProviders.getCrashlytics(component.moduleContext)) as T
    14 -> {
      val context = component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(context)
      // The full package name distinguishes this TrapViewModel from app.trap2.TrapViewModel, which
      // branch 42 builds.
      app.trap.TrapViewModel(context,
          FirebaseProviders.getSystemClock(component.timeSource), module.savedStateHandle,
          component.locationStore.get() as ChangeDao, component.analytics, component.sensorSettings.get() as EventDaoImpl,
          component.createCacheStore(), FirebaseProviders.getCrashlytics(component.moduleContext),
          AppDependencyGraph.buildValidationRules(module), component.analyticsTracker.get() as Region) as T
    }
    15 -> CoordinatesFormViewModel(AppDependencyGraph.buildFormValidators(module),
        module.savedStateHandle) as T
    // buildFormValidators runs anew for each construction here, as in branches 15, 27, 32 and 41,
    // so no validator instance is shared between view models.
    16 -> EditTrapViewModel(FirebaseProviders.getSystemClock(component.timeSource),
        component.trapStore.get() as TrapSource, component.locationStore.get() as ChangeDao,
        FirebaseProviders.getCrashlytics(component.moduleContext),
        AppDependencyGraph.buildFormValidators(module), module.savedStateHandle) as T
    17 -> CandidateLocationViewModel(AppDependencyGraph.buildLocationService(module),
        FirebaseProviders.getCrashlytics(component.moduleContext), module.savedStateHandle) as T
    // The full package name is needed because three TrapsViewModel classes meet in this file: this
    // one, app.firmware.TrapsViewModel in branch 44, and the one imported as TrapListViewModel in
    // branch 43.
    18 -> 
        app.settings.TrapsViewModel(component.jobProvider.get() as TrapRepository, component.analytics) as T
    19 -> DfuViewModel(component.analytics, component.cacheProvider.get() as DeviceManager,
        component.locationStore.get() as ChangeDao, component.trapStore.get() as TrapSource,
        FirebaseProviders.getSystemClock(component.timeSource), component.createCacheStore(),
        module.factory20.get() as DfuManagerFactory) as T
    // Wraps this factory instance itself rather than a new dependency, so the handle shares this
    // factory's component, module and id.
    20 -> FactoryHandle(this) as T
    21 -> GroupFilterViewModel(component.regionStore.get() as TrapRelationLoader) as T
    22 -> GroupsViewModel(component.sessionStore.get() as UserDao, component.trapRepository,
        component.createDataSyncService()) as T
    23 -> WorkInfoViewModel(component.createDataSyncService(),
        FirebaseProviders.getCrashlytics(component.moduleContext), component.createCacheStore())
        as T
    24 -> ProfileViewModel(FirebaseProviders.getCrashlytics(component.moduleContext),
        module.savedStateHandle, component.remoteDataService, component.configStore.get() as DaoProvider,
        component.createCacheStore()) as T
    25 -> JoinProjectViewModel(component.remoteDataService, component.analytics, module.savedStateHandle)
        as T
    26 -> RemoteSyncViewModel(component.createRemoteDataService(), component.createDataSyncService())
        as T
    // sessionStore.get() is passed without a cast here and in branch 41, so these two constructors
    // accept the provider's declared type directly.
    27 -> NotificationSettingsViewModel(AppDependencyGraph.buildLoginParams(module),
        FirebaseProviders.getCrashlytics(component.moduleContext), component.sessionStore.get(),
        AppDependencyGraph.buildFormValidators(module), component.createAnalytics(),
        component.createLocationService()) as T
    28 -> SyncStatusViewModel(component.createDataSyncService()) as T
    29 -> LocationViewModel(AppDependencyGraph.buildLocationService(module),
        FirebaseProviders.getCrashlytics(component.moduleContext)) as T
    30 -> ProfileEditViewModel(FirebaseProviders.getCrashlytics(component.moduleContext),
        module.savedStateHandle, component.remoteDataService, component.configStore.get() as DaoProvider,
        component.createCacheStore()) as T
    31 -> {
      val context = component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(context)
      SettingsViewModel(context, component.createAnalytics(),
          component.clockSource.get() as UserPreferencesService, component.sessionStore.get() as UserDao, component.remoteDataService,
          component.cacheProvider.get() as DeviceManager) as T
    }
    32 -> AccountViewModel(AppDependencyGraph.buildLoginParams(module),
        FirebaseProviders.getCrashlytics(component.moduleContext), component.createAnalytics(),
        AppDependencyGraph.buildFormValidators(module)) as T
    33 -> {
      val context = component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(context)
      // BleServices is constructed directly from the checked context on every call instead of
      // being taken from the graph.
      val bleServices = BleServices(context)
      val analytics = component.createAnalytics()
      val cacheProvider = component.cacheProvider.get() as DeviceManager
      // This second context is read through module.component and null-checked on its own, and that
      // check must pass before the network monitor is built from it.
      val jobContext = module.component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(jobContext)
      OnboardingViewModel(bleServices, analytics, cacheProvider, CancelableJob(jobContext)) as T
    }
    34 -> ProjectViewModel(component.regionStore.get() as TrapRelationLoader, component.remoteDataService,
        FirebaseProviders.getCrashlytics(component.moduleContext), module.savedStateHandle) as T
    // ProjectDao is imported as an alias of TrapRelationLoader, so this cast matches the
    // regionStore casts in branches 21, 34 and 44.
    35 -> RegionsViewModel(component.regionStore.get() as ProjectDao) as T
    // Branches 36 and 37 pass identical arguments in identical order; only the class being built
    // differs.
    36 -> SensorSettingsViewModel(module.savedStateHandle,
        FirebaseProviders.getSystemClock(component.timeSource), component.sensorSettings.get() as EventDaoImpl,
        component.createAnalytics(), FirebaseProviders.getCrashlytics(component.moduleContext),
        component.createCacheStore()) as T
    37 -> SensorDetailViewModel(module.savedStateHandle,
        FirebaseProviders.getSystemClock(component.timeSource), component.sensorSettings.get() as EventDaoImpl,
        component.createAnalytics(), FirebaseProviders.getCrashlytics(component.moduleContext),
        component.createCacheStore()) as T
    38 -> RegulatoryViewModel(FirebaseProviders.getCrashlytics(component.moduleContext)) as
        T
    // clockSource is cast to UserPreferencesService and alarmProvider to NetworkMonitor here and
    // in the other branches that use them, so those providers must return objects of these types.
    39 -> AboutViewModel(component.clockSource.get() as UserPreferencesService, AppDependencyGraph.buildLoginParams(module),
        component.analytics, component.sessionStore.get() as UserDao, component.alarmProvider.get() as NetworkMonitor) as T
    40 -> ShareTrapViewModel(component.remoteDataService, component.jobProvider.get() as TrapRepository,
        component.createAnalytics()) as T
    41 -> SignupViewModel(AppDependencyGraph.buildLoginParams(module), component.createAnalytics(),
        FirebaseProviders.getCrashlytics(component.moduleContext), component.sessionStore.get(),
        AppDependencyGraph.buildFormValidators(module)) as T
    42 -> {
      val context = component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(context)
      // This branch needs the most dependencies in the file; the context check above must pass
      // before any of the seventeen arguments are evaluated.
      app.trap2.TrapViewModel(context,
          FirebaseProviders.getSystemClock(component.timeSource),
          component.createRemoteDataService(), component.createDataSyncService(),
          FirebaseProviders.getCrashlytics(component.moduleContext), component.createAnalytics(),
          component.cacheProvider.get() as DeviceManager, component.jobProvider.get() as TrapRepository, module.savedStateHandle,
          component.remoteApi, component.clockSource.get() as UserPreferencesService, component.locationStore.get() as ChangeDao,
          component.sensorSettings.get() as EventDaoImpl, component.trapStore.get() as TrapSource, component.analyticsTracker.get() as Region,
          component.reportStore.get() as GroupDao, component.alarmProvider.get() as NetworkMonitor) as T
    }
    43 -> TrapListViewModel(component.trapRepository, component.trapStore.get() as TrapSource,
        component.createRemoteDataService(), component.createCacheStore(),
        FirebaseProviders.getCrashlytics(component.moduleContext), component.createAnalytics())
        as T
    // This TrapsViewModel calls getDataSyncService, as branch 2 does, while most other branches
    // call createDataSyncService; the two are separate members of component.
    44 -> app.firmware.TrapsViewModel(component.getDataSyncService(), module.savedStateHandle,
        component.regionStore.get() as TrapRelationLoader, component.reportStore.get() as GroupDao, component.sessionStore.get() as UserDao,
        component.remoteDataService, component.jobProvider.get() as TrapRepository, component.clockSource.get() as UserPreferencesService,
        component.analytics, component.alarmProvider.get() as NetworkMonitor) as T
    45 -> {
      val context = component.appContextHolder.context
      Preconditions.checkNotNullFromProvides(context)
      // module.factory46 is cast to the media3 Player interface, which the ExoPlayer built in
      // branch 46 implements.
      PreferenceStoreFactory(context, module.factory46.get() as Player) as T
    }
    46 -> {
      val application = Contexts.getApplication(component.appContextHolder.context)
      Preconditions.checkNotNullFromProvides(application)
      // The builder is created from the Application rather than the held context, and each call
      // yields a new player that keeps its playback resources until its owner calls release().
      val builder = ExoPlayer.Builder(application)
      // A builder may only be built once.
      builder.build() as T
    }
    else -> throw AssertionError(id)
  }
}
