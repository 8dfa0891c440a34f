package app.di

import android.app.Activity
import android.view.LayoutInflater
import app.addtrap.AddTrapInjector
import app.entry.ActivityEntryPoint
import app.module.ActivityModule
import com.google.common.collect.ImmutableMap
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory

class ActivityComponent(
    val appComponent: AppComponent,
    val retainedComponent: RetainedComponent,
    val module: ActivityModule,
    val activity: Activity
) : x9.a_2,
    x9.g_2,
    y9.g_2,
    A9.a_2,
    ActivityInjector,
    ActivityMembersInjector,
    ActivityEntryPoints,
    ActivityBindings,
    ActivityProvisions,
    ActivityTargets,
    ActivityHooks,
    ActivityDependencies,
    ActivityServices,
    ActivityAccess,
    ActivityContract,
    AddTrapInjector,
    ActivityEntryPoint {

    val activityComponent: ActivityComponent = this

    // Keys of the view models known to this component.
    fun viewModelKeys(): B9.b_2 {
        // The expected size matches the 45 keys below, so the builder needs no resizing.
        val keys = ImmutableMap.builderWithExpectedSize<String, Boolean>(45)
        val present = true
        // Every key maps to true; presence in the map is what matters, not the value.
        keys.put("vc.d", present)
        keys.put("vc.i", present)
        keys.put("wc.l0", present)
        keys.put("wc.C0", present)
        keys.put("Tc.e", present)
        keys.put("zc.a", present)
        keys.put("wc.G0", present)
        keys.put("Xc.z", present)
        keys.put("Wc.B", present)
        keys.put("Bc.d", present)
        keys.put("wc.U0", present)
        keys.put("Sc.k", present)
        keys.put("Dc.d", present)
        keys.put("Dc.k", present)
        keys.put("Cc.e", present)
        keys.put("Dc.m", present)
        keys.put("Dc.q", present)
        keys.put("Dc.v", present)
        keys.put("Tc.p", present)
        keys.put("jd.d", present)
        keys.put("Ec.g", present)
        keys.put("Fc.p", present)
        keys.put("Zb.Q", present)
        keys.put("yc.e", present)
        keys.put("Hc.j", present)
        keys.put("Ic.g", present)
        keys.put("Jc.b", present)
        keys.put("Lc.c", present)
        keys.put("Lc.h", present)
        keys.put("yc.h", present)
        keys.put("Tc.z", present)
        keys.put("Mc.b", present)
        keys.put("Xc.N", present)
        keys.put("Oc.f", present)
        keys.put("Pc.d", present)
        keys.put("Qc.h", present)
        keys.put("Qc.j", present)
        keys.put("Sc.o", present)
        keys.put("Sc.t", present)
        keys.put("jd.g", present)
        keys.put("Uc.b", present)
        keys.put("Wc.M0", present)
        keys.put("Yc.r", present)
        keys.put("Xc.q0", present)
        keys.put("xc.g", present)
        // Building fails on a duplicate key, so each name below must appear once.
        val map: ImmutableMap<String, Boolean> = keys.build()
        // The map is handed on with a second argument of 0.
        return B9.b_2(map, 0)
    }

    companion object {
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
