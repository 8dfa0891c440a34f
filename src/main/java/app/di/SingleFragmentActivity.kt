package app.di

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import di.WindowInsetsHelper

abstract class SingleFragmentActivity<T : Fragment>(
    val fragmentClass: Class<T>
) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558430)
        val launchIntent = intent
        val extras = launchIntent.extras
        val data = launchIntent.data
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment gets the launch extras plus the intent data under "data".
        val arguments = Bundle(extras ?: Bundle.EMPTY)
        // Without intent data there is no "data" key, so the fragment must handle its absence.
        if (data != null) {
            val defaultInsets = WindowInsetsHelper.defaults
            arguments.putParcelable("data", data)
        }
        // The fragment goes into the container declared by the layout set just above, so that
        // order matters.
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) transaction.add(2131362531, fragmentClass, arguments)
        transaction.commit()
        // Fails with an exception if the layout has no such container.
        val view = findViewById<View>(2131362531)!!
        // Applies the default insets to the fragment container.
        WindowInsetsHelper.applyWindowInsets(view, 15, WindowInsetsHelper.defaults)
    }
}
