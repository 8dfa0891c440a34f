/*
 * Restart lambda for two composables. It keeps the arguments of either a ConfirmationDialog call
 * or a SelectionField call, depending on which constructor ran, and repeats that call when invoked
 * with a composer. The kind field records which call it is, and every field of the other
 * composable stays null.
 */
package app.addtrap

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.dialog.ConfirmationDialog
import app.ui.selection.SelectionField

/**
 * Restart lambda that calls either [ConfirmationDialog] or [SelectionField] again with the
 * arguments it captured.
 */
public class WrappedComposable : (Composer, Int) -> Unit {
  /**
   * 0 means ConfirmationDialog, 1 means SelectionField; invoke treats any value other than 0 as
   * SelectionField.
   */
  private val kind: Int
  private val title: String?
  private val message: String?
  private val content: Function2<*, *, *>?
  private val confirmText: String?
  private val onConfirm: Function0<*>?
  private val dismissText: String?
  private val onDismiss: Function0<*>?
  private val value: Any?
  private val modifier: Modifier?
  private val onValueChange: Function1<*, *>?
  private val alignment: Alignment?
  private val label: String?
  private val onLabelClick: Function1<*, *>?
  private val itemContent: ComposableLambda?
  private val changed: Int
  private val defaults: Int

  public constructor(
    value: Any?,
    modifier: Modifier,
    onValueChange: Function1<*, *>,
    alignment: Alignment,
    label: String,
    onLabelClick: Function1<*, *>,
    itemContent: ComposableLambda,
    changed: Int,
    defaults: Int,
  ) {
    // The dialog-only fields are set to null here, so only the SelectionField branch may be
    // replayed.
    kind = 1
    title = null
    message = null
    content = null
    confirmText = null
    onConfirm = null
    dismissText = null
    onDismiss = null
    this.value = value
    this.modifier = modifier
    this.onValueChange = onValueChange
    this.alignment = alignment
    this.label = label
    this.onLabelClick = onLabelClick
    this.itemContent = itemContent
    this.changed = changed
    this.defaults = defaults
  }

  public constructor(
    title: String,
    message: String,
    content: Function2<*, *, *>,
    confirmText: String,
    onConfirm: Function0<*>,
    dismissText: String,
    onDismiss: Function0<*>,
    changed: Int,
    defaults: Int,
  ) {
    // The selection-only fields are set to null here, so only the ConfirmationDialog branch may be
    // replayed.
    kind = 0
    this.title = title
    this.message = message
    this.content = content
    this.confirmText = confirmText
    this.onConfirm = onConfirm
    this.dismissText = dismissText
    this.onDismiss = onDismiss
    value = null
    modifier = null
    onValueChange = null
    alignment = null
    label = null
    onLabelClick = null
    itemContent = null
    this.changed = changed
    this.defaults = defaults
  }

  /**
   * The force argument is not read. Instead, 1 is ORed into the captured changed flags, which then
   * go through updateChangedFlags before being passed on.
   */
  public override operator fun invoke(composer: Composer, force: Int) {
    when (kind) {
      // These non-null assertions rely on the dialog constructor having set every field this
      // branch reads. A mismatched kind would throw NullPointerException.
      0 -> ConfirmationDialog(
        title!!,
        message!!,
        content!!,
        confirmText!!,
        onConfirm!!,
        dismissText!!,
        onDismiss!!,
        composer,
        updateChangedFlags(changed or 1),
        defaults
      )
      else -> SelectionField(
        value,
        modifier!!,
        onValueChange!!,
        alignment!!,
        label!!,
        onLabelClick!!,
        itemContent!!,
        composer,
        updateChangedFlags(changed or 1),
        defaults
      )
    }
  }
}
