package app.account

import nz.torneren.ui.util.model.SaveState as ScanEvent

/**
 * Usable wherever a plain function from ScanEvent is expected, delegating to
 * ScanEvent.EventMapper.
 */
object ErrorMapper : (ScanEvent) -> Any? {
    override fun invoke(event: ScanEvent): Any? {
        return ScanEvent.Companion.active(event)
    }
}
