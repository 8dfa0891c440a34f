package app.account

import events.ScanEvent

/**
 * Usable wherever a plain function from ScanEvent is expected, delegating to
 * ScanEvent.EventMapper.
 */
object ErrorMapper : (ScanEvent) -> Any? {
    override fun invoke(event: ScanEvent): Any? {
        return ScanEvent.EventMapper.map(event)
    }
}
