package app.signup

/** The sign-up coroutine ([signup.SignupCoroutine]) under the name the sign-up binding gives it. */
typealias SignupCoroutine = signup.SignupCoroutine
