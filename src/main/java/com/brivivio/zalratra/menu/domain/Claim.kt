/*
 * Maps each menu feature to the claim code string that gates it, where several entries join
 * alternative codes with a pipe.
 */
package com.brivivio.zalratra.menu.domain

/**
 * Shared sentinel code, kept as a constant so an entry can reference it instead of a real claim
 * code.
 */
const val ALWAYS_VISIBLE_CLAIM_CODE = "ALWAYS_VISIBLE"

/**
 * claimCodes is either one code or several split by '|'; for example, PayHistory carries W2ENABLED
 * and CURRENTCHECK. Constant names often differ from their codes, as with Community and
 * ACTIVITY_FEED, so lookups must compare claimCodes rather than the enum name.
 */
enum class Claim(val claimCodes: String) {
    Benefits("BENEFITS"),
    Chat("CHAT"),
    AiAssistant("AiAssistant"),
    AiAssistantSettings("AiAssistantSettings"),
    AdminPasswordManagement("AdminPasswordManagement"),
    CalendarNative("NativeCalendar"),
    Community("ACTIVITY_FEED"),
    CompanyLinks("COMPANYLINKS"),
    EmployeePasswordManagement("EmployeePasswordManagement"),
    Expense("EXPENSERECEIPTADD"),
    Impressions("IMPRESSIONS"),
    Journals("JOURNALS"),
    KnowledgeBase(ALWAYS_VISIBLE_CLAIM_CODE), // Special case: Always show this item
    Learning("LMS"),
    OfflinePunch("OFFLINEPUNCH"),
    OnDemandPay("OnDemandPay"),
    Pay("CURRENTCHECK"),
    /**
     * CURRENTCHECK also gates Pay, so one code can appear in more than one entry.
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
    Workflow("WORKFLOWTASKS")
}
