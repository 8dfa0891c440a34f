package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/**
 * Builds the [FragmentComponentImpl] of one fragment on its activity's component; the activity
 * component hands it out as Hilt's FragmentComponentBuilderEntryPoint.fragmentComponentBuilder().
 */
class FragmentComponentBuilderImpl(
    private val singletonComponent: AppComponent,
    private val activityComponent: ActivityComponentImpl,
) : FragmentComponentBuilder {

    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = fragment
        return this
    }

    override fun build(): FragmentComponent {
        val fragment = checkNotNull(fragment) { "fragment must be set" }
        return FragmentComponentImpl(singletonComponent, activityComponent, fragment)
    }
}
