/*
 * Continuation used with SettingsUiState.updateState. When resumed, it records the value in result
 * and calls updateState(false, this) again, passing itself back as the continuation.
 */
package app.settings;

import app.traps.MutableStateFlow;
import app.traps.SettingsUiState;
import coroutines.Continuation;
import continuations.BaseContinuationImpl;

public final class StateUpdater extends BaseContinuationImpl {
    public MutableStateFlow dispatcher;
    public boolean flag;
    public int label;
    public final SettingsUiState repository;
    public Object result;
    public SettingsViewModel stateFlow;
    public StateValue uiState;
    public Object viewModel;

    public StateUpdater(SettingsUiState settingsUiState, Continuation continuation) {
        super(continuation);
        this.repository = settingsUiState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower bits of label while marking the object as resumed;
        // in the Kotlin coroutine convention, this lets the called function tell a resumed call
        // from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateState(false, this);
    }
}
