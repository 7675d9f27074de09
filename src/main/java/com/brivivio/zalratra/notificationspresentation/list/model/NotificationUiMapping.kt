/*
 * Converts domain notifications into list UI models and sorts a navigation destination into a
 * notification category. mapToUi copies the domain fields and adds the view flags the caller
 * passes in. The category is worked out separately by mapToNotificationType and passed in as
 * notificationType. Sorting first checks what kind of destination it is, then splits portal
 * screens further by their portal path.
 */
package com.brivivio.zalratra.notificationspresentation.list.model

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.notificationsdomain.model.Notification

/**
 * isRead in the result is true if the domain notification is read or isMarkedAsRead is set, so
 * passing false never marks a read notification unread; the dropdown menu defaults to hidden.
 */
fun Notification.mapToUi(
    isVisible: Boolean,
    isMarkedAsRead: Boolean = false,
    isDropDownMenuVisible: Boolean = false,
    notificationType: NotificationType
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
    isDropDownMenuVisible = isDropDownMenuVisible,
    type = notificationType
)

/**
 * The receiver may be null, and a null destination, like any kind not listed, falls to the else
 * branch and yields Unknown; survey task destinations get the same Surveys category as the Surveys
 * portal path.
 */
fun Destination?.mapToNotificationType(): NotificationType {
    return when (this) {
        is DestinationTo.Portals.Screen -> this.mapToNotificationType()

        is DestinationTo.Tasks.SurveyParticipant,
        is DestinationTo.Tasks.SurveyDetail,
        is DestinationTo.Tasks.SurveyLink -> NotificationType.Surveys

        is DestinationTo.Chat -> NotificationType.Chat

        else -> NotificationType.Unknown
    }
}

/**
 * Only the screen's portal path decides the category; the screen's other fields play no part.
 */
private fun DestinationTo.Portals.Screen.mapToNotificationType(): NotificationType {
    return when (portalRoute.portalPath) {
        PortalPath.Pay,
        PortalPath.PayTabs,
        PortalPath.PayHistory,
        PortalPath.UpcomingPay,
        PortalPath.OnDemandPay -> NotificationType.Pay

        PortalPath.Performance -> NotificationType.Performance

        PortalPath.TimeCardsApproved,
        PortalPath.TimeSheet,
        PortalPath.TimeCardsDetail,
        PortalPath.TimeCardsUnApproved,
        PortalPath.TimeCardUnapprovedDetail,
        PortalPath.TimeCardsMissingPunches,
        PortalPath.TimeCardsCorrections -> NotificationType.TimeAndLabor

        PortalPath.TimeOffTabs,
        PortalPath.TimeOffBalance,
        PortalPath.TimeOffApproval,
        PortalPath.TimeOffStatusList,
        PortalPath.TimeOffTabsInbox -> NotificationType.TimeOff

        PortalPath.ImpressionsDetail,
        PortalPath.Impressions,
        PortalPath.ImpressionList,
        PortalPath.ImpressionListApprovals,
        PortalPath.AwardImpressions -> NotificationType.Impressions

        PortalPath.Expense -> NotificationType.Expense

        PortalPath.Surveys -> NotificationType.Surveys

        PortalPath.Learning -> NotificationType.Learning

        // Each Community path listed here maps to Community, and a new community path not added
        // here falls through to Unknown.
        PortalPath.CommunityActivity,
        PortalPath.CommunityBirthday,
        PortalPath.CommunityChatList,
        PortalPath.CommunityActivityDetail,
        PortalPath.CommunityMyGroups,
        PortalPath.CommunityActivityDetailComment,
        PortalPath.CommunityActivityEmployee,
        PortalPath.CommunityActivityProfile,
        PortalPath.CommunityGroups,
        PortalPath.CommunityDrafts,
        PortalPath.CommunityFollowing,
        PortalPath.CommunityGroupFeed,
        PortalPath.CommunityHashtagList,
        PortalPath.CommunityImpressions,
        PortalPath.CommunityVideos,
        PortalPath.CommunityWork,
        PortalPath.CommunityActivityProfileWithId -> NotificationType.Community

        PortalPath.SpendingAccounts,
        PortalPath.SpendingAccountName -> NotificationType.SpendingAccounts

        PortalPath.Recruiting -> NotificationType.Recruitment

        // These paths are listed explicitly but give the same Unknown as the else branch, so
        // giving one of them its own category means changing only its entry here.
        PortalPath.ScheduleTabs,
        PortalPath.ScheduleTabsCurrent,
        PortalPath.Journals,
        PortalPath.JournalDetails,
        PortalPath.Benefits,
        PortalPath.HRActions,
        PortalPath.Workflow,
        PortalPath.WorkflowDetail,
        PortalPath.ScheduleTabsTeam -> NotificationType.Unknown

        else -> NotificationType.Unknown
    }
}
