package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.chatdomain.models.ChatMemberStatus

/**
 * Shared by chat members and the single member of a direct chat: the name shown for a member and
 * whether the member is deactivated.
 */
abstract class ChatMemberBase(
    open val displayName: String,
    open val employeeDetails: EmployeeDetails?,
) {
    fun isDeactivated(): Boolean {
        // Missing details or status count as active. Only the Terminated raw value marks a
        // member deactivated.
        return employeeDetails?.status?.equals(ChatMemberStatus.Terminated.rawValue) == true
    }

    fun displayText(deactivatedTranslation: String): String {
        return "$displayName${if (isDeactivated()) " ($deactivatedTranslation)" else ""}"
    }
}
