package com.brivivio.zalratra.retirementimpl

import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers the retirement REST calls by path: the profile (a 5% pre-tax plan, year-to-date totals),
 * the provider (with its sign-in link) and one page of contributions (record [recordId]); the
 * profile fails with [profileCode] and the contributions with [contributionsCode] until it is 200.
 * The profile and provider are asked for at once, so their order is not fixed.
 */
class RetirementServer(
    var profileCode: Int = 200,
    var contributionsCode: Int = 200,
    var recordId: Long = 7,
) : RecordingDispatcher() {

    override fun respond(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl!!.encodedPath
        return when {
            path.endsWith("/retirementProfile") && profileCode != 200 -> MockResponse().setResponseCode(profileCode)
            path.endsWith("/retirementProfile") -> json(PROFILE)
            path.endsWith("/retirementProvider") -> json(PROVIDER)
            path.endsWith("/retirementContributions") && contributionsCode != 200 -> MockResponse().setResponseCode(contributionsCode)
            path.endsWith("/retirementContributions") ->
                json(CONTRIBUTIONS.replace("\"recordId\":7", "\"recordId\":$recordId")).addHeader("X-Pcty-Total-Count", "1")
            else -> null
        }
    }

    companion object {
        const val DEEPLINK = "https://provider.example.com/login"

        private val PROFILE = """
            {"companyId":"C1","assignmentId":"1001","currency":"USD",
             "preTax":[{"contributionRate":5,"calculationMethod":"percentage","calculationCode":"401K",
                        "type":"401k traditional","description":"Traditional 401k"}],
             "roth":[],
             "yearToDateContributions":{"preTaxDefferal":900,"roth":100,"employerMatch":200,"total":1200}}
        """.trimIndent()

        private val PROVIDER = """
            {"deeplinkUrl":"$DEEPLINK","effectiveDate":"2020-01-01","name":"Acme 401k",
             "headerConfiguration":{"logoUrl":"https://provider.example.com/logo.png",
               "colorPalette":{"textColor":"#FFFFFF",
                 "gradient":{"start":"#000000","middle":"#111111","end":"#222222","direction":"vertical"}}}}
        """.trimIndent()

        private val CONTRIBUTIONS = """
            [{"recordId":7,"checkDate":"2026-03-13T00:00:00Z","total":150.5,"currency":"USD",
              "preTax":{"total":100,"details":[{"amount":100,"type":"401k traditional","description":"Pre-tax"}]},
              "roth":{"total":0.5,"details":[{"amount":0.5,"type":"Roth 401k","description":"Roth"}]},
              "employerMatch":{"total":50,"details":[{"amount":50,"type":"Match","description":"Employer"}]}}]
        """.trimIndent()
    }
}
