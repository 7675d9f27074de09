/*
 * Translates each assistant launch context into a product type and a finer detail label. The
 * mapping is a single when that builds a new AiAssistantLaunchContextValue on every call. Many
 * contexts share a broad product type such as Profile, Time & Labor or HR & Payroll and differ
 * only in the detail string. Some contexts map to identical pairs.
 */
package com.brivivio.zalratra.aiassistantimpl.domain

import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext

/**
 * Extension on the launch context, so callers write context.getValue(). It has no side effects and
 * never returns null.
 */
fun AiAssistantLaunchContext.getValue(): AiAssistantLaunchContextValue {
    // With no else branch, this when must cover every AiAssistantLaunchContext case, so adding a
    // new case breaks compilation here until a row is added.
    return when (this) {
        AiAssistantLaunchContext.Home -> AiAssistantLaunchContextValue("Home", "Home")
        AiAssistantLaunchContext.Menu -> AiAssistantLaunchContextValue("Menu", "Menu")
        AiAssistantLaunchContext.Notifications -> AiAssistantLaunchContextValue(
            "CorePlatformEngineering",
            "Notifications"
        )

        // Notifications and NotificationsDetail share the detail Notifications but differ in
        // product type, so only the first field separates the two.
        AiAssistantLaunchContext.NotificationsDetail -> AiAssistantLaunchContextValue(
            "HRPlatformschange",
            "Notifications"
        )

        AiAssistantLaunchContext.People -> AiAssistantLaunchContextValue(
            "PeopleFinder",
            "PeopleFinder"
        )

        AiAssistantLaunchContext.Profile -> AiAssistantLaunchContextValue("Profile", "Profile")
        // Every Profile sub-screen keeps product type Profile and prefixes its detail with
        // Profile, e.g. ProfileAbout gives (Profile, Profile About).
        AiAssistantLaunchContext.ProfileAbout -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile About"
        )

        AiAssistantLaunchContext.ProfileAccountDeletion -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Account Deletion"
        )

        AiAssistantLaunchContext.ProfileDirectDepositList -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Direct Deposit List"
        )

        AiAssistantLaunchContext.ProfileEmergencyContactsList -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Emergency Contacts List"
        )

        AiAssistantLaunchContext.ProfileEmployeeRecord -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Employee Record"
        )

        AiAssistantLaunchContext.ProfileNotificationPreferences -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Notification Preferences"
        )

        AiAssistantLaunchContext.ProfileTermsUsePolicy -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Terms of Use Policy"
        )

        AiAssistantLaunchContext.ProfileESignPolicy -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile E-Sign Policy"
        )

        AiAssistantLaunchContext.ProfileLoginAndSecurity -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Login & Security"
        )

        AiAssistantLaunchContext.ProfileSettings -> AiAssistantLaunchContextValue(
            "Profile",
            "Profile Settings"
        )

        // Pay and every Payroll context below share product type HR & Payroll.
        AiAssistantLaunchContext.Pay -> AiAssistantLaunchContextValue("HR & Payroll", "Pay")
        AiAssistantLaunchContext.Punch -> AiAssistantLaunchContextValue("Time & Labor", "Punch")
        AiAssistantLaunchContext.PunchRecord -> AiAssistantLaunchContextValue(
            "Time & Labor",
            "Punch Record"
        )

        AiAssistantLaunchContext.CompanyLinks -> AiAssistantLaunchContextValue(
            "Company Links",
            "Company Links"
        )

        AiAssistantLaunchContext.TimeOff -> AiAssistantLaunchContextValue(
            "Time & Labor",
            "Timeoff"
        )

        AiAssistantLaunchContext.Timesheet -> AiAssistantLaunchContextValue(
            "Time & Labor",
            "Timesheet"
        )

        // TcmSupervisor and the TcmEmployee list, time card and correction contexts use Time &
        // Labor Mgmt, while TcmEmployee itself stays under Time & Labor.
        AiAssistantLaunchContext.TcmSupervisor -> AiAssistantLaunchContextValue(
            "Time & Labor Mgmt",
            "Supervisor"
        )

        // Yields the same pair as Timesheet, (Time & Labor, Timesheet), so the value alone cannot
        // tell these two contexts apart.
        AiAssistantLaunchContext.TcmEmployee -> AiAssistantLaunchContextValue(
            "Time & Labor",
            "Timesheet"
        )

        AiAssistantLaunchContext.TcmEmployeeList -> AiAssistantLaunchContextValue(
            "Time & Labor Mgmt",
            "TLM Employee List"
        )

        AiAssistantLaunchContext.TcmEmployeeTimeCard -> AiAssistantLaunchContextValue(
            "Time & Labor Mgmt",
            "TLM Employee Time Cards"
        )

        AiAssistantLaunchContext.TcmEmployeeCorrection -> AiAssistantLaunchContextValue(
            "Time & Labor Mgmt",
            "TLM Employee Corrections"
        )

        AiAssistantLaunchContext.Schedule -> AiAssistantLaunchContextValue(
            "Time & Labor",
            "Schedules"
        )

        // RetirementContributionDetails further down returns this exact pair.
        AiAssistantLaunchContext.Benefits -> AiAssistantLaunchContextValue(
            "Benefits",
            "Brivivio Web Benefits Products"
        )

        AiAssistantLaunchContext.Feedback -> AiAssistantLaunchContextValue("Feedback", "Feedback")
        AiAssistantLaunchContext.ChatList -> AiAssistantLaunchContextValue("Chat", "Chat List")
        AiAssistantLaunchContext.ChatDetails -> AiAssistantLaunchContextValue("Chat", "Chat Details")
        AiAssistantLaunchContext.PayrollList -> AiAssistantLaunchContextValue("HR & Payroll", "Payroll List")
        AiAssistantLaunchContext.PayrollDetails -> AiAssistantLaunchContextValue("HR & Payroll", "Payroll Details")
        AiAssistantLaunchContext.PayrollCashRequirements -> AiAssistantLaunchContextValue("HR & Payroll", "Payroll Cash Requirements")
        // PayrollBatchesList, PayrollBatchesDetail, PayrollTotals and PayrollTotalChecksList all
        // collapse to (HR & Payroll, Company).
        AiAssistantLaunchContext.PayrollBatchesList -> AiAssistantLaunchContextValue("HR & Payroll", "Company")
        AiAssistantLaunchContext.PayrollBatchesDetail -> AiAssistantLaunchContextValue("HR & Payroll", "Company")
        AiAssistantLaunchContext.PayrollTotals -> AiAssistantLaunchContextValue("HR & Payroll", "Company")
        AiAssistantLaunchContext.PayrollTotalChecksList -> AiAssistantLaunchContextValue("HR & Payroll", "Company")
        // The Rnr contexts sit under CorePlatformEngineering, the same product type as
        // Notifications, and most of their details carry an RnR prefix.
        AiAssistantLaunchContext.RnrHome -> AiAssistantLaunchContextValue("CorePlatformEngineering", "RnR Home")
        AiAssistantLaunchContext.RnrRewardsTransactions -> AiAssistantLaunchContextValue("CorePlatformEngineering", "RnR Rewards Transactions")
        // RnrRewardsCatalog and RnrWorkplaceSettings both give detail Recognition instead of an
        // RnR-prefixed label, so their values are equal.
        AiAssistantLaunchContext.RnrRewardsCatalog -> AiAssistantLaunchContextValue("CorePlatformEngineering", "Recognition")
        AiAssistantLaunchContext.RnrInsightsLeaderboard -> AiAssistantLaunchContextValue("CorePlatformEngineering", "RnR Insights Leaderboard")
        AiAssistantLaunchContext.RnrCelebrations -> AiAssistantLaunchContextValue("CorePlatformEngineering", "RnR Celebrations")
        AiAssistantLaunchContext.RnrWorkplaceSettings -> AiAssistantLaunchContextValue("CorePlatformEngineering", "Recognition")
        AiAssistantLaunchContext.Retirement -> AiAssistantLaunchContextValue("Benefits", "Retirement")
        AiAssistantLaunchContext.RetirementContributions -> AiAssistantLaunchContextValue("Benefits", "Retirement Contributions")
        // Equal to the Benefits pair rather than a Retirement-specific detail, unlike Retirement
        // and RetirementContributions.
        AiAssistantLaunchContext.RetirementContributionDetails -> AiAssistantLaunchContextValue("Benefits", "Brivivio Web Benefits Products")
        AiAssistantLaunchContext.Tasks -> AiAssistantLaunchContextValue("Tasks", "Task List")
        // Calendar is the only context under ModernWorkforceSolutions.
        AiAssistantLaunchContext.Calendar -> AiAssistantLaunchContextValue("ModernWorkforceSolutions", "Calendar")
        AiAssistantLaunchContext.Search -> AiAssistantLaunchContextValue("Search", "Search")
        // Unknown still returns a value, with both fields as empty strings, so callers get a
        // non-null pair for every context.
        AiAssistantLaunchContext.Unknown -> AiAssistantLaunchContextValue("", "")
    }
}
