package app.flow

/** A flow choice that [app.firmware.FlowActionHandler]'s kind 0 hands to its callback; it names no members. */
interface FlowHolder
