package app.account

/*
 * The fragment component as each InjectableFragment screen's injection sees it. Hilt generates
 * one such type per @AndroidEntryPoint fragment; here app.di.FragmentComponentImpl implements all
 * of them, and InjectableFragment casts its generated component to the one of its id.
 */

/** Id 0, DeleteAccountConfirmationFragment. */
interface DeleteAccountComponent

/** Id 1, app.trap.TrapFragment2. */
interface TrapComponent

/** Id 2, EditNewTrapFragment. */
interface NewTrapComponent

/** Id 3, EditNewTrapLocationFragment. */
interface EditNewTrapLocationComponent

/** Id 4, EditTrapCoordsFragment. */
interface EditTrapCoordsComponent

/** Id 5, EditTrapFragment. */
interface EditTrapComponent

/** Id 6, EditTrapLocationFragment. */
interface EditTrapLocationComponent

/** Id 7, LoginFragment. */
interface LoginComponent

/** Id 8, MapFragment. */
interface MapComponent

/** Id 9, PasswordResetFragment. */
interface PasswordResetComponent

/** Id 12, SignupFragment. */
interface SignupComponent

/** Id 13, IdentifyBiteMarksFragment. */
interface IdentifyBiteMarksComponent

/** Any other id, NoBiteMarksFragment. */
interface NoBiteMarksComponent
