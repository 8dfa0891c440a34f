package app.di

import androidx.fragment.app.Fragment
import app.account.DeleteAccountComponent
import app.account.EditNewTrapLocationComponent
import app.account.EditTrapComponent
import app.account.EditTrapCoordsComponent
import app.account.EditTrapLocationComponent
import app.account.IdentifyBiteMarksComponent
import app.account.LoginComponent
import app.account.MapComponent
import app.account.NewTrapComponent
import app.account.NoBiteMarksComponent
import app.account.PasswordResetComponent
import app.account.SignupComponent
import app.account.TrapComponent
import app.events.ui.EventDetailComponent
import app.events.ui.EventEditComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import diff.CompositeCallback
import diff.ItemChangeDetector
import nz.torneren.ui.joinproject.JoinProjectSuccessFragmentInjector
import joinprojectfeature.JoinProjectFragmentInjector

/**
 * The component of one injected fragment (an app.account.InjectableFragment), as Hilt's
 * FragmentComponentManager builds it through [FragmentComponentBuilderImpl]. The fragment's
 * injected fields come from the application component, [singletonComponent], and from the
 * component of the activity it is attached to, [activityComponent]. It stands for every screen's
 * own component type, which InjectableFragment casts it to.
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: AppComponent,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragment: Fragment,
) : FragmentComponent,
    GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    DeleteAccountComponent,
    TrapComponent,
    NewTrapComponent,
    EditNewTrapLocationComponent,
    EditTrapCoordsComponent,
    EditTrapComponent,
    EditTrapLocationComponent,
    LoginComponent,
    MapComponent,
    PasswordResetComponent,
    EventDetailComponent,
    EventEditComponent,
    SignupComponent,
    IdentifyBiteMarksComponent,
    NoBiteMarksComponent,
    JoinProjectSuccessFragmentInjector,
    JoinProjectFragmentInjector,
    di.FragmentComponent {

    /** The application component, as di.FragmentComponent names it. */
    override val appComponent: AppComponent get() = singletonComponent

    /**
     * A fragment's view models are made by the factory of its activity's component, as Hilt's
     * generated fragment components do.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        (activityComponent as Any as DefaultViewModelFactories.ActivityEntryPoint).getHiltInternalFactoryFactory()

    companion object {
        /**
         * The differ of a list of projects each followed by their groups (the group filter's
         * adapter): rows are matched by kind and id, and compared by what they show.
         */
        @JvmStatic
        fun itemCallback(): CompositeCallback = CompositeCallback(ItemChangeDetector(), ItemChangeDetector())
    }
}
