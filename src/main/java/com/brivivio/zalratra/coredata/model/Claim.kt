/*
 * Lists app features as an enum, each tied to a string of one or more server claim codes that
 * govern it. One code can appear under more than one feature.
 */
package com.brivivio.zalratra.coredata.model

/**
 * Holds the same text that KnowledgeBase uses as its claim code.
 */
const val ALWAYS_VISIBLE_CLAIM_CODE = "ALWAYS_VISIBLE"

// claimCodes may hold several claim codes separated by '|'.
enum class Claim(val claimCodes: String) {
    Pay("CURRENTCHECK"),
    Community("ACTIVITY_FEED"),
    TimeOff("TIMEOFFBALANCE"),
    Punch("PUNCH"),
    PunchZero("PUNCHZERO"),
    OfflinePunch("OFFLINEPUNCH"),
    Schedule("SCHEDULEV2"),
    TimeSheet("TIMESHEETV2|TIMESHEETSEDIT"),
    Expense("EXPENSERECEIPTADD"),
    Benefits("BENEFITS"),
    SpendingAccounts("SPENDINGACCOUNTS"),
    TimeCard("TIMECARDAPPROVEV2|TIMECARDCORRECTIONSAPPROVE"),
    TimeCardMissedPunchCards("MISSEDPUNCHTASKS"),
    People("PEOPLESETTINGON|PEOPLESETTINGONV2"),
    Performance("PERFORMANCE"),
    Impressions("IMPRESSIONS"),
    Surveys("SURVEYS"),
    Workflow("WORKFLOWTASKS"),
    Learning("LMS"),
    CompanyLinks("COMPANYLINKS"),
    /**
     * This code equals ALWAYS_VISIBLE_CLAIM_CODE but is written as a literal rather than referring
     * to the constant.
     */
    KnowledgeBase("ALWAYS_VISIBLE"),
    Journals("JOURNALS"),
    Recruiting("RECRUITING"),
    /**
     * These codes, like those of the recognition and rewards entries below, are in mixed case,
     * unlike most other entries.
     */
    OnDemandPay("OnDemandPay"),
    UpcomingPay("UpcomingCheck"),
    /**
     * Shares CURRENTCHECK with Pay, so that code alone would match both features.
     */
    PayHistory("W2ENABLED|CURRENTCHECK"),
    Chat("CHAT"),
    // Rewards
    RecognitionAndRewards("RecognitionAndRewards"),
    RecognitionAndRewardsAdd("RecognitionAndRewardsAdd"),
    RecognitionAndRewardsAdmin("RecognitionAndRewardsAdmin"),
    RecognitionAttachments("RecognitionAttachments"),
    RecognitionAttachmentGiphys("RecognitionAttachmentGiphys"),
    RecognitionAttachmentImages("RecognitionAttachmentImages"),
    RecognitionAttachmentVideos("RecognitionAttachmentVideos"),
    Rewards("Rewards"),
    W2("W2TaxFiling"),
    RewardsTransactionHistory("RewardsTransactionHistory"),
}
