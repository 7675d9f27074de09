/*
 * Checks what a one-to-one ChatDirectItem derives from its own fields: how its member is named and
 * flagged, and when an unread summary exists. No injector or Android runtime is needed. The
 * variants are copies of the single fixture chat with one field changed.
 */
package com.brivivio.zalratra.chatdomain

import com.brivivio.zalratra.chatdomain.models.ChatDirectItem
import com.brivivio.zalratra.chatdomain.models.ChatMember
import com.brivivio.zalratra.chatdomain.models.ChatMemberStatus
import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.chatdomain.models.EmployeeDetails
import com.brivivio.zalratra.chatdomain.models.SingleMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChatDirectItemTest {

    /**
     * The status is the Terminated raw value; this is what makes the chat count as being with a
     * deactivated user.
     */
    private val terminated = EmployeeDetails(
        coreHrId = "1",
        status = ChatMemberStatus.Terminated.rawValue,
        jobTitle = null,
        hireDate = null,
        costCenter1 = null,
        costCenter2 = null,
        costCenter3 = null,
    )
    private val chat = ChatDirectItem(
        id = "c1",
        memberCount = 2,
        title = "Ann",
        status = null,
        singleMember = SingleMember("u1", "Ann Lee", "C1", "E1", "AL", null, terminated),
        unreadCount = 2,
        revision = 7,
        members = listOf(ChatMember(id = "u1", displayName = "Ann Lee", employeeDetails = terminated)),
        earliestMessageId = "m1",
        earliestMessageDate = 100L,
        recentMessage = null,
        recentMessageDate = null,
        chatToken = null,
        liveToken = null,
    )

    @Test
    fun `a one-to-one chat names its member and marks a deactivated one`() {
        assertEquals(true, chat.isWithDeactivatedUser)
        // The label passed in goes in parentheses after the member's display name: "Ann Lee" and
        // "deactivated" give "Ann Lee (deactivated)".
        assertEquals("Ann Lee (deactivated)", chat.membersText("deactivated"))
        // E1 is given only through SingleMember, so the match runs on that member.
        assertEquals(true, chat.isChatWith("E1"))
    }

    @Test
    fun `unread messages are summed up only when there are some since a known date`() {
        // The summary copies revision 7 and unreadCount 2, and takes earliestMessageDate and
        // earliestMessageId as messageDate 100 and messageId m1.
        assertEquals(ChatUnreadCount(revision = 7, unreadCount = 2, messageDate = 100L, messageId = "m1"), chat.chatUnreadCount)
        // There is no summary when nothing is unread or when the earliest message date is unknown.
        assertNull(chat.copy(unreadCount = 0).chatUnreadCount)
        assertNull(chat.copy(earliestMessageDate = null).chatUnreadCount)
    }
}
