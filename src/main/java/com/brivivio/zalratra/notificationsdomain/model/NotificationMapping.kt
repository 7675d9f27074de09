/*
 * Converts notification data objects into domain models. A page maps each detail and its source,
 * and a count maps its two totals field by field.
 */
package com.brivivio.zalratra.notificationsdomain.model

import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailsPage

fun NotificationDetailsPage.mapToDomain(): NotificationsPage =
    NotificationsPage(
        notifications = notificationsDetails.map { it.mapToDomain() },
        source = source.mapToDomain()
    )

fun MessageCountDto.mapToDomain() =
    NotificationCount(
        unread = unreadCount,
        unseen = unseenCount
    )

/**
 * A missing title or description becomes an empty string, and a missing create date gives a null
 * timestamp. isPriority is true only for High priority, and the feature code is read from the
 * metadata.
 */
fun NotificationDetailDto.mapToDomain(): Notification =
    Notification(
        id = messageId,
        title = title.orEmpty(),
        description = description.orEmpty(),
        timestamp = createDate?.formatMixedUTCToInstant(),
        isPriority = priority == NotificationDetailDto.Priority.High,
        isRead = displayAsRead,
        isSeen = displayAsSeen,
        destinationUrl = destinationUrl,
        mobileEntityId = mobileEntityId,
        mobilePushId = mobilePushId,
        featureCode = metadata.featureCode
    )

/**
 * Maps each source one to one by name, and the when is exhaustive over all three values.
 */
private fun NotificationDetailsPage.Source.mapToDomain(): NotificationsPage.Source =
    when (this) {
        NotificationDetailsPage.Source.Paging -> NotificationsPage.Source.Paging
        NotificationDetailsPage.Source.Push -> NotificationsPage.Source.Push
        NotificationDetailsPage.Source.Reload -> NotificationsPage.Source.Reload
    }
