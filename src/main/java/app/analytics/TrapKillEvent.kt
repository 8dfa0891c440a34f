/*
 * Builds a trap-activity description naming the trap and whether it was a test.
 */
package app.analytics

class TrapKillEvent(trapName: String, isTest: Boolean) : TrapActivityEvent(
    "Trap activity :: Kill collected on $trapName :: IsTest $isTest")
