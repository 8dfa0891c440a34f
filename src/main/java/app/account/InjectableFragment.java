package app.account;

import app.bitemarks.IdentifyBiteMarksComponent;
import app.bitemarks.NoBiteMarksComponent;
import app.common.ActivityDelegate;
import app.data.dao.TrapSource;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.events.ui.EventDetailComponent;
import app.events.ui.EventDetailFragment;
import app.events.ui.EventEditComponent;
import app.events.ui.EventEditFragment;
import app.location.EditNewTrapLocationComponent;
import app.location.EditTrapComponent;
import app.location.EditTrapCoordsComponent;
import app.location.EditTrapLocationComponent;
import app.location.NewTrapComponent;
import app.login.LoginComponent;
import app.map.MapComponent;
import app.mapdata.MapDataSource;
import app.passwordreset.PasswordResetComponent;
import app.signup.SignupComponent;
import app.trap.TrapComponent;
import app.trap.TrapFragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.s0_2;

import g2.u_2;

import nz.torneren.ui.bitemarks.IdentifyBiteMarksFragment;
import nz.torneren.ui.bitemarks.NoBiteMarksFragment;
import nz.torneren.ui.deleteaccount.DeleteAccountConfirmationFragment;
import nz.torneren.ui.edittrap.EditNewTrapFragment;
import nz.torneren.ui.edittrap.EditNewTrapLocationFragment;
import nz.torneren.ui.edittrap.EditTrapCoordsFragment;
import nz.torneren.ui.edittrap.EditTrapFragment;
import nz.torneren.ui.edittrap.EditTrapLocationFragment;
import nz.torneren.ui.login.LoginFragment;
import nz.torneren.ui.map.MapFragment;
import nz.torneren.ui.passwordreset.PasswordResetFragment;
import nz.torneren.ui.signup.SignupFragment;

/**
 * Base for many fragment classes: injectorId says which subclass this instance really is, and each
 * branch casts "this" to that subclass. A wrong id for the actual subclass gives a
 * ClassCastException on first attach.
 */
public abstract class InjectableFragment extends u_2 implements A9.b_2 {
    // Selects which fragment subclass this instance injects.
    public final int injectorId;
    /**
     * Guards the lazy creation of componentManager. Each instance gets its own lock, so fragments
     * never block each other.
     */
    public final Object lock;
    /**
     * Set before member injection so it runs at most once per instance, even though both attach
     * callbacks lead to it.
     */
    public boolean injected;

    /**
     * Every id, known or not, starts with a fresh lock and injected set to false. The id only
     * changes behaviour in the later methods.
     */
    public InjectableFragment(int injectorId) {
        super();
        this.injectorId = injectorId;
        switch (injectorId) {
            case 0:    case 1:    case 2:    case 3:    case 4:
            case 5:    case 6:    case 7:    case 8:    case 9:    case 10:
            case 11:    case 12:    case 13: {
                this.lock = new Object();
                this.injected = false;
                break;
            }
            default: {
                this.lock = new Object();
                this.injected = false;
                break;
            }
        }
    }

    /**
     * Volatile is needed for the double-checked creation in c(). Without it, another thread could
     * see a non-null reference to an object that is not fully built.
     */
    public volatile y9.f_2 componentManager;

