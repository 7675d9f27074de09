/*
 * Names the area a log entry belongs to as a closed set of fixed categories plus one open case.
 * Each fixed case is a data object whose [value] is its own identifier spelled the same way, so
 * the written string matches the Kotlin name. Code that maps a [value] back to a category has to
 * allow for [Custom], which can carry any string.
 */
package com.brivivio.zalratra.base.logging

/**
 * The feature area a log entry belongs to. [value] is the name written into console lines
 * ("(General) message"), Datadog's "category" attribute and performance trace attributes.
 * [Custom] carries a category named by the caller, such as one sent by a portal page.
 */
sealed class LogCategory(open val value: String) {
    /**
     * Data objects give each category one instance with a readable toString and type-based
     * equality, so a `when` over LogCategory can match them directly.
     */
    data object AccountSwitch : LogCategory("AccountSwitch")
    data object AiAssistant : LogCategory("AiAssistant")
    data object AnalyticsEvent : LogCategory("AnalyticsEvent")
    data object Api : LogCategory("Api")
    data object Authentication : LogCategory("Authentication")
    data object Calendar : LogCategory("Calendar")
    data object Chat : LogCategory("Chat")
    data object Core : LogCategory("Core")
    data object CostCenters : LogCategory("CostCenters")
    data object Crash : LogCategory("Crash")
    data object Deeplink : LogCategory("Deeplink")
    data object General : LogCategory("General")
    data object Home : LogCategory("Home")
    data object LiveClient : LogCategory("LiveClient")
    data object Location : LogCategory("Location")
    data object Login : LogCategory("Login")
    data object Network : LogCategory("Network")
    data object Notifications : LogCategory("Notifications")
    data object Obdavia : LogCategory("Obdavia")
    data object OnDemandPay : LogCategory("OnDemandPay")
    data object Onboarding : LogCategory("Onboarding")
    data object Payroll : LogCategory("Payroll")
    data object PerformanceMonitor : LogCategory("PerformanceMonitor")
    data object Portal : LogCategory("Portal")
    data object PortalData : LogCategory("PortalData")
    data object Profile : LogCategory("Profile")
    data object Punch : LogCategory("Punch")
    data object PunchV2 : LogCategory("PunchV2")
    data object RefreshToken : LogCategory("RefreshToken")
    data object Registration : LogCategory("Registration")
    data object Retirement : LogCategory("Retirement")
    data object RetirementVestwell : LogCategory("RetirementVestwell")
    data object Rnr : LogCategory("Rnr")
    data object Scheduling : LogCategory("Scheduling")
    data object SecuritySettings : LogCategory("SecuritySettings")
    data object SignalR : LogCategory("SignalR")
    data object SingleEmployeeRecord : LogCategory("SingleEmployeeRecord")
    data object Storage : LogCategory("Storage")
    data object Tasks : LogCategory("Tasks")
    data object TimeCardManagement : LogCategory("TimeCardManagement")
    data object VideoHub : LogCategory("VideoHub")
    data object W2 : LogCategory("W2")

    /**
     * Overrides [value] with its own constructor parameter and passes the same string up, so both
     * views agree. Equality goes by that string: Custom("Chat") equals another Custom("Chat") but
     * not [Chat], even though both log the value "Chat".
     */
    data class Custom(override val value: String) : LogCategory(value)
}
