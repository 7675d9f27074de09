/*
 * Turns a PushLink into a navigation Destination by matching its integer type against a fixed
 * table and calling the matching UniversalLinksDestinations factory, which usually gets the link's
 * entityId. Types missing from the table give null. Each parse is written to the Timber debug log.
 * A null result is also reported through Logger.info unless the type is the onboarding transition
 * type. The class keeps no state, so any instance gives the same result for the same input.
 */
package com.brivivio.zalratra.corepresentation.navigation.linkparser

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import timber.log.Timber

class PushLinkConvertor() {
    /**
     * isAppInForeground affects only type 104 and defaults to true. Types with no branch return
     * null, for example 6, 8, 10–12, 18, 24, 27, 28, 36, 37, 59, 78, 79, 83, 99, 109, negatives
     * and anything above 110.
     */
    fun parse(link: PushLink, isAppInForeground: Boolean = true): Destination? {
        val destination = when (link.type) {
            0 -> UniversalLinksDestinations.timeOffRequest(link.entityId)
            1 -> UniversalLinksDestinations.timeOffDetail(link.entityId)
            2 -> UniversalLinksDestinations.timeOffApprovals(link.entityId)
            3 -> UniversalLinksDestinations.checksPayHistory(link.entityId)
            4 -> UniversalLinksDestinations.impressionApprovalDetail(link.entityId)
            5 -> UniversalLinksDestinations.impressionDetail(link.entityId)
            // Several type numbers can share one branch, so both 7 and 9 open the same expense
            // detail for the given entityId.
            7, 9 -> UniversalLinksDestinations.expenseDetail(link.entityId)
            13, 31 -> UniversalLinksDestinations.scheduleTabsPending()
            14, 32 -> UniversalLinksDestinations.scheduleTabsHistory()
            // All these types open community detail with the link's entityId, while type 43 below
            // calls the same factory with null instead.
            15, 16, 17, 21, 22, 23, 25, 26, 33, 41, 42, 45, 60, 62, 67 -> UniversalLinksDestinations.communityDetail(
                link.entityId
            )

            19 -> UniversalLinksDestinations.schedules()
            20 -> UniversalLinksDestinations.surveyParticipant(link.entityId)
            29 -> UniversalLinksDestinations.learning(link.entityId)
            30 -> UniversalLinksDestinations.journals(link.entityId)
            // Type 34 passes null instead of the link's entityId, so any id carried by the push is
            // dropped here.
            34 -> UniversalLinksDestinations.spendingAccounts(null)
            35 -> UniversalLinksDestinations.expense()
            38 -> UniversalLinksDestinations.benefits(link.entityId)
            39 -> UniversalLinksDestinations.hrActions(link.entityId)
            40 -> UniversalLinksDestinations.onDemandPay()
            43 -> UniversalLinksDestinations.communityDetail(null)
            44 -> UniversalLinksDestinations.communityBirthday()
            46 -> UniversalLinksDestinations.payTab()
            47 -> UniversalLinksDestinations.shiftRequest()
            48 -> UniversalLinksDestinations.shiftRequestHistory()
            49 -> UniversalLinksDestinations.shiftRequestPublished()
            50 -> UniversalLinksDestinations.surveyLink(link.entityId)
            51 -> UniversalLinksDestinations.surveyDetail(link.entityId)
            // Matches 52 through the companion constant rather than a literal. Changing the
            // constant changes which pushes open chat detail.
            CHAT_DETAIL_PUSH_LINK_TYPE -> UniversalLinksDestinations.chatDetail(link.entityId)
            53 -> UniversalLinksDestinations.workflowDetail(link.entityId)
            // Matches 54 through the companion constant and needs no entityId, since it opens the
            // chat list.
            CHAT_LIST_PUSH_LINK_TYPE -> UniversalLinksDestinations.chatList()
            55 -> UniversalLinksDestinations.communityActivityEmployee(link.entityId)
            56 -> UniversalLinksDestinations.communityActivityDetail(link.entityId)
            57 -> UniversalLinksDestinations.impressions()
            58 -> UniversalLinksDestinations.upcomingPay()
            61 -> UniversalLinksDestinations.recruiting(link.entityId)
            63 -> UniversalLinksDestinations.teamSchedule(link.entityId)
            64, 65 -> UniversalLinksDestinations.shiftDetail(link.entityId)
            66 -> UniversalLinksDestinations.impressionsAward(link.entityId)
            68, 69 -> UniversalLinksDestinations.timeCardsApprovals(link.entityId)
            70 -> UniversalLinksDestinations.timeSheet()
            71 -> UniversalLinksDestinations.timeCardMissingPunches()
            72 -> UniversalLinksDestinations.punchErrors()
            73 -> UniversalLinksDestinations.timeCardCorrections()
            74 -> UniversalLinksDestinations.recognitionDetail(link.entityId)
            75 -> UniversalLinksDestinations.workflowLaunched(link.entityId)
            76 -> UniversalLinksDestinations.workflowApprovalDetail(link.entityId)
            77 -> UniversalLinksDestinations.notifications()
            80 -> UniversalLinksDestinations.communityActivityAnnouncement(link.entityId)
            81 -> UniversalLinksDestinations.onboardingForm(link.entityId)
            82 -> UniversalLinksDestinations.onboardingHome()
            84 -> UniversalLinksDestinations.expenses()
            85 -> UniversalLinksDestinations.corporateCards()
            86 -> UniversalLinksDestinations.purchases()
            87 -> UniversalLinksDestinations.expenseReports(link.entityId)
            88 -> UniversalLinksDestinations.bills(link.entityId)
            89 -> UniversalLinksDestinations.billComments(link.entityId)
            90 -> UniversalLinksDestinations.purchaseRequest(link.entityId)
            91 -> UniversalLinksDestinations.customWorkflowRequest(link.entityId)
            92 -> UniversalLinksDestinations.vendorApprovalRequest(link.entityId)
            93 -> UniversalLinksDestinations.vendorChangeRequest(link.entityId)
            94 -> UniversalLinksDestinations.vcRequest(link.entityId)
            95 -> UniversalLinksDestinations.vcRequestComments(link.entityId)
            96 -> UniversalLinksDestinations.vcChangeRequest(link.entityId)
            97 -> UniversalLinksDestinations.transactionReceipt(link.entityId)
            98 -> UniversalLinksDestinations.fraudAlert(link.entityId)
            100 -> UniversalLinksDestinations.transactionCategory(link.entityId)
            101 -> UniversalLinksDestinations.i9Verification(link.entityId)
            102 -> UniversalLinksDestinations.expensesReceiptInbox()
            103 -> UniversalLinksDestinations.corporateCardsReceiptInbox()
            // This is the only branch that reads isAppInForeground. It also passes the
            // PushNotification origin so the punch failure destination knows it was reached from a
            // push.
            104 -> UniversalLinksDestinations.punchFailureScreen(
                link.entityId,
                isAppInForeground,
                DestinationTo.Punch.PunchFailure.Origin.PushNotification
            )

            105 -> UniversalLinksDestinations.purchaseRequestComments(link.entityId)
            106 -> UniversalLinksDestinations.customWorkflowRequestComments(link.entityId)
            107 -> UniversalLinksDestinations.vendorApprovalRequestComments(link.entityId)
            108 -> UniversalLinksDestinations.vendorChangeRequestComments(link.entityId)
            110 -> UniversalLinksDestinations.communityAnnouncement(link.entityId)

            else -> null
        }

        // Runs for every link, matched or not, and prints both the link and the result, which may
        // be null.
        Timber.d("[PushLinkParser]::[parse] PushLink: $link Destination: $destination")

        // The onboarding transition type has no destination, so it is not reported
        if (destination == null && link.type != ONBOARDING_USER_TRANSITION_TO_HR_PUSH_LINK_TYPE)
            // For example, type 6 gives null and is reported here, while type 83 also gives null
            // but is skipped by the check above.
            Logger.info("Unable to parse destination from push link $link", LogCategory.General)

        // Callers must handle null, because unknown types and type 83 both come back as null.
        return destination
    }

    /**
     * Holds a feed item's id and type as strings plus an optional commentId. parse neither builds
     * nor reads it.
     */
    data class CommunityActivityFeed(val id: String, val type: String, val commentId: String?)

    companion object {
        /**
         * The when in parse matches these values directly, so 52 and 54 must not also appear as
         * literal branches or only the first match would run.
         */
        const val CHAT_DETAIL_PUSH_LINK_TYPE = 52
        const val CHAT_LIST_PUSH_LINK_TYPE = 54

        /**
         * Push link type that maps to no destination.
         */
        const val ONBOARDING_USER_TRANSITION_TO_HR_PUSH_LINK_TYPE = 83
    }
}
