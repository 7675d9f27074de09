package com.brivivio.zalratra.homeimpl

import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The home API as the home jobs need it: a dashboard with two favourite chips, a punch card, tasks,
 * time off, a social carousel (one announcement, one celebration, one group), a promoted card and
 * the W-2 banner, and the punch state with its policy (no photo asked); saving chips and the W-2
 * banner's status succeed unless [refusesW2]. Every request is kept.
 */
class HomeServer : RecordingDispatcher() {

    /** While true, the W-2 banner's status is refused. */
    @Volatile
    var refusesW2 = false

    override fun respond(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl!!.encodedPath
        return when {
            refusesW2 && path.endsWith("/v1/pay/w2CtaStatus") -> MockResponse().setResponseCode(400)
            path.endsWith("/v2/companies/C1/home") -> json(HOME)
            path.endsWith("/v2/companies/C1/home/saveQuickActionChips") -> json("""{"data":{"success":true}}""")
            path.endsWith("/v1/pay/w2CtaStatus") -> json("{}")
            path.endsWith("/v3/punch/punch") -> json(PUNCH)
            else -> null
        }
    }

    private companion object {
        const val PUNCH = """{"data":{"punchData":{"currentPunch":"Clocked Out"},"policy":{"missingGPSCoordinatesTypeEnum":1},""" +
            """"attestationQuestions":null,"attestationConfig":null}}"""
        const val EMPLOYEE = """{"id":"E2","fullName":"Jane Doe","image":null}"""
        const val HOME = """{"data":{"revision":"r1",""" +
            """"quickActionChips":{"favorite":[""" +
            """{"type":"Pay","link":"/m/pay","title":"Pay"},""" +
            """{"type":"Tasks","link":"/m/tasks","title":"Tasks"}],""" +
            """"available":[{"type":"Chat","link":"/m/community/chatList","title":"Chat"}],""" +
            """"showPlusButton":true,"maxChips":4},""" +
            """"w2TaxFiling":{"order":8},"punch":{"order":1},""" +
            """"promotedContent":{"order":6,"items":[{"title":"Check your bank account","image":null,"fileKey":null,"link":"/m/profile/directDeposit"}]},""" +
            """"tasks":{"order":2,"count":3,"toApprove":1,"dueSoon":1,"overdue":1},""" +
            """"timeOff":{"order":3,"items":[{"description":"Vacation","available":12.5}]},""" +
            """"socialCarousel":{"order":4,"showGiveRecognitionButton":true,"items":{""" +
            """"announcements":{"order":1,"count":1,"items":[{"id":"A1","title":"Picnic","subtitle":"Friday","employee":$EMPLOYEE}]},""" +
            """"celebrations":{"order":2,"source":"community","items":[{"id":"CE1","type":"birthday",""" +
            """"badge":null,"date":"2026-01-05","employee":$EMPLOYEE,"yearCount":null,"title":null}]},""" +
            """"recognitionAndRewards":null,""" +
            """"groupPosts":{"order":3,"count":1,"items":[{"id":"G1","name":"Runners"}]}}}}}"""
    }
}
