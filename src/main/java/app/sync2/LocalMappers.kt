package app.sync2

import app.local.LocalGroup
import app.local.LocalProject
import app.local.LocalTrap
import app.local.LocalTrapLocation
import app.local.User
import nz.torneren.data.domain.remote.RemoteGroup
import nz.torneren.data.domain.remote.RemoteProject
import nz.torneren.data.domain.remote.RemoteTrap
import nz.torneren.data.domain.remote.RemoteUser

/**
 * The signed-in user as the local User table keeps it.
 */
internal fun toUser(user: RemoteUser): User = User(
    id = user.id,
    name = user.name,
    email = user.email,
    password = user.password,
    role = user.role,
    createdAt = user.createdAt,
    disabledAt = user.disabledAt,
    showC20PromotionBanner = user.showC20PromotionBanner,
    diagnosticUsage = user.diagnosticUsage,
)

/**
 * A personal trap from the main data; it comes from the backend, so nothing waits for upload.
 */
internal fun RemoteTrap.WithEvents.toLocalTrap(): LocalTrap = LocalTrap(
    trapId = id,
    groupId = groupId,
    name = name,
    serial = serial,
    firmwareVersion = firmwareVersion,
    batteryInternalResistance = batteryInternalResistance,
    mountType = mountType,
    lastSynced = lastSynced,
    createdAt = createdAt,
    canEdit = canEdit,
    sharedBy = sharedBy,
    location = location?.let { LocalTrapLocation(it.id, it.latitude, it.longitude) },
    pendingUpload = false,
    type = type,
    activationKey = activationKey,
)

internal fun RemoteProject.toLocalProject(): LocalProject = LocalProject(id = id, name = name, imageUrl = imageUrl)

/**
 * A group row keeps the id of the project it belongs to.
 */
internal fun RemoteGroup.toLocalGroup(project: RemoteProject): LocalGroup = LocalGroup(id, project.id, name)
