package com.brivivio.zalratra.aiassistantimpl

import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The AI assistant's server as the jobs need it: the assistant is enabled, the active session S1
 * for assignment A1 starts empty (or with the conversation a test sets), one recommended question
 * is offered and a question gets the answer [ANSWER], citing the article [SOURCE_TITLE]; a link
 * opens signed in through the SAML link. Every request is kept, for the tests to read what was
 * sent.
 */
class AiAssistantServer : RecordingDispatcher() {

    /** Past chats the history lists; each test sets its own (read on the server's thread). */
    @Volatile
    var sessionsJson = "[]"

    /** The active session's conversation; each test sets its own (read on the server's thread). */
    @Volatile
    var activeConversationJson = "[]"

    override fun respond(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl!!.encodedPath
        val method = request.method
        return when {
            path.endsWith("/myChatbotState") -> json("""{"enabled":true}""")
            path.endsWith("/chatbotActiveSession") -> json(session("S1", activeConversationJson))
            path.contains("/chatRecommendations/initialprompts/") -> json(
                """[{"date":"2026-01-01","recommendationId":"$RECOMMENDED","recommendationReason":"popular"}]""",
            )
            path.contains("/chatRecommendations/autocomplete/") -> json("""{"recommendedQuestions":[]}""")
            path.endsWith("/related/questions") -> json("[]")
            method == "POST" && path.endsWith("/questions") -> json(
                """{"id":"M2","type":"answer","text":"$ANSWER","timestamp":1767225600000,"sources":[""" +
                    """{"id":"SRC1","type":"peak","title":"$SOURCE_TITLE","url":"$SOURCE_URL","pages":null,"resourceId":null}""" +
                    """],"feedback":null}""",
            )
            path.contains("/v1/common/saml/") -> json(
                """{"data":{"url":"https://sso.example/start","saml":"SAML-1","relayState":"RS-1"}}""",
            )
            method == "POST" && path.endsWith("/feedbacks") -> json(request.body.clone().readUtf8())
            method == "GET" && path.endsWith("/chatbotSessions") -> json(sessionsJson)
            method == "GET" && path.endsWith("/chatbotSessions/S7") -> json(
                session(
                    "S7",
                    """[{"id":"M1","type":"question","text":"$RECOMMENDED","timestamp":1767225600000,"sources":[],"feedback":null},""" +
                        """{"id":"M2","type":"answer","text":"$ANSWER","timestamp":1767225600000,"sources":[],"feedback":null}]""",
                ),
            )
            path.endsWith("/contentResources") -> json(
                """[{"id":"R1","source":{"guid":"G1","fileGroup":"handbooks","contentType":"application/pdf"}}]""",
            )
            path.endsWith("/contentResources/R1/filePreviewTokens") -> json("""{"token":"T1"}""")
            path.endsWith("/handbooks/filePreview/downloadAccessRequest") -> json(
                """[{"fileGuid":"G1","downloadUrl":"${request.requestUrl!!.resolve("/files/G1.pdf")}"}]""",
            )
            path == "/files/G1.pdf" -> MockResponse().setHeader("Content-Type", "application/pdf").setBody(PDF)
            method == "DELETE" && path.endsWith("/chatbotSessions") -> MockResponse().setResponseCode(204)
            else -> null
        }
    }

    companion object {
        const val RECOMMENDED = "How many vacation days do I have left?"
        const val ANSWER = "You have 12 vacation days left."
        const val PDF = "%PDF-1.4 handbook"
        const val SOURCE_TITLE = "Vacation policy"
        const val SOURCE_URL = "https://peak.example/articles/7"

        fun session(id: String, conversation: String) =
            """{"id":"$id","title":"Vacation","active":true,"revision":1,"createdAt":1767225600000,""" +
                """"updatedAt":1767225600000,"userSession":"U1",""" +
                """"userContext":{"assignmentId":"A1","companyId":"C1","personId":"P1"},"conversation":$conversation}"""
    }
}
