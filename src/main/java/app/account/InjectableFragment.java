/*
 * Acts as one Hilt-aware base for many screen fragments and picks each screen's behaviour from the
 * integer injectorId given to the constructor. On attach, the fragment first lets Fragment attach,
 * then builds one shared context wrapper, then runs that id's injection at most once under the
 * injected flag, either inline or through injectFragmentMembers. Injection reads the fragment
 * component from generatedComponent, which creates a single FragmentComponentManager lazily with
 * double-checked locking on lock. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory return wrapped contexts, inflaters and view-model factories,
 * so the subclass's views and view models resolve through Hilt.
 */
package app.account;

import app.account.IdentifyBiteMarksComponent;
import app.account.NoBiteMarksComponent;
import app.induction.InductionPagerAdapter;
import app.data.dao.TrapSource;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.events.ui.EventDetailComponent;
import app.events.ui.EventDetailFragment;
import app.events.ui.EventEditComponent;
import app.events.ui.EventEditFragment;
import app.account.EditNewTrapLocationComponent;
import app.account.EditTrapComponent;
import app.account.EditTrapCoordsComponent;
import app.account.EditTrapLocationComponent;
import app.account.NewTrapComponent;
import app.account.LoginComponent;
import app.account.MapComponent;
import app.region.Region;
import app.account.PasswordResetComponent;
import app.account.SignupComponent;
import app.account.TrapComponent;
import app.trap.TrapFragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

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
import nz.torneren.ui.traps.TrapsFragment;
import nz.torneren.ui.projects.ProjectsFragment;
import app.projects.ProjectsAdapter;
import diff.ChangeDetector;
import bluetooth.BluetoothController;

import notification.Notifier;

/**
 * Implements GeneratedComponentManager so that Hilt and this class's own injection code can fetch
 * the fragment component through generatedComponent(). Every override here is final, so subclasses
 * cannot change the attach, context or inflater handling. A subclass must pass the id that matches
 * its own type, because onAttach and injectFragmentMembers cast this to the class tied to that id,
 * and a mismatch throws ClassCastException at attach time.
 */
