package app.di

import android.app.Activity

/**
 * The component of one activity that derives from app.integration.ServiceHub. The activity's
 * injected fields come from the application component it is built on, [singletonComponent].
 */
class ActivityComponentImpl(val singletonComponent: AppComponent, val activity: Activity) :
    HomeActivityComponent, LoginActivityComponent
