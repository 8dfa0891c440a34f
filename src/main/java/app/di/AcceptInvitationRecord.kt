package app.di

/**
 * The activity component seen from ContainerActivity.AcceptInvitationActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 1).
 */
interface AcceptInvitationRecord
