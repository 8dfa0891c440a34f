package app.addtrap

/**
 * The activity component seen from nz.torneren.ui.addtrap.AddTrapFlowActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 12).
 */
interface AddTrapFlowActivityComponent
