package app

import di.InvitationIdentifier
import java.util.regex.Pattern

/**
 * The pattern TrapsFragment reads its "invitationData" argument (the invitation deep link) with;
 * its first group is the name the invitation state keeps. It is the invitation link pattern.
 */
@JvmField
val NETWORK_NAME_REGEX: Pattern = InvitationIdentifier.GENERIC_INVITATION_ID_REGEX_PATTERN
