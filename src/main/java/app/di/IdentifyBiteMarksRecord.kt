package app.di

/**
 * The activity component seen from NavContainerActivity.IdentifyBiteMarksActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 9).
 */
interface IdentifyBiteMarksRecord