    @Override
    public final Object c() {
        // Every branch reads and writes the same componentManager field. Whichever call comes
        // first creates it, and later calls reuse it whatever branch they take.
        switch (injectorId) {
            case 0:    case 1:    case 2: {
                // The first check skips the lock once the manager exists. The second check, under
                // the lock, stops two threads that both saw null from each creating one.
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new y9.f_2(this);
                        }
                    }
                }
                // The object returned here is what the attach paths cast to a screen-specific
                // component type. That cast has to match injectorId.
                return componentManager.c();
            }
            case 3:        return lazyComponentEditNewTrapLocation();
            case 4:        return lazyComponentEditTrapCoords();
            case 5:        return lazyComponentEditTrap();
            case 6:        return lazyComponentEditTrapLocation();
            case 7:        return lazyComponentLogin();
            case 8:        return lazyComponentMap();
            case 9:        return lazyComponentPasswordReset();
            case 10:        return lazyComponentEventDetail();
            case 11:        return lazyComponentEventEdit();
            case 12:        return lazyComponentSignup();
            case 13:        return lazyComponentIdentifyBiteMarks();
            default: {
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new y9.f_2(this);
                        }
                    }
                }
                return componentManager.c();
            }
        }
    }

    /**
     * Same lazy, lock-guarded creation as the inline cases in c(), and it shares the same field.
     */
    private Object lazyComponentEditNewTrapLocation() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentEditTrapCoords() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentEditTrap() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentEditTrapLocation() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentLogin() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentMap() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentPasswordReset() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentEventDetail() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentEventEdit() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentSignup() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    private Object lazyComponentIdentifyBiteMarks() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new y9.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    /* Context Wrapper Boilerplate */
    public y9.h_2 contextWrapper;
    /**
     * Written only in the same step that creates contextWrapper, so a true value means a wrapper
     * already exists.
     */
    public boolean disableGetContextFix;

    public void ensureContextWrapperIdentifyBiteMarks() {
        // The wrapper is built once from the context attached at that time and then reused. F
        // compares it against a new activity so it is never reused across different activities.
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            // Computed from the same base context the wrapper was built from, and not recomputed
            // on later calls.
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperNoBiteMarks() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperDeleteAccount() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperTrap() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEditNewTrap() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEditNewTrapLocation() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEditTrapCoords() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEditTrap() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEditTrapLocation() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperLogin() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperMap() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperPasswordReset() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEventDetail() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperEventEdit() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }
    public void ensureContextWrapperSignup() {
        if (contextWrapper == null) {
            contextWrapper = new y9.h_2(super.s(), this);
            disableGetContextFix = io.sentry.config.a_2.H(super.s());
        }
    }

    /**
     * Gives callers the wrapper instead of the raw context, so code using this fragment's context
     * sees what the wrapper provides.
     */
    @Override
    public final Context s() {
        switch (injectorId) {
            case 0: {
                // Returns null while detached, as the base context is null then. When the flag is
                // set, the flag implies a wrapper already exists, so the call below returns the
                // cached wrapper and never builds one from a null context.
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                // Creates the wrapper lazily if s() is asked for before an attach callback has
                // built it.
                ensureContextWrapperDeleteAccount();
                return contextWrapper;
            }
            case 1: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperTrap();
                return contextWrapper;
            }
            case 2: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditNewTrap();
                return contextWrapper;
            }
            case 3: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditNewTrapLocation();
                return contextWrapper;
            }
            case 4: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditTrapCoords();
                return contextWrapper;
            }
            case 5: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditTrap();
                return contextWrapper;
            }
            case 6: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditTrapLocation();
                return contextWrapper;
            }
            case 7: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperLogin();
                return contextWrapper;
            }
            case 8: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperMap();
                return contextWrapper;
            }
            case 9: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperPasswordReset();
                return contextWrapper;
            }
            case 10: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEventDetail();
                return contextWrapper;
            }
            case 11: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEventEdit();
                return contextWrapper;
            }
            case 12: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperSignup();
                return contextWrapper;
            }
            case 13: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperIdentifyBiteMarks();
                return contextWrapper;
            }
            default: {
                if (super.s() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperNoBiteMarks();
                return contextWrapper;
            }
        }
    }

    /**
     * Each call builds a new wrapper around the inflater rather than reusing contextWrapper, so
     * views inflated through it get a context wrapped for this fragment.
     */
    @Override
    public final LayoutInflater M(Bundle savedInstanceState) {
        switch (injectorId) {
            case 0: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                // cloneInContext leaves the inflater from super.M unchanged and returns a copy
                // bound to the new context.
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 1: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 2: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 3: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 4: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 5: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 6: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 7: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 8: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 9: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 10: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 11: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 12: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            case 13: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
            default: {
                LayoutInflater localInflater = super.M(savedInstanceState);
                return localInflater.cloneInContext(new y9.h_2(localInflater, this));
            }
        }
    }

    /**
     * The inherited result is passed through na.b_2.A together with this fragment, whatever the
     * id.
     */
    @Override
    public final s0_2 e() {
        switch (injectorId) {
            case 0:    case 1:    case 2:    case 3:    case 4:
            case 5:    case 6:    case 7:    case 8:    case 9:    case 10:
            case 11:    case 12:    case 13:
                return na.b_2.A(this, super.e());
            default:
                return na.b_2.A(this, super.e());
        }
    }

    /**
     * Order matters: super.G runs first so super.s() is available when the wrapper is built. The
     * wrapper is built before c() so the component is created after the context exists.
     */
    @Override
    public final void G(Context context) {
        switch (injectorId) {
            case 0: {
                super.G(context);
                ensureContextWrapperDeleteAccount();
                // Both G and F can run for one attach. The flag is set before c() so the second
                // callback skips injection.
                if (!injected) {
                    injected = true;
                    DeleteAccountComponent component = (DeleteAccountComponent) c();
                    ((DeleteAccountConfirmationFragment) this).navigator = new d7.b_2(21);
                }
                break;
            }
            case 1: {
                super.G(context);
                ensureContextWrapperTrap();
                if (!injected) {
                    injected = true;
                    TrapComponent component = (TrapComponent) c();
                    ((TrapFragment2) this).analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                }
                break;
            }
            case 2: {
                super.G(context);
                ensureContextWrapperEditNewTrap();
                if (!injected) {
                    injected = true;
                    NewTrapComponent component = (NewTrapComponent) c();
                    EditNewTrapFragment fragment = (EditNewTrapFragment) this;
                }
                break;
            }
            case 3: {
                super.G(context);
                ensureContextWrapperEditNewTrapLocation();
                // For these ids, field setup lives in injectFragmentMembers. It relies on the
                // injected flag there, not here.
                injectFragmentMembers();
                break;
            }
            case 4: {
                super.G(context);
                ensureContextWrapperEditTrapCoords();
                if (!injected) {
                    injected = true;
                    EditTrapCoordsComponent component = (EditTrapCoordsComponent) c();
                    EditTrapCoordsFragment fragment = (EditTrapCoordsFragment) this;
                }
                break;
            }
            case 5: {
                super.G(context);
                ensureContextWrapperEditTrap();
                injectFragmentMembers();
                break;
            }
            case 6: {
                super.G(context);
                ensureContextWrapperEditTrapLocation();
                injectFragmentMembers();
                break;
            }
            case 7: {
                super.G(context);
                ensureContextWrapperLogin();
                injectFragmentMembers();
                break;
            }
            case 8: {
                super.G(context);
                ensureContextWrapperMap();
                injectFragmentMembers();
                break;
            }
            case 9: {
                super.G(context);
                ensureContextWrapperPasswordReset();
                if (!injected) {
                    injected = true;
                    PasswordResetComponent component = (PasswordResetComponent) c();
                    ((PasswordResetFragment) this).navigator = new d7.b_2(21);
                }
                break;
            }
            case 10: {
                super.G(context);
                ensureContextWrapperEventDetail();
                if (!injected) {
                    injected = true;
                    EventDetailComponent component = (EventDetailComponent) c();
                    ((EventDetailFragment) this).analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                }
                break;
            }
            case 11: {
                super.G(context);
                ensureContextWrapperEventEdit();
                if (!injected) {
                    injected = true;
                    EventEditComponent component = (EventEditComponent) c();
                    ((EventEditFragment) this).analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                }
                break;
            }
            case 12: {
                super.G(context);
                ensureContextWrapperSignup();
                injectFragmentMembers();
                break;
            }
            case 13: {
                super.G(context);
                ensureContextWrapperIdentifyBiteMarks();
                injectFragmentMembers();
                break;
            }
            default: {
                super.G(context);
                ensureContextWrapperNoBiteMarks();
                if (!injected) {
                    injected = true;
                    NoBiteMarksComponent component = (NoBiteMarksComponent) c();
                    ((NoBiteMarksFragment) this).navigator = new d7.b_2(21);
                }
                break;
            }
        }
    }

    @Override
    public final void F(Activity activity) {
        switch (injectorId) {
            case 0: {
                // This path does not call super.F, and d0 is set directly before the check below.
                d0 = true;
                // Fails with the given message if a wrapper already exists and its base is a
                // different activity. A fragment reattached to another activity must not keep a
                // wrapper bound to the old one.
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                // Runs after the check, so an existing wrapper is reused only once it is known to
                // belong to this activity.
                ensureContextWrapperDeleteAccount();
                if (!injected) {
                    injected = true;
                    DeleteAccountComponent component = (DeleteAccountComponent) c();
                    ((DeleteAccountConfirmationFragment) this).navigator = new d7.b_2(21);
                }
                break;
            }
            case 1: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperTrap();
                if (!injected) {
                    injected = true;
                    TrapComponent component = (TrapComponent) c();
                    ((TrapFragment2) this).analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                }
                break;
            }
            case 2: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditNewTrap();
                if (!injected) {
                    injected = true;
                    NewTrapComponent component = (NewTrapComponent) c();
                    EditNewTrapFragment fragment = (EditNewTrapFragment) this;
                }
                break;
            }
            case 3: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditNewTrapLocation();
                injectFragmentMembers();
                break;
            }
            case 4: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditTrapCoords();
                if (!injected) {
                    injected = true;
                    EditTrapCoordsComponent component = (EditTrapCoordsComponent) c();
                    EditTrapCoordsFragment fragment = (EditTrapCoordsFragment) this;
                }
                break;
            }
            case 5: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditTrap();
                injectFragmentMembers();
                break;
            }
            case 6: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditTrapLocation();
                injectFragmentMembers();
                break;
            }
            case 7: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperLogin();
                injectFragmentMembers();
                break;
            }
            case 8: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperMap();
                injectFragmentMembers();
                break;
            }
            case 9: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperPasswordReset();
                if (!injected) {
                    injected = true;
                    PasswordResetComponent component = (PasswordResetComponent) c();
                    ((PasswordResetFragment) this).navigator = new d7.b_2(21);
                }
                break;
            }
            case 10: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEventDetail();
                if (!injected) {
                    injected = true;
                    EventDetailComponent component = (EventDetailComponent) c();
                    ((EventDetailFragment) this).analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                }
                break;
            }
            case 11: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEventEdit();
                if (!injected) {
                    injected = true;
                    EventEditComponent component = (EventEditComponent) c();
                    ((EventEditFragment) this).analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                }
                break;
            }
            case 12: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperSignup();
                injectFragmentMembers();
                break;
            }
            case 13: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperIdentifyBiteMarks();
                injectFragmentMembers();
                break;
            }
            default: {
                d0 = true;
                a6.b_2.k(
                        contextWrapper == null
                        || y9.f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperNoBiteMarks();
                if (!injected) {
                    injected = true;
                    NoBiteMarksComponent component = (NoBiteMarksComponent) c();
                    ((NoBiteMarksFragment) this).navigator = new d7.b_2(21);
                }
                break;
            }
        }
    }

    /**
     * Only ids 3, 5, 6, 7, 8, 12 and 13 call this. Every other id falls into the default branch,
     * which casts to IdentifyBiteMarksFragment, so calling it for any other id throws.
     */
    public void injectFragmentMembers() {
        switch (injectorId) {
            case 3: {
                // Shares the injected flag with G and F, so one call across both attach callbacks
                // does the work.
                if (!injected) {
                    injected = true;
                    EditNewTrapLocationComponent component = (EditNewTrapLocationComponent) c();
                    EditNewTrapLocationFragment fragment = (EditNewTrapLocationFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
                    // Each fragment gets its own new o6.e_2. mapDataSource, by contrast, comes
                    // from the app component's provider.
                    fragment.mapHelper = new o6.e_2();
                    // The provider result is cast to MapDataSource. If the provider supplies
                    // another type, this throws at attach.
                    fragment.mapDataSource = (MapDataSource) fragmentComponent.appComponent.mapDataSourceProvider.get();
                    fragment.navigator = new d7.b_2(21);
                }
                break;
            }
            case 5: {
                if (!injected) {
                    injected = true;
                    EditTrapComponent component = (EditTrapComponent) c();
                    EditTrapFragment fragment = (EditTrapFragment) this;
                    // The app component is read once and used for both analytics and the trap
                    // source.
                    AppComponent appComponent = ((FragmentComponentImpl) component).appComponent;
                    fragment.analytics = AppComponent.getAnalytics(appComponent);
                    TrapSource trapSource = (TrapSource) appComponent.trapStore.get();
                }
                break;
            }
            case 6: {
                if (!injected) {
                    injected = true;
                    EditTrapLocationComponent component = (EditTrapLocationComponent) c();
                    EditTrapLocationFragment fragment = (EditTrapLocationFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
                    fragment.mapHelper = new o6.e_2();
                    AppComponent appComponent = fragmentComponent.appComponent;
                    TrapSource trapSource = (TrapSource) appComponent.trapStore.get();
                    fragment.mapDataSource = (MapDataSource) appComponent.mapDataSourceProvider.get();
                    fragment.navigator = new d7.b_2(21);
                }
                break;
            }
            case 7: {
                if (!injected) {
                    injected = true;
                    LoginComponent component = (LoginComponent) c();
                    LoginFragment fragment = (LoginFragment) this;
                    fragment.analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                    fragment.navigator = new d7.b_2(21);
                }
                break;
            }
            case 8: {
                if (!injected) {
                    injected = true;
                    MapComponent component = (MapComponent) c();
                    MapFragment fragment = (MapFragment) this;
                    // analytics and mapDataSource both come from this one app component. mapHelper
                    // and navigator are new for this fragment.
                    AppComponent appComponent = ((FragmentComponentImpl) component).appComponent;
                    fragment.analytics = AppComponent.getAnalytics(appComponent);
                    fragment.mapDataSource = (MapDataSource) appComponent.mapDataSourceProvider.get();
                    fragment.mapHelper = new o6.e_2();
                    fragment.navigator = new d7.b_2(21);
                }
                break;
            }
            case 12: {
                if (!injected) {
                    injected = true;
                    SignupComponent component = (SignupComponent) c();
                    SignupFragment fragment = (SignupFragment) this;
                    fragment.analytics = AppComponent.getAnalytics(((FragmentComponentImpl) component).appComponent);
                    fragment.navigator = new d7.b_2(21);
                }
                break;
            }
            // Reached only by id 13 from the callers above. A new id routed here without its own
            // case would be cast as IdentifyBiteMarksFragment.
            default: {
                if (!injected) {
                    injected = true;
                    IdentifyBiteMarksComponent component = (IdentifyBiteMarksComponent) c();
                    IdentifyBiteMarksFragment fragment = (IdentifyBiteMarksFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
                    fragment.navigator = new d7.b_2(21);
                    // The activity dependency comes from the activity component held by the
                    // fragment component, so it belongs to the activity this fragment is attached
                    // to. It is passed with 1 as given.
                    fragment.activityDelegate = new ActivityDelegate(ActivityComponent.provideActivityDependency(fragmentComponent.activityComponent), 1);
                }
                break;
            }
        }
    }

}
