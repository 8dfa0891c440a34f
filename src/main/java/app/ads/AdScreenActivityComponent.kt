package app.ads

/**
 * The activity component seen from nz.torneren.ui.ads.AdScreenActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 13).
 */
interface AdScreenActivityComponent
