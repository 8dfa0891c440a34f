/*
 * Packs five actions behind one id, each casting state and callback to the types its branch
 * expects and using flag as a branch-specific switch. The branches handle focus and keyboard for a
 * text field, removing a state provider, answering a pairing warning, storing a fresh value and
 * notifying a callback, and loading property annotations. Any id other than 0 to 3 takes the
 * annotation branch.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope

import app.collections.ProviderMap
import app.input.PointerDelegate
import app.material.ComputedValue
import app.pairing.DeclineCoroutine
import app.pairing.PairingViewModel
import app.pairing.events.WarningAccepted
import app.pairing.events.WarningDeclined
import app.platform.DelegatingKeyboardController
import app.reflect.deserialization.DeserializationComponents
import app.reflect.deserialization.MemberDeserializer
import app.reflect.descriptors.DeclarationDescriptor
import app.reflect.proto.PropertyProto
import app.lambdas2.MutableState
import app.state.StateRegistry

import kotlinx.coroutines.launch

/** Runs one of several actions, selected by [id], on [state] and [callback] depending on [flag]. */
class ToggleLambda(
    private val flag: Boolean,
    private val state: Any?,
    private val callback: Any?,
    private val id: Int,
) : Function0<Any?> {

    /**
     * Same fields, with the flag given third.
     */
    constructor(state: Any?, callback: Any?, flag: Boolean, id: Int) : this(flag, state, callback, id)

    /**
     * Selects the annotation branch, with the deserializer as state and the property proto as
     * callback.
     */
    constructor(deserializer: MemberDeserializer, flag: Boolean, proto: PropertyProto) : this(flag, deserializer, proto, 4)

    override fun invoke(): Any? =
        when (id) {
            0 -> {
                // Same focus rule as a tap: request focus when unfocused, otherwise show the
                // keyboard when flag is false; returns true either way.
                val z1 = !flag
                state as TextFieldState
                if (!state.hasFocus) {
                    (callback as PointerDelegate).requestFocus()
                } else if (z1) {
                    val tmp1 = state.keyboardController
                    if (tmp1 != null) {
                        (tmp1 as DelegatingKeyboardController).show()
                    }
                }
                true
            }
            1 -> {
                // The provider keyed by the callback string is removed only when flag is true.
                if (flag) {
                    state as StateRegistry
                    (state.providers as ProviderMap).remove(callback as String)
                }
                Unit
            }
            2 -> {
                val x = flag
                state as PairingViewModel
                // Accepting sets the callback state to true before emitting WarningAccepted;
                // declining emits WarningDeclined, then launches DeclineCoroutine on the view
                // model scope.
                if (x) {
                    (callback as MutableState<Boolean>).value = true
                    state.onEvent(WarningAccepted)
                } else {
                    state.onEvent(WarningDeclined)
                    state.viewModelScope.launch(block = DeclineCoroutine(state, null))
                }
                Unit
            }
            3 -> {
                // Stores a fresh ComputedValue first, then calls the callback with the inverted
                // flag.
                val y_passwordField_hide = ComputedValue()
                (state as MutableState<ComputedValue>).value = y_passwordField_hide
                val tmp2: (Boolean) -> Unit = (callback as (Boolean) -> Unit)
                val z1 = !flag
                tmp2.invoke(z1)
                Unit
            }
            else -> {
                state as MemberDeserializer
                val declaration = state.context.containingDeclaration
                val entity_0_device = state.asProtoContainer(declaration as DeclarationDescriptor)
                // Without a proto container for the containing declaration the result is an empty
                // list; otherwise a true flag loads delegate field annotations and false loads
                // backing field annotations.
                val list = if (entity_0_device != null) {
                    val updateModel_subscribe_wait = state.context
                    if (flag) {
                        val deviceEventListener =
                            (updateModel_subscribe_wait.components as DeserializationComponents).annotationLoader
                        deviceEventListener.loadDelegateFieldAnnotations(
                            entity_0_device,
                            callback as PropertyProto,
                        ).toList()
                    } else {
                        (updateModel_subscribe_wait.components as DeserializationComponents).annotationLoader
                            .loadBackingFieldAnnotations(
                                entity_0_device,
                                callback as PropertyProto,
                            ).toList()
                    }
                } else {
                    null
                }
                list ?: emptyList()
            }
        }
}
