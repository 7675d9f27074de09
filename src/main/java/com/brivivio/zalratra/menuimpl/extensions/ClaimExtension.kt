/*
 * Converts each menu-domain Claim into the core data model's ClaimData case of the same name. The
 * when is an expression with no else branch, so it must cover every Claim case. Adding a Claim
 * case therefore fails compilation until it gets a mapping here.
 */
package com.brivivio.zalratra.menuimpl.extensions

import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.menu.domain.Claim

/**
 * Every branch returns a ClaimData object and none returns null or a shared fallback, so Claim.W2
 * gives ClaimData.W2 and Claim.Pay gives ClaimData.Pay.
 */
internal fun Claim.toClaimData() : ClaimData =
    when(this) {
        Claim.Benefits -> ClaimData.Benefits
        Claim.Chat -> ClaimData.Chat
        Claim.AiAssistant -> ClaimData.AiAssistant
        Claim.AiAssistantSettings -> ClaimData.AiAssistantSettings
        Claim.AdminPasswordManagement -> ClaimData.AdminPasswordManagement
        Claim.CalendarNative -> ClaimData.CalendarNative
        Claim.Community -> ClaimData.Community
        Claim.CompanyLinks -> ClaimData.CompanyLinks
        Claim.EmployeePasswordManagement -> ClaimData.EmployeePasswordManagement
        Claim.Expense -> ClaimData.Expense
        Claim.Impressions -> ClaimData.Impressions
        Claim.Journals -> ClaimData.Journals
        Claim.KnowledgeBase -> ClaimData.KnowledgeBase
        Claim.Learning -> ClaimData.Learning
        Claim.OfflinePunch -> ClaimData.OfflinePunch
        Claim.OnDemandPay -> ClaimData.OnDemandPay
        Claim.Pay -> ClaimData.Pay
        Claim.PayHistory -> ClaimData.PayHistory
        Claim.People -> ClaimData.People
        Claim.Performance -> ClaimData.Performance
        Claim.Punch -> ClaimData.Punch
        // PunchZero has its own ClaimData case and is not folded into Punch, so both claims can be
        // checked separately.
        Claim.PunchZero -> ClaimData.PunchZero
        Claim.RecognitionAndRewards -> ClaimData.RecognitionAndRewards
        // The recognition sub-claims for add, admin, attachments and each attachment kind map one
        // to one, so each stays a separate claim from RecognitionAndRewards.
        Claim.RecognitionAndRewardsAdd -> ClaimData.RecognitionAndRewardsAdd
        Claim.RecognitionAndRewardsAdmin -> ClaimData.RecognitionAndRewardsAdmin
        Claim.RecognitionAttachmentGiphys -> ClaimData.RecognitionAttachmentGiphys
        Claim.RecognitionAttachmentImages -> ClaimData.RecognitionAttachmentImages
        Claim.RecognitionAttachmentVideos -> ClaimData.RecognitionAttachmentVideos
        Claim.RecognitionAttachments -> ClaimData.RecognitionAttachments
        Claim.Recruiting -> ClaimData.Recruiting
        Claim.Retirement -> ClaimData.Retirement
        Claim.Rewards -> ClaimData.Rewards
        // The rewards sub-claims are also kept apart from Rewards, one ClaimData case each.
        Claim.RewardsTransactionHistory -> ClaimData.RewardsTransactionHistory
        Claim.RewardsGiftCardRedemption -> ClaimData.RewardsGiftCardRedemption
        Claim.RewardsCashRedemption -> ClaimData.RewardsCashRedemption
        Claim.Schedule -> ClaimData.Schedule
        Claim.SpendingAccounts -> ClaimData.SpendingAccounts
        Claim.Surveys -> ClaimData.Surveys
        Claim.TimeCard -> ClaimData.TimeCard
        Claim.TimeCardMissedPunchCards -> ClaimData.TimeCardMissedPunchCards
        Claim.TimeCardManagement -> ClaimData.TimeCardManagement
        // TimeCardManagementMyTimeCard maps to its own case, not to TimeCard or
        // TimeCardManagement.
        Claim.TimeCardManagementMyTimeCard -> ClaimData.TimeCardManagementMyTimeCard
        Claim.TimeOff -> ClaimData.TimeOff
        Claim.TimeSheet -> ClaimData.TimeSheet
        Claim.UpcomingPay -> ClaimData.UpcomingPay
        Claim.VideoHub -> ClaimData.VideoHub
        Claim.W2 -> ClaimData.W2
        Claim.Workflow -> ClaimData.Workflow
    }
