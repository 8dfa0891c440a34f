package app.errors

/** The crash reporter ([app.crash.CrashReporter]) under the name the event, project and scan code give it. */
typealias ErrorReporter = app.crash.CrashReporter
