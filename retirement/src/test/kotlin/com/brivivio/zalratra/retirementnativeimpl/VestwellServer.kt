package com.brivivio.zalratra.retirementnativeimpl

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers the retirement account's REST calls by path: its transactions (a contribution and a
 * dividend, newest first) and its investments (two funds).
 */
class VestwellServer : Dispatcher() {

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        return when {
            path.endsWith("/retirementAccounts/A1/transactions") -> json(TRANSACTIONS).addHeader("X-Pcty-Total-Count", "2")
            path.endsWith("/retirementAccounts/A1/investments") -> json(INVESTMENTS)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    companion object {
        private val TRANSACTIONS = """
            [{"amount":250.5,"category":"CONTRIBUTION","confirmationDate":"2026-03-13T00:00:00",
              "isReversal":false,"providerCategory":"Contribution","providerDescription":"Payroll",
              "providerType":"CON","settlementDate":"2026-03-13T00:00:00","tradeDate":"2026-03-13T00:00:00"},
             {"amount":12,"category":"INCOME","confirmationDate":"2026-03-01T00:00:00",
              "isReversal":false,"providerCategory":"Income","providerDescription":"Dividend",
              "providerType":"DIV","settlementDate":"2026-03-01T00:00:00","tradeDate":"2026-03-01T00:00:00",
              "security":{"symbol":"VTI","description":"Vanguard Total Stock Market"}}]
        """.trimIndent()

        private val INVESTMENTS = """
            [{"cusip":"922908769","allocationPercentage":60,"description":"Vanguard Total Stock Market",
              "expenseRatio":0.03,"symbol":"VTI","value":6000,"assetClass":"USEquity"},
             {"cusip":"921909818","allocationPercentage":40,"description":"Vanguard Total International",
              "expenseRatio":0.08,"symbol":"VXUS","value":4000,"assetClass":"InternationalEquity"}]
        """.trimIndent()
    }
}
