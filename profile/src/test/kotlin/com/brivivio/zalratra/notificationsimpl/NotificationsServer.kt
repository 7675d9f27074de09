package com.brivivio.zalratra.notificationsimpl

import com.brivivio.zalratra.testsupport.RecordingDispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The communication API of the inbox: one unread message (M1, linking to the pay tab) and one
 * read one (M2), then an older page (M3); counts, marks and updates answer OK. Keeps every
 * request it gets.
 */
class NotificationsServer : RecordingDispatcher() {

    /** What the message counts answer as unread; a test lowers it once a message is marked read. */
    @Volatile
    var unreadCount = 1

    /** While true, the older page times out; a test lets it through for the retry. */
    @Volatile
    var olderPageDown = false

    override fun respond(request: RecordedRequest): MockResponse {
        val path = request.path!!.substringBefore('?')
        return when {
            path.endsWith("/Messages/M1") -> MockResponse().setBody(message("M1", "Pay statement ready", read = false))
            path.endsWith("/Messages") && request.requestUrl!!.queryParameter("nextPageToken") == "older" ->
                if (olderPageDown) {
                    MockResponse().setResponseCode(408)
                } else {
                    MockResponse().setBody("[" + message("M3", "Welcome aboard", read = true) + "]")
                }
            path.endsWith("/Messages") -> MockResponse().setHeader("X-Pcty-Next-Page-Token", "older").setBody(
                "[" + message("M1", "Pay statement ready", read = false) + "," +
                    message("M2", "Shift changed", read = true) + "]",
            )
            path.endsWith("/MessageCounts") -> MockResponse().setBody("""{"unreadCount":$unreadCount,"unseenCount":1}""")
            else -> MockResponse()
        }
    }

    private fun message(id: String, title: String, read: Boolean) = """
        {"messageId":"$id","priority":"Normal","createDate":null,"title":"$title",
        "description":"Open it to see more","referenceId":null,
        "metadata":{"applicationCode":"app","featureCode":null,"messageCode":null},
        "displayAsRead":$read,"displayAsSeen":$read,"state":"Delivered",
        "destinationUrl":"https://hrportal.example/m/pay/tabs/current","mobileEntityId":null,"mobilePushId":null,"category":null}
    """.trimIndent()
}
