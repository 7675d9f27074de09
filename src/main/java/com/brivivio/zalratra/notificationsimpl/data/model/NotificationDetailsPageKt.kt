/*
 * Turns notification data models into domain models. A details page becomes a NotificationsPage:
 * each detail goes through the detail mapper, in the same order, and the page source is
 * translated. A message count becomes a NotificationCount. Text fields that may be null come out
 * as empty strings, so the domain title and description are never null.
 */
package com.brivivio.zalratra.notificationsimpl.data.model

import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.notifications.domain.model.NotificationCount
import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailsPage
import com.brivivio.zalratra.notificationsimpl.domain.model.Notification
import com.brivivio.zalratra.notificationsimpl.domain.model.NotificationsPage

/**
 * Every detail is mapped, so an empty page gives an empty list with its source kept.
 */
fun NotificationDetailsPage.mapToDomain(): NotificationsPage =
    NotificationsPage(
        notifications = notificationsDetails.map { it.mapToDomain() },
        source = when (source) {
            // The when is used as an expression and has no else branch, so the compiler requires
            // every data-layer source to be mapped. Adding a source therefore needs a domain
            // counterpart here.
            NotificationDetailsPage.Source.Paging -> NotificationsPage.Source.Paging
            // Push pages map to the domain Push source, so consumers can tell them apart from
            // paging and reload results.
            NotificationDetailsPage.Source.Push -> NotificationsPage.Source.Push
            // A reload keeps its own source, separate from paging.
            NotificationDetailsPage.Source.Reload -> NotificationsPage.Source.Reload
        },
    )

/**
 * The counts are copied over unchanged: unreadCount becomes unread and unseenCount becomes unseen.
 */
fun MessageCountDto.mapToDomain() =
    NotificationCount(
        unread = unreadCount,
        unseen = unseenCount,
    )

/**
 * Only Priority.High sets isPriority. A missing createDate leaves timestamp null.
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
        featureCode = metadata.featureCode,
    )
