package app.di

/**
 * The activity component seen from ContainerActivity.EditStrikeActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 3).
 */
interface EditStrikeRecord
