/*
 * The main screen installs the splash screen and sends users who are not authenticated to the
 * login screen. Otherwise it inflates the root layout with a navigation host, a Compose tab bar
 * and a Compose snackbar area fed by ServiceHubViewModel. The work tied to first creation is
 * guarded by savedInstanceState being null: the authentication check, the deep-link match and the
 * one-second sync. Recreation, such as after rotation, therefore repeats none of it. A matching
 * invitation link is captured before the layout exists and is navigated to only after the
 * NavController is ready.
 */
package nz.torneren

import app.store.LocalAuthenticationService
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.NavHostFragment
import androidx.databinding.DataBindingUtil
import androidx.core.splashscreen.SplashScreen
import bluetooth.BluetoothStateReceiver
import app.databinding.LayoutRootBinding
import app.device.DeviceManager
import di.InvitationIdentifier
import app.integration.ServiceHub
import di.ServiceHubViewModel
import java.time.Duration
import javax.inject.Inject
import androidx.navigation.NavController
import observers.FunctionObserver
import app.region.Region
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import support.BluetoothStateManager
import app.support.RemoteApi
import app.sync2.UserPreferencesService
import androidx.databinding.ViewDataBinding
import ui.ActivityAction
import ui.MessageSnackBars
import ui.TabBar

class HomeActivity : ServiceHub(6) {

    @Inject
    lateinit var authenticationService: LocalAuthenticationService

    @Inject
    lateinit var syncWorkerHelper: RemoteApi

    @Inject
    lateinit var sessionTracker: Region

    @Inject
    lateinit var bluetoothStateManager: BluetoothStateManager

    @Inject
    lateinit var dataRepository: DeviceManager

    @Inject
    lateinit var userPreferencesService: UserPreferencesService

    /** Controller of the nav host fragment, set in onCreate. */
    lateinit var navController: NavController

    /**
     * Scoped to this activity by viewModels(); both the snackbar content and the unqualified-marks
     * observer read from it.
     */
    private val viewModel: ServiceHubViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        val splashScreen = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                this
            }
            else -> {
                this
            }
        }
        // Comes before super.onCreate and setContentView, as the splash screen library requires.
        splashScreen.installSplashScreen()

        super.onCreate(savedInstanceState)

        var invitationURLPathPrefix: Uri? = null

        // only do this check once, when the activity is created for the first time
        if (savedInstanceState == null) {
            if (!authenticationService.isAuthenticated()) {
                InvitationIdentifier.startLoginActivity(this, null)
                // Returns before any layout is set, leaving the login screen to take over.
                return
            }

            // find() accepts a match anywhere in the URI path, not only the whole path, and the
            // whole URI is kept rather than the matched part; a link with no data or no path gives
            // null.
            invitationURLPathPrefix = if (intent.data?.path?.let { s -> InvitationIdentifier.GENERIC_INVITATION_ID_REGEX_PATTERN.matcher(s).find() } == true) {
                intent.data
            } else {
                null
            }
        }

        val binding = DataBindingUtil.inflate<LayoutRootBinding>(
            layoutInflater,
            2131558431,
            null,
            false,
            DataBindingUtil.getDefaultComponent()
        ) as LayoutRootBinding
        setContentView(binding.root)
        // Lets LiveData-backed binding expressions update while this activity is active.
        binding.setLifecycleOwner(this)

        // The cast throws if the layout has no NavHostFragment under that id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navController) as NavHostFragment
        navController = navHostFragment.navController


        val tabBar = requireViewById<ComposeView>(R.id.tab_bar)
        tabBar.setContent {
            TabBar()
        }


        val rootView = requireViewById<ComposeView>(R.id.snackbarHolder)
        rootView.setContent {
            MessageSnackBars(
                messagesToShow = viewModel.messages,
                currentTab = viewModel.currentTabBarItem
            )
        }

        viewModel.shouldShowUnqualifiedMarks.observe(
            this,
            FunctionObserver(5, ActivityAction(this, 6))
        )

        if (savedInstanceState == null) {
            syncWorkerHelper.scheduleSync(Duration.ofSeconds(1))
        }

        // open the invitation screen for a matching deep link
        if (invitationURLPathPrefix != null) {
            val bundle = Bundle()
            bundle.putString("invitationData", invitationURLPathPrefix.toString())
            // Runs last so that the NavController assigned above exists; the destination receives
            // the full URI as the invitationData string.
            navController.navigate(R.id.trapInvitation, bundle, null)
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver held by bluetoothStateManager, using that manager's own
        // context.
        super.onDestroy()
        (bluetoothStateManager.context as Context).unregisterReceiver(
            bluetoothStateManager.receiver as BluetoothStateReceiver
        )
    }

    companion object {
        init {
            HomeActivity::class.simpleName
        }
    }
}
