package com.brivivio.zalratra.chatdomain.models

import com.brivivio.zalratra.chatdata.remote.model.ChatDirectResponse
import com.brivivio.zalratra.chatdata.remote.model.ChatListResponse
import com.brivivio.zalratra.chatdata.remote.model.ChatMemberResponse
import com.brivivio.zalratra.chatdata.remote.model.ChatTokenResponse
import com.brivivio.zalratra.chatdata.remote.model.EmployeeDetailsResponse
import com.brivivio.zalratra.chatdata.remote.model.SingleMemberResponse

/**
 * The user's presence status is kept apart from each item's nullable status.
 */
data class ChatList(
    val userPresenceStatus: Int,
    val list: List<ChatDirectItem>
)

fun ChatDirectResponse.mapToChatDirectItem(): ChatDirectItem {
    return ChatDirectItem(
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
}

/**
 * The permission fields are not set here, so they always take their "Write" defaults.
 */
fun ChatTokenResponse.mapToChatToken(): ChatToken {
    return ChatToken(
        token = accessToken,
        canEdit = canEdit,
        validUntilTs = validUntil
    )
}

/**
 * Here employeeDetails is mapped without a null check. A chat member instead maps missing details
 * to null.
 */
private fun SingleMemberResponse.mapToSingleMember(): SingleMember {
    return SingleMember(
        id = id,
        displayName = displayName,
        companyId = companyId,
        employeeId = employeeId,
        initials = initials,
        imageFileKey = imageFileKey,
        employeeDetails = employeeDetails.mapToEmployeeDetails()
    )
}

private fun ChatMemberResponse.mapToChatMember(): ChatMember {
    return ChatMember(
        id = id,
        displayName = displayName,
        employeeDetails = employeeDetails?.mapToEmployeeDetails()
    )
}

private fun EmployeeDetailsResponse.mapToEmployeeDetails(): EmployeeDetails {
    return EmployeeDetails(
        coreHrId = coreHrId,
        status = status,
        jobTitle = jobTitle,
        hireDate = hireDate,
        costCenter1 = costCenter1,
        costCenter2 = costCenter2,
        costCenter3 = costCenter3
    )
}

/**
 * When previews are hidden, only the message text is dropped. recentMessageDate is kept, so the
 * order still follows latest activity. Chats with a null date sort last.
 */
fun ChatListResponse.mapToChatList(isChatMessagePreviewVisible: Boolean): ChatList {
    val list = chatList.map { it.mapToChatDirectItem() }.map { chatDirect ->
        if(!isChatMessagePreviewVisible) {
            // The copy keeps every other field, including unreadCount and recentMessageDate.
            chatDirect.copy(recentMessage = null)
        }
        else chatDirect
    }.sortedByDescending { it.recentMessageDate }
    return ChatList(
        userPresenceStatus = userPresenceStatus,
        list = list
    )
}
