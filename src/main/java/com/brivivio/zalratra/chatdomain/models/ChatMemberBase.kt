package com.brivivio.zalratra.chatdomain.models

abstract class ChatMemberBase(
    private val displayName: String,
    private val employeeDetails: EmployeeDetails?,
) {
    fun isDeactivated(): Boolean {
        // Missing details or status count as active. Only the Terminated raw value 2 marks a
        // member deactivated.
        return employeeDetails?.status?.equals(ChatMemberStatus.Terminated.rawValue) == true
    }

    fun displayText(deactivatedTranslation: String): String {
        return "$displayName${if (isDeactivated()) " ($deactivatedTranslation)" else ""}"
    }
}
