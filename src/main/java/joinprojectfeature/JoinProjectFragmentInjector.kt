package joinprojectfeature

/**
 * The fragment component as JoinProjectFragment's injection sees it (app.di.FragmentComponentImpl
 * implements it); the fragment reads its fields through di.FragmentComponent.
 */
interface JoinProjectFragmentInjector
