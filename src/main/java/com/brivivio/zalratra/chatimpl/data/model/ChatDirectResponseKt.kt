/*
 * Turns the chat-list response models into domain models, with one extension function per type
 * that copies fields one to one. mapToChatList is the public entry point: it maps every chat,
 * including members, employee details and tokens, then applies the preview setting and sorts the
 * result. Nested objects declared nullable are mapped only when present; otherwise null is passed
 * through.
 */
@file:JvmName("ChatDirectResponseKt")

package com.brivivio.zalratra.chatimpl.data.model

import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem
import com.brivivio.zalratra.chatimpl.domain.models.ChatList
import com.brivivio.zalratra.chatimpl.domain.models.ChatMember
import com.brivivio.zalratra.chatimpl.domain.models.ChatToken
import com.brivivio.zalratra.chatimpl.domain.models.EmployeeDetails
import com.brivivio.zalratra.chatimpl.domain.models.SingleMember

internal fun ChatDirectResponse.mapToChatDirectItem() =
    ChatDirectItem(
        id = id,
        memberCount = memberCount,
        title = title,
        status = status,
        singleMember = singleMember?.mapToSingleMember(),
        unreadCount = unreadCount,
        revision = revision,
        members = members.map { it.mapToChatMember() },
        earliestMessageId = earliestMessageId,
        earliestMessageDate = earliestMessageDate,
        recentMessage = recentMessage,
        recentMessageDate = recentMessageDate,
        chatToken = chatToken?.mapToChatToken(),
        liveToken = liveToken?.mapToChatToken()
    )

/**
 * Used for both chatToken and liveToken; validUntil is copied as is, and no expiry check is made
 * here.
 */
internal fun ChatTokenResponse.mapToChatToken() =
    ChatToken(
        accessToken = accessToken,
        canEdit = canEdit,
        validUntil = validUntil
    )

/**
 * Unlike the member mapping, employeeDetails is mapped here without a null check.
 */
private fun SingleMemberResponse.mapToSingleMember() =
    SingleMember(
        id = id,
        displayName = displayName,
        companyId = companyId,
        employeeId = employeeId,
        initials = initials,
        imageFileKey = imageFileKey,
        employeeDetails = employeeDetails.mapToEmployeeDetails(),
    )

private fun ChatMemberResponse.mapToChatMember() =
    ChatMember(
        id = id,
        displayName = displayName,
        employeeDetails = employeeDetails?.mapToEmployeeDetails()
    )

private fun EmployeeDetailsResponse.mapToEmployeeDetails() =
    EmployeeDetails(
        coreHrId = coreHrId,
        status = status,
        jobTitle = jobTitle,
        hireDate = hireDate,
        costCenter1 = costCenter1,
        costCenter2 = costCenter2,
        costCenter3 = costCenter3
    )

/**
 * sortedByDescending puts chats with a null recentMessageDate last, so dates [5, null, 9] come out
 * as [9, 5, null]. Hiding previews clears only recentMessage and keeps the date, so the order is
 * the same either way.
 */
fun ChatListResponse.mapToChatList(isChatMessagePreviewVisible: Boolean) =
    ChatList(
        userPresenceStatus = userPresenceStatus,
        list = chatList
            .map { it.mapToChatDirectItem() }
            .map { if (!isChatMessagePreviewVisible) it.copy(recentMessage = null) else it }
            .sortedByDescending { it.recentMessageDate }
    )
