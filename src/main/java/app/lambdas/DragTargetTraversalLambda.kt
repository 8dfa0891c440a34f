package app.lambdas

import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import app.checks.fail
import app.draganddrop.DragNode
import app.draganddrop.DragTransfer
import app.pointer.DragEvent
import kotlin.jvm.internal.Ref

// Node traversal callbacks sharing a captured boolean flag.
class DragTargetTraversalLambda(
    private val flagRef: Ref.BooleanRef,
    private val kind: Int
) : Function1<Any?, Any?> {

    constructor(transfer: DragTransfer, node: DragNode, flagRef: Ref.BooleanRef) : this(flagRef, 2)

    // p1 = visited node
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0: records whether an enabled scrollable container was found; returns false to stop once found
        0 -> {
            // Once the flag is true it stays true without further casts. The first enabled
            // container sets it, and returning false ends the traversal.
            val node = p1 as TraversableNode
            val found = if (!flagRef.element) {
                (node as ScrollableContainerNode).enabled
            } else {
                true
            }
            flagRef.element = found
            !found
        }
        // Kind 1: clears the flag and stops the traversal at a cancelled node
        1 -> {
            // Cancellation both clears the shared flag and ends the walk, so a caller reading the
            // flag afterwards sees false.
            val event = p1 as DragEvent
            if (event.isCancelled) {
                flagRef.element = false
                TraverseDescendantsAction.CancelTraversal
            } else {
                TraverseDescendantsAction.ContinueTraversal
            }
        }
        // Kind 2: skips nodes outside the session and resets the self reference of the others
        else -> {
            // Subtrees of nodes outside the session are never visited. A non-null owner fails
            // before the node is changed.
            val node = p1 as DragNode
            if (!node.isInSession) {
                TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            } else {
                if (node.owner != null) {
                    fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                    throw NullPointerException()
                }
                node.owner = null
                flagRef.element = flagRef.element
                TraverseDescendantsAction.ContinueTraversal
            }
        }
    }
}
