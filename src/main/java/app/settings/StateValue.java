/*
 * Immutable UI state with a single showPairingWarning flag and value equality. Two instances are
 * equal exactly when their flags match, the hash is Boolean.hashCode of the flag, and toString
 * prints PairingWarningUiState(showPairingWarning=true) or with false.
 */
package app.settings;

import util.Helpers;

public final class StateValue {
    public final boolean showPairingWarning;

    public StateValue(boolean showPairingWarning) {
        this.showPairingWarning = showPairingWarning;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof StateValue)) {
            return false;
        }
        return this.showPairingWarning == ((StateValue) obj).showPairingWarning;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.showPairingWarning);
    }

    public final String toString() {
        return Helpers.appendBooleanChar(new StringBuilder("PairingWarningUiState(showPairingWarning="), this.showPairingWarning, ')');
    }
}
