package app.di

import android.app.Activity
import app.addtrap.AddTrapFlowActivityComponent
import app.ads.AdScreenActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.internal.LazyClassKeyMap

/**
 * The component of one activity that derives from app.integration.ServiceHub (or holds a
 * managers.ActivityComponentManager, as the container activities do). The activity's
 * injected fields come from the application component it is built on, [singletonComponent].
 * Its view models and its fragments' come from Hilt's factory over [VIEW_MODEL_KEYS], each built
 * in an AppDependencyGraph under [retainedComponent].
 */
class ActivityComponentImpl(val singletonComponent: AppComponent, val activity: Activity) :
    HomeActivityComponent, LoginActivityComponent, AddTrapActivityComponent, AcceptInvitationRecord,
    ChirpInfoRecord, EditStrikeRecord, ReplaceGasRecord, ReplaceLureRecord, EditTrapRecord,
    IdentifyBiteMarksRecord, JoinProjectRecord, AddTrapFlowActivityComponent, AdScreenActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    val retainedComponent: AppModule = AppModule(singletonComponent)

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelKeys(), ViewModelComponentBuilderImpl(retainedComponent))

    override fun fragmentComponentBuilder(): FragmentComponentBuilder =
        FragmentComponentBuilderImpl(singletonComponent, this)

    /** The view models Hilt's factory makes for this activity; every key maps to true. */
    fun viewModelKeys(): Map<Class<*>, Boolean> = LazyClassKeyMap.of(VIEW_MODEL_KEYS.associateWith { true })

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
            "overview.SyncStatusViewModel", // Lc.c, case 28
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
    }
}
