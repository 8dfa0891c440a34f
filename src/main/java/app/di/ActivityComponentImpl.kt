package app.di

/** The activity component under the name its callers (ServiceHub, ActivityComponentManager, ...) use. */
typealias ActivityComponentImpl = ActivityComponent
