/*
 * Enumerates launch contexts for the AI assistant, one constant per app area or screen, grouped by
 * feature prefixes such as Profile, Tcm, Payroll, Rnr and Retirement.
 */
package com.brivivio.zalratra.coredomain.model

/**
 * Reordering entries changes their ordinal values and renaming changes name(), so anything storing
 * or sending either must be updated together.
 */
enum class AiAssistantLaunchContext {

    Home,
    Menu,
    Notifications,
    NotificationsDetail,
    People,
    Profile,

    // profile options
    ProfileAbout,
    ProfileAccountDeletion,
    ProfileDirectDepositList,
    ProfileEmergencyContactsList,
    ProfileEmployeeRecord,
    ProfileNotificationPreferences,
    ProfileTermsUsePolicy,
    ProfileESignPolicy,
    ProfileLoginAndSecurity,
    ProfileSettings,

    Pay,
    Punch,
    PunchRecord,
    CompanyLinks,
    TimeOff,
    Timesheet,
    TcmSupervisor,
    TcmEmployee,
    TcmEmployeeList,
    TcmEmployeeTimeCard,
    TcmEmployeeCorrection,
    Schedule,
    Benefits,
    Feedback,
    ChatList,
    ChatDetails,
    PayrollList,
    PayrollDetails,
    PayrollCashRequirements,
    PayrollBatchesList,
    PayrollBatchesDetail,
    PayrollTotals,
    PayrollTotalChecksList,
    RnrHome,
    RnrRewardsTransactions,
    RnrRewardsCatalog,
    RnrInsightsLeaderboard,
    RnrCelebrations,
    RnrWorkplaceSettings,
    Retirement,
    RetirementContributions,
    RetirementContributionDetails,
    Tasks,
    Calendar,

    Search,
    Unknown,
}
