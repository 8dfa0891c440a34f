/*
 * Coroutine body that turns the pairing sheet off. It first stores false under the sheet's
 * preference key, then replaces the view model's state with StateValue(false) so the pairing
 * warning is hidden. invoke builds a fresh copy through create and runs it at once; the body
 * completes with Unit without suspending.
 */
package app.settings;

import basics.Unit;
import app.compose.util.ResultKt;
import app.functions.Function2;
import app.ops.CoroutineScope;
import app.traps.MutableStateFlow;
import coroutines.Continuation;
import continuations.ContinuationImpl;

public final class DismissPairingSheetAction extends ContinuationImpl implements Function2 {
    public final SettingsViewModel viewModel;

    public DismissPairingSheetAction(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissPairingSheetAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DismissPairingSheetAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SettingsViewModel settingsViewModel = this.viewModel;
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so this step does not block before the state change below.
        settingsViewModel.userPreferences.preferences.edit().putBoolean("showMemfaultPairingSheet", false).apply();
        MutableStateFlow mutableStateFlow;
        Object stateValue;
        // Retry until the warning flag is cleared without a concurrent update in between.
        do {
            // Each pass rereads the current value. compareAndSet fails if another writer changed
            // the flow after the read, and the value written is always StateValue(false), whatever
            // was there before.
            mutableStateFlow = settingsViewModel.stateFlow;
            stateValue = mutableStateFlow.getValue();
            ((StateValue) stateValue).getClass();
        } while (!mutableStateFlow.compareAndSet(stateValue, new StateValue(false)));
        return Unit.INSTANCE;
    }
}
