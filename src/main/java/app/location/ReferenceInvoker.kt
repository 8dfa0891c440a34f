/*
 * Implements a single-argument function whose behaviour is picked by caseIndex, so one class
 * serves many bound references. Most cases pass a SaveState to the receiver's active. The other
 * cases handle key input for a text field, queue a task, move focus between platform views and
 * their host, store a temperature unit, apply a pull-to-refresh drag and transform a record. Each
 * branch casts the stored receiver and the argument to its own types. A caseIndex paired with the
 * wrong receiver therefore fails with ClassCastException.
 */
package app.location

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import app.callbacks.ComposeHostView
import app.lambdas.KeyCommandAction
import app.ops.ErrorHandler
import app.ui.screen.TextKeyInputHandler
import events.AppEvent
import focus.FocusMove
import focus.FocusOutcome
import focus.FocusViews
import geometry.RectConversions
import input.KeyEvents
import input.KeyInput
import interop.ViewFocus
import interop.ViewHolderNode
import keys.KeyTypes
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import nodes.Owners
import nz.torneren.ui.util.model.SaveState
import app.about.SettingsViewModel
import ranges.Spans
import records.Record
import records.RecordFormat
import refresh.PullState
import selection.SelectionEdit
import app.sync2.TemperatureUnit
import textinput.CommitText
import transform.Transforms

/**
 * The arity, flags, owner, receiver, name and signature go unchanged to the superclass. Only
 * caseIndex is read by invoke.
 */
