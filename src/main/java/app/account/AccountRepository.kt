package app.account

/** The account repository ([app.di.AccountRepository]) under the name the settings give it. */
typealias AccountRepository = app.di.AccountRepository
