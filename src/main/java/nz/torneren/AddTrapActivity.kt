package nz.torneren

import app.addtrap.AddTrapViewModel
import app.addtrap.ScanningState
import app.addtrap.ActivationStep as ActivationProgress
import app.addtrap.SyncStatus
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import testfire.TestFireViewModel
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import common.navControllerOf
import app.databinding.ProgressIndicatorBinding
import app.di.ActivationFlow
import app.di.ActivationStep
import app.di.ActivationViewModel
import di.BackPressHandler
import di.BaseActivity
import app.di.NavDestinationListener
import app.di.ScanLambda
import di.applyWindowInsets

class AddTrapActivity : BaseActivity(0), BackPressHandler {

  companion object {
    private val TAG = AddTrapActivity::class.simpleName

    /**
     * Step sequences of the add-trap flows.
     *
     * The current step is found by the id of the current navigation destination.
     */
    @JvmField
    val DEFAULT_FLOW = ActivationFlow(
        syncStatuses = mapOf(
            SyncStatus.TRAP to R.id.progress_indicator,
            SyncStatus.TRAPZONE to R.id.save_progress_trapzone,
            SyncStatus.INVENTORY to R.id.save_trap_result
        ),
        steps = listOf(
            ActivationStep(R.id.add_dog_photo),
            ActivationStep(R.id.add_create_trapzone),
            ActivationStep(R.id.add_adjust_trapzone),
            ActivationStep(R.id.edit_trapzone),
            ActivationStep(R.id.add_geolocation),
            ActivationStep(
                destination = R.id.progress_indicator,
                checkpoint = true
            ),
            ActivationStep(
                destination = R.id.save_progress_trapzone,
                checkpoint = true
            ),
            ActivationStep(R.id.save_model_result, true),
            ActivationStep(R.id.edit_trap),
            ActivationStep(R.id.add_nearby_saved_result),
            ActivationStep(R.id.add_trap_return, checkpoint = true, skipTo = R.id.confirm_geolocation),
            ActivationStep(R.id.save_trap_result, true),
            ActivationStep(R.id.confirm_geolocation, true),
            ActivationStep(
                destination = R.id.save_faults_result,
                checkpoint = true
            ),
            ActivationStep(R.id.faults_return)
        ),
        sideEffects = ScanLambda.IGNORE_PARAMETER
    )

    /**
     * Same steps as DEFAULT_FLOW plus add_generic_model after the photo, with ADD_TRAP_MODEL as
     * its side effect.
     */
    @JvmField
    val GENERIC_MODEL_FLOW = ActivationFlow(
        syncStatuses = mapOf(
            SyncStatus.TRAP to R.id.progress_indicator,
            SyncStatus.TRAPZONE to R.id.save_progress_trapzone,
            SyncStatus.INVENTORY to R.id.save_trap_result
        ),
        steps = listOf(
            ActivationStep(R.id.add_dog_photo),
            ActivationStep(R.id.add_generic_model),
            ActivationStep(R.id.add_create_trapzone),
            ActivationStep(R.id.add_adjust_trapzone),
            ActivationStep(R.id.edit_trapzone),
            ActivationStep(R.id.add_geolocation),
            ActivationStep(
                destination = R.id.progress_indicator,
                checkpoint = true
            ),
            ActivationStep(
                destination = R.id.save_progress_trapzone,
                checkpoint = true
            ),
            ActivationStep(R.id.save_model_result, true),
            ActivationStep(R.id.edit_trap),
            ActivationStep(R.id.add_nearby_saved_result),
            ActivationStep(R.id.add_trap_return, checkpoint = true, skipTo = R.id.confirm_geolocation),
            ActivationStep(R.id.save_trap_result, true),
            ActivationStep(R.id.confirm_geolocation, true),
            ActivationStep(
                destination = R.id.save_faults_result,
                checkpoint = true
            ),
            ActivationStep(R.id.faults_return)
        ),
        sideEffects = ScanLambda.ADD_TRAP_MODEL
    )

    /**
     * Photo then completion, with no sync statuses and no side effects.
     */
    @JvmField
    val SHORT_FLOW = ActivationFlow(
        syncStatuses = emptyMap(),
        steps = listOf(
            ActivationStep(R.id.add_dog_photo),
            ActivationStep(R.id.add_trap_complete)
        ),
        sideEffects = null
    )

    /**
     * Length of the longest flow, 16 steps for GENERIC_MODEL_FLOW, which has one more step than
     * DEFAULT_FLOW.
     */
    @JvmField
    val MAX_STEP_COUNT = arrayOf(DEFAULT_FLOW, GENERIC_MODEL_FLOW, SHORT_FLOW).maxOf { it.steps.size }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    with(DataBindingUtil.setContentView<ProgressIndicatorBinding>(this, R.layout.activity_add_trap)) {
      setLifecycleOwner(this@AddTrapActivity)
      viewModel = flowViewModel

      val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
      navController = navHost.navController
      // The launching intent's extras are passed on as the start arguments of the graph.
      val args = Bundle(intent.extras)
      val newGraph = navController.navInflater.inflate(R.xml.add_trap_nav_graph)
      navController.setGraph(newGraph, args)

      // Every state change moves the flow one step forward from the current destination.
      // A recreated activity (a rotation) is first handed the state it has already moved on for. The scan's and the
      // activation's states are their screens' to act on: restored first, those screens are told first.
      var replayed = savedInstanceState != null
      activityViewModel.state.observe(this@AddTrapActivity) { if (!replayed && it !is ScanningState && it !is ActivationProgress) navigateToNextStep(); replayed = false }
      // The test fire fires the device that this flow activated.
      ViewModelProvider(this@AddTrapActivity)[TestFireViewModel::class.java].activated = activityViewModel.device

      navController.addOnDestinationChangedListener(NavDestinationListener(this@AddTrapActivity))

      root.applyWindowInsets()
    }
  }

