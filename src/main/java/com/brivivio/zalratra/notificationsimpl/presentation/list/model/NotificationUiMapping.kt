/*
 * Converts domain notifications and navigation destinations into list-row models. mapToUi copies
 * fields, merges the local read state and computes elapsed time from a clock value the caller
 * passes in. mapToNotificationType first picks a product badge from the kind of destination, then,
 * for Obdavia and Portals screens, from their route. It then turns that badge's icon and colors
 * into a NotificationType.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.model

import com.brivivio.zalratra.coredata.portals.PortalPath.*
import com.brivivio.zalratra.corepresentation.components.PctyProductBadgeType
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import kotlinx.datetime.Instant

/**
 * Elapsed time is measured against the caller's now, so rows mapped with the same now share one
 * reference instant. For example, a timestamp of 10:00 with now at 10:05 gives five minutes, and a
 * null timestamp gives null. isRead is true if either the domain flag or the local mark is set.
 */
fun Notification.mapToUi(
    isVisible: Boolean,
    isMarkedAsRead: Boolean = false,
    isDropDownMenuVisible: Boolean = false,
    notificationType: NotificationType,
    now: Instant,
) = NotificationUi(
    id = id,
    title = title,
    destinationUrl = destinationUrl,
    pushId = mobilePushId,
    entityId = mobileEntityId,
    description = description,
    timestamp = timestamp,
    isPriority = isPriority,
    isRead = isRead || isMarkedAsRead,
    isVisible = isVisible,
    type = notificationType,
    isDropDownMenuVisible = isDropDownMenuVisible,
    durationPassed = timestamp?.let { now - it },
)

/**
 * A null or unmatched destination falls to Generic. Obdavia and Portals screens are resolved
 * further by their route.
 */
fun Destination?.mapToNotificationType(): NotificationType =
    when (this) {
        is DestinationTo.Obdavia.Screen -> mapToProductBadgeType()
        is DestinationTo.Portals.Screen -> mapToProductBadgeType()
        is DestinationTo.Tasks.SurveyParticipant,
        is DestinationTo.Tasks.SurveyDetail,
        is DestinationTo.Tasks.SurveyLink,
        -> PctyProductBadgeType.Surveys

        is DestinationTo.Chat -> PctyProductBadgeType.Chat
        else -> PctyProductBadgeType.Generic
    }.toNotificationType()

/**
 * Compares the whole deeplink string exactly, so a path with a trailing slash, a query or an extra
 * segment falls to Generic. "/m/fraudAlert" is listed but gives the same Generic badge as an
 * unmatched path. Several card request, transaction and receipt paths all map to CorporateCards.
 */
private fun DestinationTo.Obdavia.Screen.mapToProductBadgeType(): PctyProductBadgeType =
    when (route.deeplinkUrl) {
        "/m/bills/comments", "/m/bills" -> PctyProductBadgeType.BillPayments
        "/m/vendorChangeRequests" -> PctyProductBadgeType.VendorManagement
        "/m/purchaseRequests" -> PctyProductBadgeType.Purchase
        "/m/corporatecards" -> PctyProductBadgeType.CorporateCards
        "/m/virtualCardChangeRequests" -> PctyProductBadgeType.CorporateCards
        "/m/physicalCardTransactions/category" -> PctyProductBadgeType.CorporateCards
        "/m/vendorApprovalRequests" -> PctyProductBadgeType.VendorManagement
        "/m/expenses/receipt/inbox" -> PctyProductBadgeType.ExpenseManagement
        "/m/fraudAlert" -> PctyProductBadgeType.Generic
        "/m/virtualCardRequests/comments" -> PctyProductBadgeType.CorporateCards
        "/m/expenses" -> PctyProductBadgeType.ExpenseManagement
        "/m/expenseReport" -> PctyProductBadgeType.ExpenseManagement
        "/m/purchases" -> PctyProductBadgeType.Purchase
        "/m/customWorkflowRequests" -> PctyProductBadgeType.ExpenseManagement
        "/m/corporatecards/receipt/inbox" -> PctyProductBadgeType.CorporateCards
        "/m/physicalCardTransactions/receipt" -> PctyProductBadgeType.CorporateCards
        "/m/virtualCardRequests" -> PctyProductBadgeType.CorporateCards
        else -> PctyProductBadgeType.Generic
    }

/**
 * Groups portal paths by product. Paths that are not listed, and the schedule, journal, benefits,
 * HR action and workflow paths that are listed, all yield Generic.
 */
private fun DestinationTo.Portals.Screen.mapToProductBadgeType(): PctyProductBadgeType =
    when (this.portalRoute.portalPath) {
        Pay, PayTabs, PayHistory, UpcomingPay, OnDemandPay -> PctyProductBadgeType.Pay
        Performance -> PctyProductBadgeType.Performance
        // Time card approval, detail, correction and missing-punch paths all count as
        // TimeAndLabor, separate from the TimeOff group below.
        TimeCardsApproved, TimeSheet, TimeCardsDetail, TimeCardsUnApproved, TimeCardUnapprovedDetail, TimeCardsMissingPunches, TimeCardsCorrections ->
            PctyProductBadgeType.TimeAndLabor

        TimeOffTabs, TimeOffBalance, TimeOffApproval, TimeOffStatusList, TimeOffTabsInbox ->
            PctyProductBadgeType.TimeOff

        ImpressionsDetail, Impressions, ImpressionList, ImpressionListApprovals, AwardImpressions ->
            PctyProductBadgeType.Impressions

        // Expense is a separate badge from ExpenseManagement, which the Obdavia expense routes
        // above use.
        Expense -> PctyProductBadgeType.Expense
        Surveys -> PctyProductBadgeType.Surveys
        Learning, LearningMyTraining -> PctyProductBadgeType.Learning

        CommunityActivity, CommunityBirthday,
        CommunityChatList, CommunityActivityDetail, CommunityMyGroups, CommunityMyItems,
        CommunityActivityDetailComment, CommunityActivityEmployee,
        CommunityActivityProfile, CommunityGroups, CommunityDrafts,
        CommunityFollowing, CommunityGroupFeed, CommunityHashtagList,
        CommunityImpressions, CommunityVideos, CommunityWork,
        CommunityActivityProfileWithId, ->
            PctyProductBadgeType.Community

        SpendingAccounts, SpendingAccountName -> PctyProductBadgeType.SpendingAccounts
        Recruiting -> PctyProductBadgeType.Recruiting
        Resources -> PctyProductBadgeType.Resources

        ScheduleTabs, ScheduleTabsCurrent, Journals,
        JournalDetails, Benefits, HRActions, Workflow,
        WorkflowDetail, ScheduleTabsTeam,
        -> PctyProductBadgeType.Generic

        else -> PctyProductBadgeType.Generic
    }

/**
 * Keeps only the badge's icon and its light and dark colors, not the badge value itself.
 */
fun PctyProductBadgeType.toNotificationType() =
    NotificationType(
        icon = icon,
        lightColor = lightColor,
        darkColor = darkColor,
    )
