package app.trap2

import model.Trap

/** The trap's group id, under the getter name GroupNameCheckLambda reads it by. */
fun Trap.getGroupId(): String? = groupId
