package app.di

import android.app.Activity
import android.view.LayoutInflater
import app.addtrap.AddTrapFlowActivityComponent
import app.ads.AdScreenActivityComponent
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule as ActivityModule
import com.google.common.collect.ImmutableMap
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory

/**
 * The component of one activity that derives from app.integration.ServiceHub (or holds a
 * managers.ActivityComponentManager, as the container activities do). The activity's
 * injected fields come from the application component it is built on, [singletonComponent].
 * Its view models and its fragments' come from Hilt's factory over [VIEW_MODEL_KEYS], each built
 * in an AppDependencyGraph under [retainedComponent].
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val retainedComponent: AppModule,
    val module: ActivityModule,
    val activity: Activity
) : dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    HomeActivityComponent,
    LoginActivityComponent,
    AddTrapActivityComponent,
    AcceptInvitationRecord,
    ChirpInfoRecord,
    EditStrikeRecord,
    ReplaceGasRecord,
    ReplaceLureRecord,
    EditTrapRecord,
    IdentifyBiteMarksRecord,
    JoinProjectRecord,
    AddTrapFlowActivityComponent,
    AdScreenActivityComponent {

    /** The component of an activity built on the application's component, [singletonComponent]. */
    constructor(singletonComponent: AppComponent, activity: Activity) :
        this(singletonComponent, AppModule(singletonComponent), ActivityModule(), activity)

    val singletonComponent: AppComponent get() = appComponent

    val activityComponent: ActivityComponent = this

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelKeys(), ViewModelComponentBuilderImpl(retainedComponent))

    override fun fragmentComponentBuilder(): FragmentComponentBuilder =
        FragmentComponentBuilderImpl(singletonComponent, this)

    // Keys of the view models known to this component.
    fun viewModelKeys(): Map<Class<*>, Boolean> {
        // The expected size matches the 45 keys below, so the builder needs no resizing.
        val keys = ImmutableMap.builderWithExpectedSize<String, Boolean>(45)
        val present = true
        // Every key maps to true; presence in the map is what matters, not the value.
        keys.put(VIEW_MODEL_KEYS[0], present)
        keys.put(VIEW_MODEL_KEYS[1], present)
        keys.put(VIEW_MODEL_KEYS[2], present)
        keys.put(VIEW_MODEL_KEYS[3], present)
        keys.put(VIEW_MODEL_KEYS[4], present)
        keys.put(VIEW_MODEL_KEYS[5], present)
        keys.put(VIEW_MODEL_KEYS[6], present)
        keys.put(VIEW_MODEL_KEYS[7], present)
        keys.put(VIEW_MODEL_KEYS[8], present)
        keys.put(VIEW_MODEL_KEYS[9], present)
        keys.put(VIEW_MODEL_KEYS[10], present)
        keys.put(VIEW_MODEL_KEYS[11], present)
        keys.put(VIEW_MODEL_KEYS[12], present)
        keys.put(VIEW_MODEL_KEYS[13], present)
        keys.put(VIEW_MODEL_KEYS[14], present)
        keys.put(VIEW_MODEL_KEYS[15], present)
        keys.put(VIEW_MODEL_KEYS[16], present)
        keys.put(VIEW_MODEL_KEYS[17], present)
        keys.put(VIEW_MODEL_KEYS[18], present)
        keys.put(VIEW_MODEL_KEYS[19], present)
        keys.put(VIEW_MODEL_KEYS[20], present)
        keys.put(VIEW_MODEL_KEYS[21], present)
        keys.put(VIEW_MODEL_KEYS[22], present)
        keys.put(VIEW_MODEL_KEYS[23], present)
        keys.put(VIEW_MODEL_KEYS[24], present)
        keys.put(VIEW_MODEL_KEYS[25], present)
        keys.put(VIEW_MODEL_KEYS[26], present)
        keys.put(VIEW_MODEL_KEYS[27], present)
        keys.put(VIEW_MODEL_KEYS[28], present)
        keys.put(VIEW_MODEL_KEYS[29], present)
        keys.put(VIEW_MODEL_KEYS[30], present)
        keys.put(VIEW_MODEL_KEYS[31], present)
        keys.put(VIEW_MODEL_KEYS[32], present)
        keys.put(VIEW_MODEL_KEYS[33], present)
        keys.put(VIEW_MODEL_KEYS[34], present)
        keys.put(VIEW_MODEL_KEYS[35], present)
        keys.put(VIEW_MODEL_KEYS[36], present)
        keys.put(VIEW_MODEL_KEYS[37], present)
        keys.put(VIEW_MODEL_KEYS[38], present)
        keys.put(VIEW_MODEL_KEYS[39], present)
        keys.put(VIEW_MODEL_KEYS[40], present)
        keys.put(VIEW_MODEL_KEYS[41], present)
        keys.put(VIEW_MODEL_KEYS[42], present)
        keys.put(VIEW_MODEL_KEYS[43], present)
        keys.put(VIEW_MODEL_KEYS[44], present)
        // Building fails on a duplicate key, so each name below must appear once.
        val map: ImmutableMap<String, Boolean> = keys.build()
        // The map is handed on with a second argument of 0.
        return LazyClassKeyMap.of(map)
    }

    companion object {
        /**
         * The view models by class name, in the order of ActivityComponent.viewModelKeys (its R8
         * key in each comment); the n-th is made by the n-th ObjectFactory view-model case of
         * AppDependencyGraph.viewModelFactories.
         */
        @JvmField
        val VIEW_MODEL_KEYS: List<String> = listOf(
            "trap.invitation.TrapInvitationViewModel", // vc.d, case 0
            "trap.invitation.TrapAnalyticsViewModel", // vc.i, case 1
            "app.addtrap.AddTrapViewModel2", // wc.l0, case 2
            "app.addtrap.AddTrapViewModel", // wc.C0, case 3
            "app.settings.AppUpdateViewModel", // Tc.e, case 4
            "app.di.ActivationViewModel", // zc.a, case 5
            "app.addtrap.ProjectListViewModel", // wc.G0, case 6
            "app.firmware.FirmwareViewModel", // Xc.z, case 7
            "app.trap2.LureCleanupViewModel", // Wc.B, case 8
            "app.account.AccountController", // Bc.d, case 9
            "app.addtrap.NorleBexViewModel", // wc.U0, case 10
            "app.about.DeviceLogsViewModel", // Sc.k, case 11
            "app.location.TrapEditViewModel", // Dc.d, case 12
            "app.location.TrapLocationViewModel", // Dc.k, case 13
            "app.trap.TrapViewModel", // Cc.e, case 14
            "app.location.CoordinatesFormViewModel", // Dc.m, case 15
            "app.location.EditTrapViewModel", // Dc.q, case 16
            "app.location.CandidateLocationViewModel", // Dc.v, case 17
            "app.settings.TrapsViewModel", // Tc.p, case 18
            "app.ui.share.DfuViewModel", // jd.d, case 19
            "app.groupfilter.GroupFilterViewModel", // Ec.g, case 21
            "app.content.GroupsViewModel", // Fc.p, case 22
            "app.di.WorkInfoViewModel", // Zb.Q, case 23
            "norlebex.DeleteNorleBexViewModel", // yc.e, case 24
            "app.join.JoinProjectViewModel", // Hc.j, case 25
            "sync.RemoteSyncViewModel", // Ic.g, case 26
            "login.LoginViewModel", // Jc.b, case 27
            "map.MapViewModel", // Lc.c, case 28 (overview.SyncStatusViewModel)
            "overview.LocationViewModel", // Lc.h, case 29
            "norlebex.ResetNorleBexViewModel", // yc.h, case 30
            "app.settings.SettingsViewModel", // Tc.z, case 31
            "passwordreset.PasswordResetViewModel", // Mc.b, case 32
            "app.firmware.OnboardingViewModel", // Xc.N, case 33
            "app.project.ui.ProjectViewModel", // Oc.f, case 34
            "app.projects.ProjectsViewModel", // Pc.d, case 35
            "app.events.ui.AddEventViewModel", // Qc.h, case 36
            "app.events.ui.UpdateEventViewModel", // Qc.j, case 37
            "app.about.RegulatoryViewModel", // Sc.o, case 38
            "app.about.SettingsViewModel", // Sc.t, case 39
            "app.ui.share.ShareTrapViewModel", // jd.g, case 40
            "signup.SignupViewModel", // Uc.b, case 41
            "app.trap2.TrapViewModel", // Wc.M0, case 42
            "app.ui.screen2.TrapsViewModel", // Yc.r, case 43
            "app.firmware.TrapsViewModel", // Xc.q0, case 44
            "app.player.PlayerViewModel", // xc.g, case 45
        )

        @JvmStatic
        fun layoutInflater(component: ActivityComponent): LayoutInflater {
            val activity = component.activity
            // The inflater comes from the activity itself, so it carries the activity's theme.
            val inflater = LayoutInflater.from(activity)
            return inflater
        }

        /**
         * The activity a fragment component was built for, as the FragmentActivity Hilt's activity
         * module provides; the bite-marks screen's activity delegate is built over it.
         */
        @JvmStatic
        fun provideActivityDependency(component: ActivityComponentImpl): FragmentActivity =
            ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(component.activity)

        /** The same activity, for the onboarding and groups screens' dependencies. */
        @JvmStatic
        fun dependencyOf(component: ActivityComponentImpl): FragmentActivity =
            provideActivityDependency(component)
    }
}