  /**
   * Back goes up the navigation graph first and falls back to the base handling only when there is
   * nothing to go up to.
   * A checkpoint's step has nothing below it, and there navigateUp would start the flow anew.
   */
  override fun handleBackPressed() = navControllerOf(this).previousBackStackEntry != null && navControllerOf(this).navigateUp() || super.handleBackPressed()
  val flowViewModel: ActivationViewModel by viewModels()
  private val activityViewModel by viewModels <AddTrapViewModel>()

  fun selectFlow(flow: ActivationFlow) : Boolean {
    // The flow must be set here before navigateToNextStep or navigateToConfiguredTarget run, since
    // both use it with !!.
    flowViewModel.flowProperty = flow

    // Side effects run before the first navigation, so the view model is set up when the next step
    // opens; SHORT_FLOW has none.
    flow.sideEffects?.invoke(activityViewModel)

    val hasNext = navigateToNextStep()
    return hasNext
  }

  fun navigateToNextStep() : Boolean {
    // Move on to the step that follows the current destination in the flow.
    val flow = flowViewModel.flowProperty!!
    // With no destination yet, the flow is treated as sitting on its first step, add_dog_photo.
    val currentDestination = navController.currentDestination?.id ?: R.id.add_dog_photo
    val currentStepIndex = flow.steps.indexOfFirst({step -> step.destination == currentDestination})
    // A destination that is not in the flow yields no next step, so nothing navigates and false is
    // returned, same as at the last step.
    val nextStep = if (currentStepIndex == -1) null else flow.steps.getOrNull(currentStepIndex + 1)
    val hasNext = nextStep != null
    if (nextStep != null) {
      navigateTo(nextStep.destination, nextStep.checkpoint)
    }
    return hasNext
  }

  /** The test fire's play button, once the device has reported the fire: the flow's next step, the test fire's success. */
  fun completeTestFire() = navigateToNextStep()

  /** An image instruction page's next button: the flow's next step. */
  fun onNextClicked() = navigateToNextStep()

  fun navigateTo(destination: Int, checkpoint : Boolean) {
    // A checkpoint step starts with an empty back stack.
    if (checkpoint) {
      // popBackStack returns false once nothing is left to pop, so this empties the whole back
      // stack before navigating.
      while (navController.popBackStack()) {}
    }
    navController.navigate(
        destination,
        null,
        navOptions(ScanLambda.NAV_ANIM_SET as NavOptionsBuilder.() -> Unit)
    )
  }

  fun navigateToConfiguredTarget() : Boolean {
    val flow = flowViewModel.flowProperty!!
    val currentDestination = navController.currentDestination?.id ?: R.id.add_dog_photo
    // first throws if the current destination is not a step of the flow, so this may only be
    // called from a destination the flow lists.
    val currentStep = flow.steps.first { step -> step.destination == currentDestination }

    // Jump to the step that the current step names as its skip target.
    val targetStep = flow.steps.firstOrNull { step -> step.destination == currentStep.skipTo }
    if (targetStep != null) {
      navigateTo(targetStep.destination, targetStep.checkpoint)
      return true
    }
    return false
  }

  lateinit var navController : NavController
}
