package crash

/** The crash reporter ([app.crash.CrashReporter]) under the name the app component gives it. */
typealias CrashReporter = app.crash.CrashReporter
