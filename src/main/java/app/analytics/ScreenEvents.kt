/*
 * Gives each screen one shared event object whose description is "Screen view :: " plus the
 * screen's name, so LoginScreenEvent reads "Screen view :: Login".
 */
package app.analytics

/**
 * A screen the user opened; sent once when the screen is first created.
 */
abstract class ScreenEvent(screen: String) : AnalyticsEvent("Screen view :: $screen")

object LoginScreenEvent : ScreenEvent("Login")

object SignupScreenEvent : ScreenEvent("Sign up")

object MapScreenEvent : ScreenEvent("Map")

object MyTrapsScreenEvent : ScreenEvent("My traps")

object GroupTrapsScreenEvent : ScreenEvent("Group traps")

object GroupsScreenEvent : ScreenEvent("Groups")

object ChooseGroupsScreenEvent : ScreenEvent("Choose groups")

object EditTrapScreenEvent : ScreenEvent("Edit trap")

object AddTrapScreenEvent : ScreenEvent("Add trap")

/**
 * Its name says card, yet it goes out as a screen view, "Screen view :: Set up detection card".
 */
object SetupDetectionCardEvent : ScreenEvent("Set up detection card")

object ReplaceCo2ScreenEvent : ScreenEvent("Replace CO2")

object ReplaceLureScreenEvent : ScreenEvent("Replace lure")

object SettingsScreenEvent : ScreenEvent("Settings")
