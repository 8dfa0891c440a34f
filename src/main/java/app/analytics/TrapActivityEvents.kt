/*
 * Each trap action here is an object that hands its whole text to TrapActivityEvent, so the "Trap
 * activity :: " prefix is written out in every string instead of being added the way ScreenEvent
 * adds its prefix; a new event must repeat the prefix to match the others.
 */
package app.analytics

// Fixed trap actions; each object is one event name.

object AddTrapInitiateEvent : TrapActivityEvent("Trap activity :: Add trap initiated")

object AddTrapScan : TrapActivityEvent("Trap activity :: Add trap scan")

object AddTrapPairingWarning : TrapActivityEvent("Trap activity :: Add trap pairing warning")

/**
 * Not the same event as TestFireActivated below: the two send different texts and are not merged.
 */
object AddTrapTestFire : TrapActivityEvent("Trap activity :: Add trap test fire")

object DetectionSetupDoneEvent : TrapActivityEvent("Trap activity :: Detection setup done")

object AddKillType : TrapActivityEvent("Trap activity :: Add kill type")

object TestFireActivated : TrapActivityEvent("Trap activity :: Test fire activated")

object EditName : TrapActivityEvent("Trap activity :: Edit name")

object EditLocation : TrapActivityEvent("Trap activity :: Edit location")

/**
 * AnalyticsEvent.gasReplaced returns this object through a getter, so callers can reach it from
 * the base class's companion.
 */
object GasReplaced : TrapActivityEvent("Trap activity :: Gas replaced")

object LureReplaced : TrapActivityEvent("Trap activity :: Lure replaced")

object LureReplacementSaved : TrapActivityEvent("Trap activity :: Lure replacement saved")

object DeleteInitiate : TrapActivityEvent("Trap activity :: Delete initiated")

object DeleteSuccessful : TrapActivityEvent("Trap activity :: Delete successful")

object DeleteUnsuccessful : TrapActivityEvent("Trap activity :: Delete unsuccessful")

object ShareInitiate : TrapActivityEvent("Trap activity :: Share initiated")

object ShareComplete : TrapActivityEvent("Trap activity :: Share complete")

object AcceptShareEvent : TrapActivityEvent("Trap activity :: Share accepted")

object TransferCompleteEvent : TrapActivityEvent("Trap activity :: Transfer complete")

object UpdateFirmwareEvent : TrapActivityEvent("Trap activity :: Update firmware")
