package trap.invitation

/**
 * Accepts the invitation for the trap id read from the share link.
 */
suspend fun TrapInvitationViewModel.acceptInvitationCoroutine() {
    // Uses the trap id parsed once when the view model was built.
    acceptInvitation(trapId)
}
