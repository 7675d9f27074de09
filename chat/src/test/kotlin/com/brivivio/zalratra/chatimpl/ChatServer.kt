package com.brivivio.zalratra.chatimpl

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The community chat API as the chat jobs need it: one direct chat CH1 with Jane Doe and two
 * unread messages; opening a direct or group chat gives CH2. Every request is kept.
 */
class ChatServer : Dispatcher() {

    val requests = CopyOnWriteArrayList<RecordedRequest>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val path = request.requestUrl!!.encodedPath
        return when {
            path.endsWith("/community/v1/chats/my") -> json("""{"userPresenceStatus":1,"chats":[${chat("CH1")}]}""")
            path.contains("/community/v1/chats/remove/") -> json("true")
            path.contains("/community/v1/chats/messagesent/") -> json("true")
            path.contains("/community/v1/chats/readmessages/") -> json("true")
            path.endsWith("/direct") || path.endsWith("/direct/group") -> json(chat("CH2"))
            path.contains("/community/v1/chats/CH1") -> json(chat("CH1"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    fun requestsTo(method: String, pathPart: String) =
        requests.filter { it.method == method && it.requestUrl!!.encodedPath.contains(pathPart) }

    private fun json(body: String) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body)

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