class ReferenceInvoker(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val caseIndex: Int) : kotlin.jvm.internal.i(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
       return when (caseIndex) {
               // Cases 0, 2, 3, 7, 9, 11, 14, 16, 17 and any unlisted index all do the same thing:
               // they return the receiver's active result for the SaveState argument.
               0 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               1 -> {
                   val receiver = receiver as ErrorHandler
                   receiver.handle(p1 as Throwable)
                   return Unit
               }
               2 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               3 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               // Returns whether the key event was consumed. Committed text is tried first. An
               // editing command is looked up only when no text comes out.
               4 -> {
                   val keyEvent = (p1 as KeyInput).nativeEvent
                   val textFieldKeyInput = receiver as TextKeyInputHandler
                   // Only action 0, which is key down, with a non-control character can produce
                   // text. Every other event gets null here.
                   val textInputResult: CommitText? = if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                        // don't accept ISO control characters as text input
                       val deadKeys = textFieldKeyInput.deadKeys
                       val unicodeChar = keyEvent.unicodeChar
                       val codePoint = when {
                           (unicodeChar and Int.MIN_VALUE) != 0 -> {
                               // The current codepoint is a dead key
                               deadKeys.pendingDeadChar = unicodeChar and Int.MAX_VALUE
                               null
                           }
                           else -> {
                               // The pending dead key is cleared whether or not it combines, so it
                               // affects only the next character. For example, a dead acute
                               // followed by 'e' gives 'é'. A pair with no composition makes
                               // getDeadChar return 0, and then the plain character is used.
                               val deadKey = deadKeys.pendingDeadChar
                               if (deadKey != null) {
                                   deadKeys.pendingDeadChar = null
                                    // Attempt to combine a previous dead key with current character
                                   val composedKey = KeyCharacterMap.getDeadChar(deadKey, unicodeChar)
                                   composedKey.takeIf { it != 0 } ?: unicodeChar
                               } else {
                                    // No previous dead key
                                   unicodeChar
                               }
                           }
                       }
                       when {
                           // appendCodePoint writes a surrogate pair for characters outside the
                           // BMP, so the string may be two chars long.
                           codePoint != null -> StringBuilder().appendCodePoint(codePoint).toString().let { CommitText(it, 1) }
                           else -> null
                       }
                   } else null
                   val cumulatedKeyEvent = textFieldKeyInput.selectionState
                   val textInputServiceStarted = textFieldKeyInput.editable
                   return if (textInputResult != null) {
                       // Text is applied only when the field is editable. Otherwise the key counts
                       // as not consumed. After text is applied, the selection state's cachedX is
                       // reset to null.
                       val consumed = if (textInputServiceStarted) {
                           textFieldKeyInput.applyCommands(listOf(textInputResult))
                           cumulatedKeyEvent.cachedX = null
                           true
                       } else {
                           false
                       }
                       consumed
                   } else if (KeyTypes.isType(KeyEvents.typeOf(keyEvent), 2)) {
                       val type = textFieldKeyInput.keyMapping.commandFor(keyEvent)
                       if (type != 0) {
                           // commands 18..25 and 44..48 change the text and need an editable field
                           val editsText = when (type) {
                               in 1..17, in 26..43 -> false
                               in 18..25, in 44..48 -> true
                               else -> throw NullPointerException()
                           }
                           // Commands that don't edit text run even when the field isn't editable.
                           if (!editsText || textInputServiceStarted) {
                               // This starts as true. KeyCommandAction can clear it through the
                               // shared reference, and its final value is the result.
                               val consumed = Ref.BooleanRef()
                               consumed.element = true
                               val createEdit = KeyCommandAction(type, textFieldKeyInput, consumed)
                               val layoutResult = textFieldKeyInput.fieldState.layoutResult()
                               val currentValue = textFieldKeyInput.value
                               val offsetMapping = textFieldKeyInput.offsetMapping
                               val edit = SelectionEdit(currentValue, offsetMapping, layoutResult, cumulatedKeyEvent)
                               createEdit.invoke(edit)
                               // onValueChange fires only when the command actually changed the
                               // text or the selection. The history snapshot flag is set either
                               // way, when a history exists.
                               if (!Spans.equal(edit.selection, currentValue.selection) || edit.text != currentValue.text) {
                                   val newValue = currentValue.copy(text = edit.text, selection = edit.selection)
                                   textFieldKeyInput.onValueChange.invoke(newValue)
                               }
                               textFieldKeyInput.history?.forceNextSnapshot = true
                               consumed.element
                           } else {
                               false
                           }
                       } else {
                           false
                       }
                   } else {
                       false // key event is not consumed.
                   }
               }
               // Adds the task to pendingTasks unless that same instance is already queued, so
               // repeated requests are not queued twice.
               5 -> {
                   val task = p1 as () -> Any?
                   val receiver = receiver as ComposeHostView
                   val semanticsOwner = receiver.pendingTasks
                   if (!semanticsOwner.contains(task)) {
                       semanticsOwner.add(task)
                   }
                   return Unit
               }
               // Directions 7 and 8 return false at once. Any other direction searches for the
               // next focusable view inside the host and returns whether that view took focus. A
               // direction with no view mapping throws.
               6 -> {
                   val direction = (p1 as FocusMove).value
                   val receiver = receiver as ComposeHostView
                   if (!FocusMove.same(direction, 7) && !FocusMove.same(direction, 8)) {
                       val toFocusableDirection = FocusViews.toViewDirection(direction) ?: error("Invalid focus direction")
                       // When the host reports the bounds of the focused element, the search
                       // starts from that rectangle. Otherwise it starts from the platform view
                       // that has focus, which may be null.
                       val previouslyFocusedRect = receiver.focusedBounds()
                       val rect = previouslyFocusedRect?.let { RectConversions.toAndroidRect(it) }
                       val findNextFocus = FocusFinder.getInstance()
                       val nextFocus = when {
                           rect != null -> {
                               findNextFocus.findNextFocusFromRect(receiver, rect, toFocusableDirection)
                           }
                           else -> {
                               var focusedView: View? = receiver.findFocus()
                               findNextFocus.findNextFocus(receiver, focusedView, toFocusableDirection)
                           }
                       }
                     nextFocus?.let { FocusViews.requestViewFocus(it, toFocusableDirection, rect) } ?: false
                   } else {
                       false
                   }
               }
               7 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               8 -> {
                   // The event is logged before the unit's enum name is saved under
                   // "temperatureUnit". apply() updates the in-memory preferences at once and
                   // writes to disk later.
                   val unit = p1 as TemperatureUnit
                   val receiver = receiver as SettingsViewModel
                   receiver.events.log(AppEvent.unitChanged)
                   val prefs = receiver.settings
                   prefs.preferences.edit().putString("temperatureUnit", unit.name).apply()
                   Unit
               }
               9 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               // While a refresh is running, the drag is ignored and 0 is returned.
               10 -> {
                   val available = (p1 as Number).toFloat()
                   val pullState = receiver as PullState
                   if (!pullState.isRefreshing()) {
                       val offset = pullState.distancePulled
                       val targetScrollY = android.support.v4.media.session.b_2.t(offset.get() + available, 0f)
                       // The result is the actual change to the stored pull distance, which can
                       // differ from available.
                       val dragConsumed = targetScrollY - offset.get()
                       offset.set(targetScrollY)
                       val originalOffset = pullState.adjustedDistance()
                       val newOffset = pullState.maxDistance
                       // past the limit the position grows more slowly, up to twice the overshoot
                       val targetPosition = if (originalOffset <= newOffset.get()) pullState.adjustedDistance() else (kotlin.math.abs(pullState.adjustedDistance() / pullState.threshold()) - 1f).coerceIn(
                       0f,
                       2f
                       ).let { it - it.pow(2f) / 4 }.times(newOffset.get()) + newOffset.get()
                       // Example: with maxDistance 100, threshold 100 and an adjusted distance of
                       // 150, the ratio minus 1 is 0.5. Then 0.5 - 0.25/4 = 0.4375, so the
                       // position is 43.75 + 100 = 143.75. From a ratio of 3 upward the value is
                       // capped at 2 - 1 = 1, which gives 200.
                       pullState.position.set(targetPosition)
                       dragConsumed
                   } else 0f
               }
               11 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               // If the hosted view is neither focused nor holding a focused descendant, it asks
               // for platform focus in the matching direction, from the focus owner's rectangle.
               // The move goes ahead on success and is cancelled on refusal.
               12 -> {
                   val focusDirection = (p1 as FocusMove).value
                   val receiver = receiver as ViewHolderNode
                   val focusTargetView = ViewFocus.hostedView(receiver)
                   if (!focusTargetView.isFocused && !focusTargetView.hasFocus()) {
                       val ownerView = Owners.requireOwner(receiver)
                       val focusOwner = (ownerView as ComposeHostView).focusOwner
                       val owner = Owners.requireOwner(receiver) as View
                       val viewFocusDirection = FocusViews.toViewDirection(focusDirection)
                       val rect = ViewFocus.focusRect(focusOwner, owner, focusTargetView)
                       if (FocusViews.requestViewFocus(focusTargetView, viewFocusDirection, rect)) FocusOutcome.proceed else FocusOutcome.cancel
                   } else FocusOutcome.proceed
               }
               // Runs only while the hosted view holds focus, and tries to move focus to another
               // descendant inside it. When one is found, focus stays there and the move is
               // cancelled. Otherwise the owner view takes focus and the move goes ahead. A hosted
               // view that is not a ViewGroup sends focus straight to the owner.
               13 -> {
                   val focusDirection = (p1 as FocusMove).value
                   val receiver = receiver as ViewHolderNode
                   val focusTargetView = ViewFocus.hostedView(receiver)
                   if (!focusTargetView.hasFocus()) FocusOutcome.proceed else {
                       val ownerView = Owners.requireOwner(receiver)
                       val focusOwner = (ownerView as ComposeHostView).focusOwner
                       val view = Owners.requireOwner(receiver) as View
                       if (focusTargetView !is ViewGroup) {
                           if (view.requestFocus()) FocusOutcome.proceed else error("host view did not take focus")
                       } else {
                           val rect = ViewFocus.focusRect(focusOwner, view, focusTargetView)
                           val direction = FocusViews.toViewDirection(focusDirection) ?: 130
                           val findNextFocus = FocusFinder.getInstance()
                           val focusedChild = receiver.focusedChild
                           val nextFocus = when {
                               focusedChild != null -> {
                                   findNextFocus.findNextFocus(view as ViewGroup, focusedChild, direction)
                               }
                               else -> findNextFocus.findNextFocusFromRect(view as ViewGroup, rect, direction)
                           }
                           // A candidate outside the hosted view is not used. Focus then returns
                           // to the owner view, and if the owner refuses, error throws
                           // IllegalStateException.
                           if (nextFocus != null && ViewFocus.isDescendant(focusTargetView, nextFocus)) {
                               nextFocus.requestFocus(direction, rect)
                               FocusOutcome.cancel
                           } else {
                               if (view.requestFocus()) {
                                   FocusOutcome.proceed
                               } else {
                                   error("host view did not take focus")
                               }
                           }
                       }
                   }
               }
               14 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               // Returns the record transformed with RecordFormat.defaults.
               15 -> {
                   val record = p1 as Record
                   receiver as RecordFormat
                   return Transforms.apply(record, RecordFormat.defaults)
               }
               16 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               17 -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
               else -> {
                   val receiver = receiver as SaveState.Companion
                   return receiver.active(p1 as SaveState)
               }
           }
    }
}
