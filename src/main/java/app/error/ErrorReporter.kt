package app.error

/** The crash reporter ([app.crash.CrashReporter]) under the name the location screens give it. */
typealias ErrorReporter = app.crash.CrashReporter
