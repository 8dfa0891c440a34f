package di

import app.di.AppComponent

/**
 * A fragment's component as the Hilt-style fragments (JoinProjectFragment) read it after casting
 * their screen's injector: the application component they take their fields from.
 * app.di.FragmentComponentImpl implements it.
 */
interface FragmentComponent {
    val appComponent: AppComponent
}
