/*
 * Associates each app feature with the claim code text that enables it. Each code keeps its exact
 * casing, which ranges from upper case such as BENEFITS to mixed case such as OnDemandPay.
 */
package com.brivivio.zalratra.coredata.model

/**
 * Several values join two codes with a pipe. For example, PayHistory holds W2ENABLED|CURRENTCHECK,
 * so the whole string equals neither code on its own.
 */
enum class ClaimData(val claimCodes: String) {
    AdminPasswordManagement("AdminPasswordManagement"),
    Benefits("BENEFITS"),
    Chat("CHAT"),
    AiAssistant("AiAssistant"),
    AiAssistantSettings("AiAssistantSettings"),
    CalendarNative("NativeCalendar"),
    Community("ACTIVITY_FEED"),
    CompanyLinks("COMPANYLINKS"),
    EmployeePasswordManagement("EmployeePasswordManagement"),
    Expense("EXPENSERECEIPTADD"),
    Impressions("IMPRESSIONS"),
    Journals("JOURNALS"),
    /**
     * Takes the shared constant from ClaimDataKt instead of a feature-specific code.
     */
    KnowledgeBase(ALWAYS_VISIBLE_CLAIM_CODE),
    Learning("LMS"),
    OfflinePunch("OFFLINEPUNCH"),
    OnDemandPay("OnDemandPay"),
    Pay("CURRENTCHECK"),
    /**
     * Includes CURRENTCHECK, the same code that Pay uses on its own.
     */
    PayHistory("W2ENABLED|CURRENTCHECK"),
    People("PEOPLESETTINGON|PEOPLESETTINGONV2"),
    Performance("PERFORMANCE"),
    Punch("PUNCH"),
    PunchZero("PUNCHZERO"),
    RecognitionAndRewards("RecognitionAndRewards"),
    RecognitionAndRewardsAdd("RecognitionAndRewardsAdd"),
    RecognitionAndRewardsAdmin("RecognitionAndRewardsAdmin"),
    RecognitionAttachmentGiphys("RecognitionAttachmentGiphys"),
    RecognitionAttachmentImages("RecognitionAttachmentImages"),
    RecognitionAttachmentVideos("RecognitionAttachmentVideos"),
    RecognitionAttachments("RecognitionAttachments"),
    Recruiting("RECRUITING"),
    Retirement("Retirement"),
    Rewards("Rewards"),
    RewardsTransactionHistory("RewardsTransactionHistory"),
    RewardsGiftCardRedemption("RewardsGiftCardRedemption"),
    RewardsCashRedemption("RewardsCashRedemption"),
    /**
     * Schedule maps only to the V2 code.
     */
    Schedule("SCHEDULEV2"),
    SpendingAccounts("SPENDINGACCOUNTS"),
    Surveys("SURVEYS"),
    TimeCard("TIMECARDAPPROVEV2|TIMECARDCORRECTIONSAPPROVE"),
    TimeCardMissedPunchCards("MISSEDPUNCHTASKS"),
    TimeCardManagement("TimeCardManagement"),
    TimeCardManagementMyTimeCard("MyTimeCard"),
    TimeOff("TIMEOFFBALANCE"),
    TimeSheet("TIMESHEETV2|TIMESHEETSEDIT"),
    UpcomingPay("UpcomingCheck"),
    VideoHub("VideoHub"),
    W2("W2TaxFiling"),
    Workflow("WORKFLOWTASKS"),
}
