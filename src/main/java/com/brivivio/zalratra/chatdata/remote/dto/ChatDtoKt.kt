/*
 * Converts JSON-parsed chat DTOs into the response model types. Mapping cascades from the list
 * mapper to each chat, then to its single member, members, tokens and employee details. Nullable
 * nested objects stay null. Date strings become epoch milliseconds through
 * tryParseToEpochMilliseconds, and missing optional text becomes an empty string.
 */
package com.brivivio.zalratra.chatdata.remote.dto

import com.brivivio.zalratra.base.tryParseToEpochMilliseconds
import com.brivivio.zalratra.chatdata.remote.model.ChatDirectResponse
import com.brivivio.zalratra.chatdata.remote.model.ChatListResponse
import com.brivivio.zalratra.chatdata.remote.model.ChatMemberResponse
import com.brivivio.zalratra.chatdata.remote.model.ChatTokenResponse
import com.brivivio.zalratra.chatdata.remote.model.EmployeeDetailsResponse
import com.brivivio.zalratra.chatdata.remote.model.SingleMemberResponse

/**
 * The order of chatList follows chatsDto, because map keeps element order, and an empty chats
 * array gives an empty list.
 */
fun ChatsDto.mapToResponse(): ChatListResponse {
    return ChatListResponse(
        userPresenceStatus = userPresenceStatus,
        chatList = chatsDto.map {
            it.mapToResponse()
        }
    )
}

fun ChatDto.mapToResponse(): ChatDirectResponse {
    return ChatDirectResponse(
        chatId = id,
        memberCount = memberCount,
        metaMessage = title,
        status = status,
        singleMember = singleMember?.mapToResponse(),
        unreadCount = unreadCount,
        revision = revision,
        memberDetailsList = members.map {
            it.mapToResponse()
        },
        lastMessageId = earliestMessageId,
        lastMessageTime = earliestMessageDate?.let {
            tryParseToEpochMilliseconds(it)
        },
        lastMessage = recentMessage ?: "",
        recentMessageDate = recentMessageDate?.let {
            tryParseToEpochMilliseconds(it)
        },
        chatToken = chatToken?.mapToResponse(),
        liveToken = liveToken?.mapToResponse()
    )
}

/**
 * The three fields are copied as they are, so validUntil keeps the server's Long with no unit
 * conversion.
 */
fun ChatTokenResponseDto.mapToResponse(): ChatTokenResponse {
    return ChatTokenResponse(
        accessToken = accessToken,
        canEdit = canEdit,
        validUntill = validUntil
    )
}

/**
 * Private mappers are reachable only from within this file, through ChatDto.mapToResponse.
 */
private fun SingleMemberDto.mapToResponse(): SingleMemberResponse {
    return SingleMemberResponse(
        id = id,
        displayName = displayName,
        companyId = companyId,
        employeeId = employeeId,
        initials = initials,
        imageFileKey = imageFileKey,
        employeeDetailsResponse = employeeDetails.mapToResponse()
    )
}

private fun ChatMemberDto.mapToResponse(): ChatMemberResponse {
    return ChatMemberResponse(
        id = id,
        displayName = displayName,
        employeeDetails = employeeDetails?.mapToResponse()
    )
}

private fun EmployeeDetailsDto.mapToResponse(): EmployeeDetailsResponse {
    return EmployeeDetailsResponse(
        coreHrId = coreHrId,
        status = status,
        jobTitle = jobTitle,
        hireDate = hireDate,
        costCenter1 = costCenter1 ?: "",
        costCenter2 = costCenter2 ?: "",
        costCenter3 = costCenter3 ?: ""
    )
}

/**
 * The parsed date falls back to 0L because messageDate is a non-null Long, and chatId from the DTO
 * is not carried over.
 */
fun ChatMarkUnreadResponseDto.mapToResponse(): ChatUnreadCountResponse {
    return ChatUnreadCountResponse(
        revision = revision,
        unreadCount = unreadCount,
        messageDate = tryParseToEpochMilliseconds(earliestMessageDate) ?: 0L,
        messageId = earliestMessageId
    )
}
