package addtrap

/** The fragment flow's view model (AddTrapActivity's), under the name DeviceRefresher gives it. */
typealias AddTrapViewModel = app.addtrap.AddTrapViewModel

/** How far the found trap's activation is, under the name DeviceRefresher gives it. */
typealias ActivationState = app.addtrap.ActivationState
