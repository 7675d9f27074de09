package com.brivivio.zalratra.chatdomain.models

/**
 * The rawValue numbers must match the status integers that employee details carry.
 */
enum class ChatMemberStatus(val rawValue: Int) {
    Active(0),
    Leave(1),
    Terminated(2);
}
