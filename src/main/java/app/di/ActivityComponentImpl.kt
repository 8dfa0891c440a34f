package app.di

import android.app.Activity
import app.addtrap.AddTrapFlowActivityComponent
import app.ads.AdScreenActivityComponent

/**
 * The component of one activity that derives from app.integration.ServiceHub (or holds a
 * managers.ActivityComponentManager, as the container activities do). The activity's
 * injected fields come from the application component it is built on, [singletonComponent].
 */
class ActivityComponentImpl(val singletonComponent: AppComponent, val activity: Activity) :
    HomeActivityComponent, LoginActivityComponent, AddTrapActivityComponent, AcceptInvitationRecord,
    ChirpInfoRecord, EditStrikeRecord, ReplaceGasRecord, ReplaceLureRecord, EditTrapRecord,
    IdentifyBiteMarksRecord, JoinProjectRecord, AddTrapFlowActivityComponent, AdScreenActivityComponent
