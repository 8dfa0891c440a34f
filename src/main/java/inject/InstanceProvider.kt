package inject

/** The app component's provider type, as its fields name it. */
typealias InstanceProvider = javax.inject.Provider<Any>