public abstract class InjectableFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    // Selects which fragment subclass this instance injects.
    public final int injectorId;
    /**
     * Monitor for the double-checked creation of componentManager. There is one per instance, so
     * two fragments never contend for it.
     */
    public final Object lock;
    /**
     * Set to true before any subclass field is assigned, so a later attach of the same instance
     * skips injection and keeps the objects from the first attach. It is a plain field, not
     * volatile, and is written only on the attach and injection paths shown here.
     */
    public boolean injected;

    /**
     * Stores the id and gives every instance a fresh lock and injected set to false. Both switch
     * branches do the same work, so an id outside 0–13 is built exactly like a listed one. The
     * final fields injectorId and lock have to be assigned on every path for the class to compile.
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
     * Created lazily by generatedComponent and its helpers. It is volatile so that the
     * unsynchronized first null check sees a fully built manager once another thread has stored
     * it. Without volatile, the double-checked locking could hand out a partly constructed object.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Returns the fragment-level component that onAttach and injectFragmentMembers cast to
     * per-screen component types. Ids 0–2 and unlisted ids build the manager inline, and ids 3–13
     * go through named helpers. All paths share the one componentManager field, so whichever path
     * runs first creates the manager and every later call reuses it.
     */
    @Override
    public final Object generatedComponent() {
        switch (injectorId) {
            case 0:    case 1:    case 2: {
                // The first check runs without the lock, so the usual case, where the manager
                // already exists, needs no synchronization. The second check inside the lock stops
                // two threads that both saw null from building two managers.
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                        }
                    }
                }
                // The manager decides when the component itself is built; this class only makes
                // sure each fragment has a single manager.
                return componentManager.generatedComponent();
            }
            // Ids 3–13 each call their own helper. Every helper repeats the same double-checked
            // creation on the shared field, so the choice of helper never changes which manager is
            // returned.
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
            // Any id without a case, such as 14, 16, 120 or 138, takes this inline path, which is
            // identical to the one for ids 0–2.
            default: {
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                        }
                    }
                }
                return componentManager.generatedComponent();
            }
        }
    }

    /**
     * Lazily creates the shared manager and returns its component for id 3. It is the same in
     * effect as the inline path and as each helper below.
     */
    private Object lazyComponentEditNewTrapLocation() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 4. Because componentManager is shared, a manager made here is the
     * one that every later generatedComponent call returns.
     */
    private Object lazyComponentEditTrapCoords() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 5, reached from the id-5 branch of injectFragmentMembers.
     */
    private Object lazyComponentEditTrap() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 6, reached from the id-6 branch of injectFragmentMembers.
     */
    private Object lazyComponentEditTrapLocation() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 7, used before the login fragment's analytics and notifier are
     * assigned.
     */
    private Object lazyComponentLogin() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 8. The map injection calls it once and reads both analytics and
     * mapSettings from the result.
     */
    private Object lazyComponentMap() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 9. The onAttach branches for id 9 call it before storing the
     * notifier.
     */
    private Object lazyComponentPasswordReset() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 10, used by both onAttach overloads for EventDetailFragment.
     */
    private Object lazyComponentEventDetail() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 11, used by both onAttach overloads for EventEditFragment.
     */
    private Object lazyComponentEventEdit() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 12, reached from the signup branch of injectFragmentMembers.
     */
    private Object lazyComponentSignup() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Same lazy creation for id 13. injectFragmentMembers has no case 13, so this is reached
     * through its default branch.
     */
    private Object lazyComponentIdentifyBiteMarks() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /* Context Wrapper Boilerplate */
    public android.content.ContextWrapper contextWrapper;
    /**
     * Taken from Hilt's FragmentGetContextFix flag at the moment the wrapper is made. While it is
     * false, getContext returns null whenever the underlying fragment context is null. It stays
     * false until the first ensureContextWrapper call.
     */
    public boolean disableGetContextFix;

    /**
     * Builds the shared wrapper the first time any ensureContextWrapper method runs, and reads the
     * flag from the same base context. Every variant in this group checks and writes the same two
     * fields, so after the first call all of them do nothing. The base is super.getContext(),
     * which Fragment only supplies once attached, so onAttach calls these methods after
     * super.onAttach.
     */
    public void ensureContextWrapperIdentifyBiteMarks() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant used by the default branches of getContext and both onAttach overloads, and by ids
     * 15–20, 31, 32, 120, 121 and 138 in onAttach.
     */
    public void ensureContextWrapperNoBiteMarks() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 0 in getContext and in both onAttach overloads.
     */
    public void ensureContextWrapperDeleteAccount() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 1, the TrapFragment2 screen.
     */
    public void ensureContextWrapperTrap() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 2, used before the new-trap component is fetched.
     */
    public void ensureContextWrapperEditNewTrap() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 3. It must run before injectFragmentMembers so that the wrapper exists when
     * the fragment's fields are used.
     */
    public void ensureContextWrapperEditNewTrapLocation() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 4.
     */
    public void ensureContextWrapperEditTrapCoords() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 5.
     */
    public void ensureContextWrapperEditTrap() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 6.
     */
    public void ensureContextWrapperEditTrapLocation() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 7.
     */
    public void ensureContextWrapperLogin() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 8.
     */
    public void ensureContextWrapperMap() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 9.
     */
    public void ensureContextWrapperPasswordReset() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 10.
     */
    public void ensureContextWrapperEventDetail() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 11.
     */
    public void ensureContextWrapperEventEdit() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Variant for id 12.
     */
    public void ensureContextWrapperSignup() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the Hilt wrapper instead of the raw host context, so code inside the fragment that
     * calls getContext() sees the injecting context. Every id takes the same two steps and differs
     * only in which identical ensure method it calls. Before attach, super.getContext() is null
     * and disableGetContextFix is still false, so the result is null, as for a plain Fragment.
     * After onAttach, the wrapper already exists and is returned unchanged.
     */
    @Override
    public final Context getContext() {
        switch (injectorId) {
            case 0: {
                // The flag can only become true once a wrapper has been built. So with a null base
                // and the flag on, ensure does nothing and the method returns the wrapper from the
                // earlier attach.
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperDeleteAccount();
                return contextWrapper;
            }
            case 1: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperTrap();
                return contextWrapper;
            }
            case 2: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditNewTrap();
                return contextWrapper;
            }
            case 3: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditNewTrapLocation();
                return contextWrapper;
            }
            case 4: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditTrapCoords();
                return contextWrapper;
            }
            case 5: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditTrap();
                return contextWrapper;
            }
            case 6: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEditTrapLocation();
                return contextWrapper;
            }
            case 7: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperLogin();
                return contextWrapper;
            }
            case 8: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperMap();
                return contextWrapper;
            }
            case 9: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperPasswordReset();
                return contextWrapper;
            }
            case 10: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEventDetail();
                return contextWrapper;
            }
            case 11: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperEventEdit();
                return contextWrapper;
            }
            case 12: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperSignup();
                return contextWrapper;
            }
            case 13: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperIdentifyBiteMarks();
                return contextWrapper;
            }
            // Ids without a case, for example 14–20, 31, 32, 120, 121 and 138, use the NoBiteMarks
            // variant. That variant writes the same fields, so the result is the same.
            default: {
                if (super.getContext() == null && !disableGetContextFix) {
                    return null;
                }
                ensureContextWrapperNoBiteMarks();
                return contextWrapper;
            }
        }
    }

    /**
     * Returns a clone of Fragment's inflater bound to a fresh Hilt context wrapper built around
     * that inflater, so views inflated by the subclass can reach the fragment's component. All
     * ids, listed or not, run the same two steps. Unlike getContext, this wrapper is created on
     * every call and is not stored in contextWrapper.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (injectorId) {
            case 0: {
                // Fragment's own inflater is fetched first because the wrapper is built from it,
                // and cloneInContext keeps that inflater's settings while pointing the copy at the
                // new context.
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 1: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 2: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 3: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 4: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 5: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 6: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 7: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 8: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 9: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 10: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 11: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 12: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            case 13: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
            default: {
                LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
                return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
            }
        }
    }

    /**
     * Wraps the factory that Fragment would supply in Hilt's fragment factory, so view models set
     * up for Hilt get injected arguments and others still use the default. All ids get the same
     * result, and the id-19 injection stores what this method returns.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (injectorId) {
            case 0:    case 1:    case 2:    case 3:    case 4:
            case 5:    case 6:    case 7:    case 8:    case 9:    case 10:
            case 11:    case 12:    case 13:
                return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Called by the framework on attach. Every branch calls super.onAttach first, because the
     * ensure methods read super.getContext(), which is set only after Fragment attaches; then come
     * the wrapper and the injection. When the host has an activity, Fragment's onAttach(Context)
     * calls onAttach(Activity), so the overload below usually injects first and the injected flag
     * makes this method's own injection a no-op. Ids 0–2, 4, 9–11, 16 and unlisted ids assign
     * fields inline. Ids 3, 5–8, 12, 13, 15, 17–20, 31, 32, 120, 121 and 138 hand off to
     * injectFragmentMembers.
     */
    @Override
    public final void onAttach(Context context) {
        switch (injectorId) {
            case 0: {
                super.onAttach(context);
                ensureContextWrapperDeleteAccount();
                // The flag is set before the fields are assigned, so a second attach of the same
                // instance keeps the first objects.
                if (!injected) {
                    injected = true;
                    // The cast requires the component to be of this screen's type. The assignment
                    // then gives the fragment its own new Notifier as navigator.
                    DeleteAccountComponent component = (DeleteAccountComponent) generatedComponent();
                    ((DeleteAccountConfirmationFragment) this).navigator = new Notifier();
                }
                break;
            }
            case 1: {
                super.onAttach(context);
                ensureContextWrapperTrap();
                if (!injected) {
                    injected = true;
                    // The analytics object comes from the app-wide singleton component reached
                    // through the FragmentComponentImpl behind the component.
                    TrapComponent component = (TrapComponent) generatedComponent();
                    ((TrapFragment2) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                }
                break;
            }
            case 2: {
                super.onAttach(context);
                ensureContextWrapperEditNewTrap();
                if (!injected) {
                    injected = true;
                    NewTrapComponent component = (NewTrapComponent) generatedComponent();
                    EditNewTrapFragment fragment = (EditNewTrapFragment) this;
                }
                break;
            }
            case 3: {
                super.onAttach(context);
                ensureContextWrapperEditNewTrapLocation();
                // Injection for this id is in injectFragmentMembers, which uses the same injected
                // guard.
                injectFragmentMembers();
                break;
            }
            case 4: {
                super.onAttach(context);
                ensureContextWrapperEditTrapCoords();
                if (!injected) {
                    injected = true;
                    EditTrapCoordsComponent component = (EditTrapCoordsComponent) generatedComponent();
                    EditTrapCoordsFragment fragment = (EditTrapCoordsFragment) this;
                }
                break;
            }
            case 5: {
                super.onAttach(context);
                ensureContextWrapperEditTrap();
                injectFragmentMembers();
                break;
            }
            case 6: {
                super.onAttach(context);
                ensureContextWrapperEditTrapLocation();
                injectFragmentMembers();
                break;
            }
            case 7: {
                super.onAttach(context);
                ensureContextWrapperLogin();
                injectFragmentMembers();
                break;
            }
            case 8: {
                super.onAttach(context);
                ensureContextWrapperMap();
                injectFragmentMembers();
                break;
            }
            case 9: {
                super.onAttach(context);
                ensureContextWrapperPasswordReset();
                if (!injected) {
                    injected = true;
                    // The same once-only rule applies; here a new Notifier goes into the notifier
                    // field.
                    PasswordResetComponent component = (PasswordResetComponent) generatedComponent();
                    ((PasswordResetFragment) this).notifier = new Notifier();
                }
                break;
            }
            case 10: {
                super.onAttach(context);
                ensureContextWrapperEventDetail();
                if (!injected) {
                    injected = true;
                    // The analytics object is read from the singleton component, like ids 1 and
                    // 11.
                    EventDetailComponent component = (EventDetailComponent) generatedComponent();
                    ((EventDetailFragment) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                }
                break;
            }
            case 11: {
                super.onAttach(context);
                ensureContextWrapperEventEdit();
                if (!injected) {
                    injected = true;
                    // The edit screen gets the same analytics source as the detail screen in id
                    // 10.
                    EventEditComponent component = (EventEditComponent) generatedComponent();
                    ((EventEditFragment) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                }
                break;
            }
            case 12: {
                super.onAttach(context);
                ensureContextWrapperSignup();
                injectFragmentMembers();
                break;
            }
            // Id 16 casts to SettingsFragment and fills analytics inline without first casting the
            // component to a screen type.
            case 16: {
                super.onAttach(context);
                ensureContextWrapperNoBiteMarks();
                if (!injected) {
                    injected = true;
                    ((nz.torneren.ui.settings.SettingsFragment) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) generatedComponent()).singletonComponent);
                }
                break;
            }
            case 13: {
                super.onAttach(context);
                ensureContextWrapperIdentifyBiteMarks();
                injectFragmentMembers();
                break;
            }
            // These ids all hand off to injectFragmentMembers, which holds the setup for each of
            // their types.
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 31:
            case 32:
            case 120:
            case 121:
            case 138: {
                super.onAttach(context);
                ensureContextWrapperNoBiteMarks();
                injectFragmentMembers();
                break;
            }
            // Any id without a case, including 14, is cast to NoBiteMarksFragment here. An
            // instance of another type reaching this branch throws ClassCastException.
            default: {
                super.onAttach(context);
                ensureContextWrapperNoBiteMarks();
                if (!injected) {
                    injected = true;
                    NoBiteMarksComponent component = (NoBiteMarksComponent) generatedComponent();
                    ((NoBiteMarksFragment) this).navigator = new Notifier();
                }
                break;
            }
        }
    }

    /**
     * The Activity overload, which Fragment's onAttach(Context) calls when the host has an
     * activity. It mirrors the Context overload case by case and adds a state check on most ids.
     * The check fails with IllegalStateException and the message shown when a fragment instance
     * already holding a wrapper is attached to a different activity. Because it normally runs
     * inside onAttach(Context), the fields are usually assigned here.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (injectorId) {
            case 0: {
                super.onAttach(activity);
                // On the first attach, contextWrapper is null and the check passes. On a later
                // attach it passes only if findActivity on the stored wrapper returns the very
                // activity being attached.
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperDeleteAccount();
                if (!injected) {
                    injected = true;
                    DeleteAccountComponent component = (DeleteAccountComponent) generatedComponent();
                    ((DeleteAccountConfirmationFragment) this).navigator = new Notifier();
                }
                break;
            }
            case 1: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperTrap();
                if (!injected) {
                    injected = true;
                    TrapComponent component = (TrapComponent) generatedComponent();
                    ((TrapFragment2) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                }
                break;
            }
            case 2: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditNewTrap();
                if (!injected) {
                    injected = true;
                    NewTrapComponent component = (NewTrapComponent) generatedComponent();
                    EditNewTrapFragment fragment = (EditNewTrapFragment) this;
                }
                break;
            }
            case 3: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditNewTrapLocation();
                injectFragmentMembers();
                break;
            }
            case 4: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditTrapCoords();
                if (!injected) {
                    injected = true;
                    EditTrapCoordsComponent component = (EditTrapCoordsComponent) generatedComponent();
                    EditTrapCoordsFragment fragment = (EditTrapCoordsFragment) this;
                }
                break;
            }
            case 5: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditTrap();
                injectFragmentMembers();
                break;
            }
            case 6: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEditTrapLocation();
                injectFragmentMembers();
                break;
            }
            case 7: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperLogin();
                injectFragmentMembers();
                break;
            }
            case 8: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperMap();
                injectFragmentMembers();
                break;
            }
            case 9: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperPasswordReset();
                if (!injected) {
                    injected = true;
                    PasswordResetComponent component = (PasswordResetComponent) generatedComponent();
                    ((PasswordResetFragment) this).notifier = new Notifier();
                }
                break;
            }
            case 10: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEventDetail();
                if (!injected) {
                    injected = true;
                    EventDetailComponent component = (EventDetailComponent) generatedComponent();
                    ((EventDetailFragment) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                }
                break;
            }
            case 11: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperEventEdit();
                if (!injected) {
                    injected = true;
                    EventEditComponent component = (EventEditComponent) generatedComponent();
                    ((EventEditFragment) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                }
                break;
            }
            case 12: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperSignup();
                injectFragmentMembers();
                break;
            }
            // Id 16 goes from super.onAttach straight to the wrapper and inline analytics, without
            // the activity check.
            case 16: {
                super.onAttach(activity);
                ensureContextWrapperNoBiteMarks();
                if (!injected) {
                    injected = true;
                    ((nz.torneren.ui.settings.SettingsFragment) this).analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) generatedComponent()).singletonComponent);
                }
                break;
            }
            case 13: {
                super.onAttach(activity);
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperIdentifyBiteMarks();
                injectFragmentMembers();
                break;
            }
            // These ids also skip the activity check and go straight to the shared wrapper and
            // injectFragmentMembers.
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 31:
            case 32:
            case 120:
            case 121:
            case 138: {
                super.onAttach(activity);
                ensureContextWrapperNoBiteMarks();
                injectFragmentMembers();
                break;
            }
            default: {
                super.onAttach(activity);
                // Unlisted ids get the same activity check as ids 0–13 before their NoBiteMarks
                // injection.
                dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
                ensureContextWrapperNoBiteMarks();
                if (!injected) {
                    injected = true;
                    NoBiteMarksComponent component = (NoBiteMarksComponent) generatedComponent();
                    ((NoBiteMarksFragment) this).navigator = new Notifier();
                }
                break;
            }
        }
    }

    /**
     * Holds the field setup for the ids whose onAttach branch hands off here. It reads
     * generatedComponent and the app-wide component, then casts this to the fragment type of the
     * id. The injected flag turns a second call into a no-op. Id 13 has no case of its own and is
     * handled by default, which also catches any other id that reaches this method.
     */
    public void injectFragmentMembers() {
        switch (injectorId) {
            case 3: {
                // A new PermissionsProvider and a new Notifier are built for this fragment. The
                // settings field receives whatever the getAnalyticsTracker() provider yields, cast
                // to Region, so a value of any other type throws at attach time.
                if (!injected) {
                    injected = true;
                    EditNewTrapLocationComponent component = (EditNewTrapLocationComponent) generatedComponent();
                    EditNewTrapLocationFragment fragment = (EditNewTrapLocationFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
                    fragment.permissionsProvider = new permissions.PermissionsProvider();
                    fragment.settings = (Region) fragmentComponent.singletonComponent.getAnalyticsTracker().get();
                    fragment.navigator = new Notifier();
                }
                break;
            }
            // Only analytics is assigned to the fragment. The singleton component is extracted
            // once and reused for the later lookups.
            case 5: {
                if (!injected) {
                    injected = true;
                    EditTrapComponent component = (EditTrapComponent) generatedComponent();
                    EditTrapFragment fragment = (EditTrapFragment) this;
                    AppComponent appComponent = ((FragmentComponentImpl) component).singletonComponent;
                    fragment.analytics = AppComponent.Companion.getAnalytics(appComponent);
                    TrapSource trapSource = (TrapSource) appComponent.getTrapStore().get();
                }
                break;
            }
            // Same shape as id 3, but the provider's value goes into region instead of settings,
            // and the singleton component is held in a local so it is looked up once.
            case 6: {
                if (!injected) {
                    injected = true;
                    EditTrapLocationComponent component = (EditTrapLocationComponent) generatedComponent();
                    EditTrapLocationFragment fragment = (EditTrapLocationFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
                    fragment.permissionsProvider = new permissions.PermissionsProvider();
                    AppComponent appComponent = fragmentComponent.singletonComponent;
                    TrapSource trapSource = (TrapSource) appComponent.getTrapStore().get();
                    fragment.region = (Region) appComponent.getAnalyticsTracker().get();
                    fragment.navigator = new Notifier();
                }
                break;
            }
            // Analytics comes from the singleton component, plus a notifier that is new per
            // fragment.
            case 7: {
                if (!injected) {
                    injected = true;
                    LoginComponent component = (LoginComponent) generatedComponent();
                    LoginFragment fragment = (LoginFragment) this;
                    fragment.analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                    fragment.notifier = new Notifier();
                }
                break;
            }
            // Analytics and mapSettings come from the same singleton component. The permissions
            // provider and the notifier are created new for each fragment.
            case 8: {
                if (!injected) {
                    injected = true;
                    MapComponent component = (MapComponent) generatedComponent();
                    MapFragment fragment = (MapFragment) this;
                    AppComponent appComponent = ((FragmentComponentImpl) component).singletonComponent;
                    fragment.analytics = AppComponent.Companion.getAnalytics(appComponent);
                    fragment.mapSettings = (Region) appComponent.getAnalyticsTracker().get();
                    fragment.permissionsProvider = new permissions.PermissionsProvider();
                    fragment.notifier = new Notifier();
                }
                break;
            }
            // Analytics from the singleton component, with a fresh Notifier as navigator, the same
            // as id 7 apart from the field name.
            case 12: {
                if (!injected) {
                    injected = true;
                    SignupComponent component = (SignupComponent) generatedComponent();
                    SignupFragment fragment = (SignupFragment) this;
                    fragment.analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) component).singletonComponent);
                    fragment.navigator = new Notifier();
                }
                break;
            }
            // A BluetoothController is built for each fragment from whatever getBluetoothManager()
            // returns, so two fragments of this type hold separate controllers.
            case 15: {
                if (!injected) {
                    injected = true;
                    TrapsFragment fragment = (TrapsFragment) this;
                    AppComponent appComponent = ((FragmentComponentImpl) generatedComponent()).singletonComponent;
                    fragment.analytics = AppComponent.Companion.getAnalytics(appComponent);
                    fragment.bluetoothController = new BluetoothController(appComponent.getBluetoothManager());
                }
                break;
            }
            // The repository is taken directly from the app component rather than through a
            // provider's get().
            case 31: {
                if (!injected) {
                    injected = true;
                    nz.torneren.ui.addtrap.IntroFragment fragment = (nz.torneren.ui.addtrap.IntroFragment) this;
                    AppComponent appComponent = ((FragmentComponentImpl) generatedComponent()).singletonComponent;
                    fragment.analytics = AppComponent.Companion.getAnalytics(appComponent);
                    fragment.appRepository = appComponent.getTrapRepository();
                }
                break;
            }
            // Sets up three collaborators: a permissions provider, a background scan launcher and
            // a ScanSupport.
            case 32: {
                if (!injected) {
                    injected = true;
                    nz.torneren.ui.addtrap.ScanFragment fragment = (nz.torneren.ui.addtrap.ScanFragment) this;
                    AppComponent appComponent = ((FragmentComponentImpl) generatedComponent()).singletonComponent;
                    fragment.permissionsProvider = new permissions.PermissionsProvider();
                    // The launcher gets its own PermissionsProvider, separate from the one stored
                    // in permissionsProvider. It is built with the app context, the Bluetooth
                    // adapter wrapper and a Crashlytics instance from FirebaseProviders.
                    fragment.backgroundScanLauncher = new app.di.ScanStarter(appComponent.getAppContextHolder().getContext(), new permissions.PermissionsProvider(),
                            appComponent.getBluetoothAdapterWrapper(), app.di.FirebaseProviders.getCrashlytics(appComponent.getModuleContext()));
                    fragment.scanSupport = new scan.ScanSupport();
                }
                break;
            }
            case 120: {
                if (!injected) {
                    injected = true;
                    nz.torneren.ui.addtrap.ChooseGroupFragment fragment = (nz.torneren.ui.addtrap.ChooseGroupFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) generatedComponent();
                    // The adapter inflates with an inflater taken from the host activity held by
                    // the activity component, not from the fragment's wrapped context.
                    fragment.adapter = new app.addtrap.GroupAdapter(LayoutInflater.from(fragmentComponent.activityComponent.getActivity()), FragmentComponentImpl.itemCallback());
                }
                break;
            }
            // TransferTrapsFragment: its view model comes from the map, nothing is injected.
            case 138: {
                // The flag is set without the usual check; because nothing is assigned, repeated
                // calls change nothing.
                injected = true;
                break;
            }
            // A new CardAdapter is created for each fragment, and analytics comes from the
            // singleton component.
            case 121: {
                if (!injected) {
                    injected = true;
                    nz.torneren.ui.addtrap.DetectorCardsFragment fragment = (nz.torneren.ui.addtrap.DetectorCardsFragment) this;
                    fragment.adapter = new cards.CardAdapter();
                    fragment.analytics = AppComponent.Companion.getAnalytics(((FragmentComponentImpl) generatedComponent()).singletonComponent);
                }
                break;
            }
            case 17: {
                if (!injected) {
                    injected = true;
                    ProjectsFragment fragment = (ProjectsFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) generatedComponent();
                    fragment.analyticsHelper = AppComponent.Companion.getAnalytics(fragmentComponent.singletonComponent);
                    // The adapter gets an inflater from the host activity and a ChangeDetector
                    // constructed with 1.
                    fragment.adapter = new ProjectsAdapter(LayoutInflater.from(fragmentComponent.activityComponent.getActivity()), new ChangeDetector(1));
                }
                break;
            }
            // Builds the trap presenter from parts created once per fragment: a clock, a
            // CatchCalculator and a LureCalculator, plus resources and an inflater from the host
            // activity.
            case 18: {
                if (!injected) {
                    injected = true;
                    nz.torneren.ui.trap.TrapFragment fragment = (nz.torneren.ui.trap.TrapFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) generatedComponent();
                    AppComponent appComponent = fragmentComponent.singletonComponent;
                    fragment.analytics = AppComponent.Companion.getAnalytics(appComponent);
                    LayoutInflater inflater = LayoutInflater.from(fragmentComponent.activityComponent.getActivity());
                    // The same clock is given to the LureCalculator and to the list adapter, so
                    // both read time from one source.
                    java.time.Clock clock = app.di.FirebaseProviders.getSystemClock(appComponent.getTimeSource());
                    app.stats.CatchCalculator catchCalculator = new app.stats.CatchCalculator();
                    app.stats.LureCalculator lureCalculator = new app.stats.LureCalculator(clock);
                    // The same calculator instances are passed to TrapListAdapter and to
                    // TrapAdapter, so the inner list and the outer presenter use shared objects.
                    // The preferences service is cast from getClockSource().get(), and a value of
                    // another type throws here.
                    fragment.presenter = new app.trap2.TrapAdapter(inflater.getContext().getResources(), inflater,
                            new app.trap2.TrapListAdapter(clock, inflater, catchCalculator, lureCalculator,
                                    (app.sync2.UserPreferencesService) appComponent.getClockSource().get(), inflater.getContext().getResources(),
                                    appComponent.getDateFormatter(), appComponent.getTimeFormatter(), new app.diff.ListCallback()),
                            catchCalculator, lureCalculator);
                }
                break;
            }
            // Stores this class's own Hilt-wrapped factory from
            // getDefaultViewModelProviderFactory, so the fragment's view models are created the
            // same way the framework would create them by default.
            case 19: {
                if (!injected) {
                    injected = true;
                    ((nz.torneren.ui.project.ProjectFragment) this).viewModelFactory = getDefaultViewModelProviderFactory();
                }
                break;
            }
            case 20: {
                if (!injected) {
                    injected = true;
                    trap.invitation.TrapInvitationFragment fragment = (trap.invitation.TrapInvitationFragment) this;
                    AppComponent appComponent = ((FragmentComponentImpl) generatedComponent()).singletonComponent;
                    fragment.analyticsTracker = AppComponent.Companion.getAnalytics(appComponent);
                    // authenticationService is cast from the provider behind getScanResultStore();
                    // a value of another type throws ClassCastException on attach.
                    fragment.authenticationService = (app.store.LocalAuthenticationService) appComponent.getScanResultStore().get();
                }
                break;
            }
            // Reached by id 13 and by any id without a case. It casts the component and the
            // fragment to the IdentifyBiteMarks types, so any other fragment type fails at the
            // cast.
            default: {
                if (!injected) {
                    injected = true;
                    IdentifyBiteMarksComponent component = (IdentifyBiteMarksComponent) generatedComponent();
                    IdentifyBiteMarksFragment fragment = (IdentifyBiteMarksFragment) this;
                    FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
                    fragment.navigator = new Notifier();
                    // The pager adapter gets an inflater from the host activity and the constant
                    // 1. The navigator is a Notifier created for this fragment alone.
                    fragment.adapter = new InductionPagerAdapter(LayoutInflater.from(fragmentComponent.activityComponent.getActivity()), 1);
                }
                break;
            }
        }
    }

}
