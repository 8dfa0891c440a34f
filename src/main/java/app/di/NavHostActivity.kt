/*
 * Base activity that sets a fixed content view and finds its NavHostFragment. It then starts the
 * graph given by layoutId, passing the launching intent's extras as start arguments, and applies
 * window insets to a fixed view.
 */
package app.di

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import di.WindowInsetsHelper

abstract class NavHostActivity(val layoutId: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558433)
        val navHostFragment = supportFragmentManager.findFragmentById(2131362566) as NavHostFragment
        val navController = navHostFragment.navController
        val extras = intent.extras
        navController.setGraph(layoutId, extras)
        // The !! throws if that view id is absent from the content view.
        WindowInsetsHelper.applyWindowInsets(findViewById<View>(2131362516)!!, 15, WindowInsetsHelper.defaults)
    }
}
