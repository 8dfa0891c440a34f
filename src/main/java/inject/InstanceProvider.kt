package inject

/** The app component's provider type, as its first-commit fields name it. */
typealias InstanceProvider = javax.inject.Provider<Any>
