// Part of the stand-in for the push service SDK (OneSignal 5), which no registry serves. The app
// reads nothing of a click event yet, so it carries no members.
package com.onesignal.notifications

interface INotificationClickEvent
