/*
 * Four-argument lambda that uses only its third argument, as the composer. It reads the current
 * values of its state holders and wraps two SettingsViewModel methods as bound references. It then
 * passes all of these, together with SetupActionLambda, EmptyAction.INSTANCE and a B3.w_2 over
 * navController, to ScaffoldScreen.
 */
package app.about

import app.lambdas2.V0_2
import android.content.Context
import app.analytics.TrackRef
import app.local.User
import app.prefs.DisplayPreferences
import app.settings.ScaffoldScreen
import app.sync2.TemperatureUnit
import app.units.TemperatureUnitRef
import kotlin.jvm.internal.Lambda

class SettingsScreenLambda(
    @JvmField val viewModel: SettingsViewModel,
    @JvmField val preferencesState: V0_2,
    @JvmField val onBack: Function0<*>,
    @JvmField val userState: V0_2,
    @JvmField val unitState: V0_2,
    @JvmField val enabledState: V0_2,
    @JvmField val navigator: SettingsNavigator,
    @JvmField val context: Context,
    @JvmField val navController: B3.Q_2
) : Lambda<Any>(4), la.p_2 {

    override fun a(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any {
        val composer = o3 as a0.o_2
        // userState must hold a non-null User or the !! throws, while unitState may hold null.
        val currentUser = (userState.value as User?)!!
        val selectedUnit = unitState.value as TemperatureUnit?
        val viewModel = this.viewModel
        // Bound to this viewModel; the name and JVM signature strings identify the target method.
        val userUpdater = TemperatureUnitRef(
            1, viewModel, SettingsViewModel::class.java, "setTemperatureUnit",
            "setTemperatureUnit(Lnz/torneren/data/local/LocalUserPreferencesService\$TemperatureUnit;)V", 0, 8
        )
        val navAction = TrackRef(
            1, viewModel, SettingsViewModel::class.java, "trackAnalytics",
            "trackAnalytics(Lnz/torneren/analytics/AnalyticsHelper\$SettingsEvent;)Lkotlinx/coroutines/Job;", 8, 2
        )
        // Both casts fail if the holders carry other types, and preferencesState may hold null.
        val snackbarVisible = enabledState.value as Boolean
        val snackbarData = preferencesState.value as DisplayPreferences?
        val updatePrefs = SetupActionLambda(1, navigator, context)
        val openNavigator = B3.w_2(navController, 1)
        // Arguments are positional, so reordering them changes which callback ScaffoldScreen
        // receives; 3080 and 0 are passed through unchanged.
        ScaffoldScreen(
            currentUser,
            updatePrefs,
            onBack,
            EmptyAction.INSTANCE,
            selectedUnit,
            userUpdater,
            openNavigator,
            navAction,
            snackbarVisible,
            snackbarData,
            composer,
            3080,
            0
        )
        return Unit
    }
}
