package com.brivivio.zalratra.chatimpl.domain.models

/**
 * One member of a chat, as the chat list returns it.
 */
data class ChatMember(
    val id: String,
    override val displayName: String,
    override val employeeDetails: EmployeeDetails?,
) : ChatMemberBase(displayName, employeeDetails)
