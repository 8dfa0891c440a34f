package app.events.ui

/**
 * The fragment component as EventDetailFragment's injection sees it (app.di.FragmentComponentImpl
 * implements it; InjectableFragment id 10 casts to it).
 */
interface EventDetailComponent

/**
 * The fragment component as EventEditFragment's injection sees it (app.di.FragmentComponentImpl
 * implements it; InjectableFragment id 11 casts to it).
 */
interface EventEditComponent
