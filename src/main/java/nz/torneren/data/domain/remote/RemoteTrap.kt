/*
 * Defines two trap records, a plain RemoteTrap and a WithEvents variant that also carries strikes,
 * gas changes and lure changes. Both are marked for Moshi adapter generation and expose their
 * properties through the model's Trap and TrapWithEvents interfaces.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import model.BadgeKind
import model.BatteryStatus
import model.MountType
import model.Trap
import model.TrapWithEvents
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RemoteTrap(
    override val id: String,
    override val groupId: String?,
    override val name: String,
    override val serial: Long,
    override val firmwareVersion: String?,
    val batteryInternalResistance: Int?,
    override val mountType: MountType?,
    override val lastSynced: Instant?,
    override val createdAt: Instant,
    override val canEdit: Boolean,
    override val sharedBy: String?,
    override val location: RemoteTrapLocation?,
    override val type: BadgeKind,
    val activationKey: String?,
) : Trap {
    /**
     * Repeats every RemoteTrap property instead of wrapping one and adds the three event lists, so
     * its JSON is a single flat object.
     */
    @JsonClass(generateAdapter = true)
    data class WithEvents(
        override val id: String,
        override val groupId: String?,
        override val name: String,
        override val serial: Long,
        override val firmwareVersion: String?,
        val batteryInternalResistance: Int?,
        override val mountType: MountType?,
        override val lastSynced: Instant?,
        override val createdAt: Instant,
        override val canEdit: Boolean,
        override val sharedBy: String?,
        override val location: RemoteTrapLocation?,
        override val strikes: List<RemoteStrike>,
        override val gasChanges: List<RemoteGasChange>,
        override val lureChanges: List<RemoteLureChange>,
        override val type: BadgeKind,
        val activationKey: String?,
    ) : TrapWithEvents {
        /**
         * Computed on each access from batteryInternalResistance, which may be null. Because it is
         * not a constructor property, it takes no part in equals, hashCode or copy.
         */
        override val batteryStatus
            get() = BatteryStatus.fromInternalResistance(batteryInternalResistance)

        // Only some trap types have a known firmware version.
        override val latestFirmwareVersion: String
            get() =
                when (type) {
                    BadgeKind.c20 -> "0.2.542"
                    else -> ""
                }
    }
}
