package com.brivivio.zalratra.chatimpl

import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The community chat API as the chat jobs need it: one direct chat CH1 with Jane Doe and two
 * unread messages; opening a direct or group chat gives CH2; marking CH1 unread from a message
 * leaves three unread; a message the web chat posts to CH1 through the gateway gets the id M10;
 * the live connection gets the gateway key EGK; the file F1 holds "file bytes". Every request is
 * kept.
 */
class ChatServer : RecordingDispatcher() {

    override fun respond(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl!!.encodedPath
        return when {
            path.endsWith("/community/v1/chats/CH1/message/markedunread") -> json(
                """{"chatId":"CH1","revision":7,"earliestMessageDate":"2026-01-05T10:00:00Z",""" +
                    """"earliestMessageId":"M9","unreadCount":3}""",
            )
            path.endsWith("/community/v1/chats/CH1/messages") -> json("""{"id":"M10"}""")
            path.endsWith("/files/F1") -> MockResponse().setBody("file bytes")
            path.endsWith("/signalR/encryptedGatewayKey") -> json("\"EGK\"")
            path.endsWith("/community/v1/chats/my") -> json("""{"userPresenceStatus":1,"chats":[${chat("CH1")}]}""")
            path.contains("/community/v1/chats/remove/") -> json("true")
            path.contains("/community/v1/chats/messagesent/") -> json("true")
            path.contains("/community/v1/chats/readmessages/") -> json("true")
            path.endsWith("/direct") || path.endsWith("/direct/group") -> json(chat("CH2"))
            path.contains("/community/v1/chats/CH1") -> json(chat("CH1"))
            else -> null
        }
    }

    companion object {
        fun chat(id: String) =
            """{"id":"$id","memberCount":2,"title":"Jane Doe","status":1,""" +
                """"singleMember":{"id":"U2","displayName":"Jane Doe","companyId":"C1","employeeId":"E2",""" +
                """"initials":"JD","imageFileKey":null,"employeeDetails":{"coreHrId":null,"status":1,""" +
                """"jobTitle":"Nurse","hireDate":null,"costCenter1":null,"costCenter2":null,"costCenter3":null}},""" +
                """"unreadCount":2,"revision":5,"members":[],"earliestMessageId":"M1",""" +
                """"earliestMessageDate":"2026-01-05T10:00:00Z","recentMessage":"See you at nine",""" +
                """"recentMessageDate":"2026-01-05T10:00:00Z",""" +
                """"chatToken":{"accessToken":"T1","canEdit":true,"validUntil":1893456000000},"liveToken":null}"""
    }
}
