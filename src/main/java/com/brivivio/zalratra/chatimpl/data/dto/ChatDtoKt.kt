@file:JvmName("ChatDtoKt")

package com.brivivio.zalratra.chatimpl.data.dto

import com.brivivio.zalratra.base.tryParseToEpochMilliseconds
import com.brivivio.zalratra.chatdata.remote.dto.ChatTokenResponseDto
import com.brivivio.zalratra.chatimpl.data.model.ChatDirectResponse
import com.brivivio.zalratra.chatimpl.data.model.ChatListResponse
import com.brivivio.zalratra.chatimpl.data.model.ChatMemberResponse
import com.brivivio.zalratra.chatimpl.data.model.ChatTokenResponse
import com.brivivio.zalratra.chatimpl.data.model.EmployeeDetailsResponse
import com.brivivio.zalratra.chatimpl.data.model.SingleMemberResponse

fun ChatsDto.mapToResponse(): ChatListResponse =
    ChatListResponse(
        userPresenceStatus = userPresenceStatus,
        chatList = chatsDto.map { it.mapToResponse() },
    )

/**
 * The ISO message dates become epoch milliseconds; a date that does not parse becomes null.
 */
fun ChatDto.mapToResponse(): ChatDirectResponse =
    ChatDirectResponse(
        id = id,
        memberCount = memberCount,
        title = title,
        status = status,
        singleMember = singleMember?.mapToResponse(),
        unreadCount = unreadCount,
        revision = revision,
        members = members.map { it.mapToResponse() },
        earliestMessageId = earliestMessageId,
        earliestMessageDate = earliestMessageDate?.tryParseToEpochMilliseconds(),
        recentMessage = recentMessage,
        recentMessageDate = recentMessageDate?.tryParseToEpochMilliseconds(),
        chatToken = chatToken?.mapToResponse(),
        liveToken = liveToken?.mapToResponse(),
    )

fun ChatTokenResponseDto.mapToResponse(): ChatTokenResponse =
    ChatTokenResponse(
        accessToken = accessToken,
        canEdit = canEdit,
        validUntil = validUntil,
    )

private fun SingleMemberDto.mapToResponse(): SingleMemberResponse =
    SingleMemberResponse(
        id = id,
        displayName = displayName,
        companyId = companyId,
        employeeId = employeeId,
        initials = initials,
        imageFileKey = imageFileKey,
        employeeDetails = employeeDetails.mapToResponse(),
    )

private fun ChatMemberDto.mapToResponse(): ChatMemberResponse =
    ChatMemberResponse(
        id = id,
        displayName = displayName,
        employeeDetails = employeeDetails?.mapToResponse(),
    )

private fun EmployeeDetailsDto.mapToResponse(): EmployeeDetailsResponse =
    EmployeeDetailsResponse(
        coreHrId = coreHrId,
        status = status,
        jobTitle = jobTitle,
        hireDate = hireDate,
        costCenter1 = costCenter1,
        costCenter2 = costCenter2,
        costCenter3 = costCenter3,
    )
