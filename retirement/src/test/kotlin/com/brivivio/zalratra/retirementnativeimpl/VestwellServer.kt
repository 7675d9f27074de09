/*
 * Answers each request by matching the end of its path, in order, with the first match winning; a
 * request that matches nothing gets null. The account A1, company C1 and assignment 1001 in the
 * paths must be the ids the app asks for, or no branch answers. transactionsTotal is the only
 * state, and it feeds only the count header. The JSON bodies agree with one another: balances,
 * allocations and contribution totals add up, as traced at each of them.
 */
package com.brivivio.zalratra.retirementnativeimpl

import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers the retirement account's REST calls by path: the account overview (balance, year-to-date
 * contributions and elections, funds and recent contributions in one aggregation), its
 * transactions (an employee contribution and a dividend, newest first, of [transactionsTotal] in
 * all), its investments (two funds and one of an asset class the app does not know), its
 * contribution elections (5% pre-tax, $100 Roth) and their change.
 */
class VestwellServer(var transactionsTotal: Int = 2) : RecordingDispatcher() {

    override fun respond(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl!!.encodedPath
        return when {
            // The header comes from transactionsTotal, not from the body, so a test can claim more
            // transactions than the two served.
            path.endsWith("/retirementAccounts/A1/transactions") -> json(TRANSACTIONS).addHeader("X-Pcty-Total-Count", "$transactionsTotal")
            path.endsWith("/retirementAccounts/A1/investments") -> json(INVESTMENTS)
            // Only a PUT is answered here; any other method on this path matches no branch.
            path.endsWith("/retirementAccounts/A1/deferralElections") && request.method == "PUT" -> MockResponse()
            // Reached only by the bare account path, which serves the elections and plan features.
            path.endsWith("/retirementAccounts/A1") -> json(ELECTIONS)
            path.endsWith("/aggregations/v1/companies/C1/assignments/1001/retirement/A1") -> json(RETIREMENT)
            else -> null
        }
    }

    companion object {
        /**
         * Newest first: the contribution of 250.5 settles after the dividend of 12. Only the
         * dividend names a security.
         */
        private val TRANSACTIONS = """
            [{"amount":250.5,"category":"CONTRIBUTION","confirmationDate":"2026-03-13T00:00:00",
              "isReversal":false,"providerCategory":"Contribution","providerDescription":"Payroll",
              "providerType":"CON","settlementDate":"2026-03-13T00:00:00","tradeDate":"2026-03-13T00:00:00",
              "subcategory":"EmployeeContribution"},
             {"amount":12,"category":"INCOME","confirmationDate":"2026-03-01T00:00:00",
              "isReversal":false,"providerCategory":"Income","providerDescription":"Dividend",
              "providerType":"DIV","settlementDate":"2026-03-01T00:00:00","tradeDate":"2026-03-01T00:00:00",
              "subcategory":"Dividend","security":{"symbol":"VTI","description":"Vanguard Total Stock Market"}}]
        """.trimIndent()

        /**
         * The employee's 900 pre-tax and 100 Roth make 1000, which matches the year-to-date total.
         * Adding the employer's 200 gives 1200 in all. The single fund holds 100% of the 10000
         * balance, all of it vested.
         */
        private val RETIREMENT = """
            {"investments":{"collection":[{"cusip":"922908769","allocationPercentage":100,
               "description":"Vanguard Total Stock Market","expenseRatio":0.03,"symbol":"VTI","value":10000,
               "assetClass":"USEquity"}]},
             "retirementAccount":{"accountId":"A1","assignmentId":"1001","companyId":"C1",
               "balance":{"total":10000,"unvested":0,"vested":10000},
               "deferralElections":{"afterTax":null,"preTax":{"amount":5,"type":"Percentage"},
                 "roth":{"amount":100,"type":"Amount"}},
               "gainLoss":{"total":500},"isEnrolled":true,"isRegistered":true,
               "planFeatures":{"allowAfterTaxContributions":false,"allowEmployerContributions":true,
                 "allowPreTaxContributions":true,"allowRothContributions":true},
               "planId":"P1","providerName":"Vestwell","rateOfReturn":{"rate":5.25},"registrationDate":null,
               "ytdContributions":{"catchUpLimit":7500,"employeeLimit":23000,"limit":23000,
                 "superCatchUpLimit":0,"total":1000,"year":2026}},
             "allTransactions":{"collection":[]},
             "contributionTransactions":{"collection":[]},
             "activitySummary":{"contributions":{
               "total":{"afterTax":0,"preTax":900,"roth":100,"total":1200},
               "employee":{"afterTax":0,"preTax":900,"roth":100,"total":1000},
               "employer":[{"total":200,"fundingSource":"Match"}],
               "rollover":{"afterTax":0,"preTax":0,"roth":0,"total":0}}}}
        """.trimIndent()

        /**
         * Allocations of 50, 40 and 10 add up to 100, and values of 5000, 4000 and 1000 add up to
         * the overview's balance of 10000.
         */
        private val INVESTMENTS = """
            [{"cusip":"922908769","allocationPercentage":50,"description":"Vanguard Total Stock Market",
              "expenseRatio":0.03,"symbol":"VTI","value":5000,"assetClass":"USEquity"},
             {"cusip":"921909818","allocationPercentage":40,"description":"Vanguard Total International",
              "expenseRatio":0.08,"symbol":"VXUS","value":4000,"assetClass":"InternationalEquity"},
             {"cusip":"000000001","allocationPercentage":10,"description":"Digital Assets",
              "expenseRatio":0.5,"symbol":"DGT","value":1000,"assetClass":"DigitalAssets"}]
        """.trimIndent()

        /**
         * Matches the elections in the overview: 5 as a percentage of pay before tax, 100 as a
         * fixed Roth amount, and after-tax contributions unset and not allowed.
         */
        private val ELECTIONS = """
            {"deferralElections":{"afterTax":null,"preTax":{"amount":5,"type":"Percentage"},
               "roth":{"amount":100,"type":"Amount"}},
             "planFeatures":{"allowAfterTaxContributions":false,"allowEmployerContributions":true,
               "allowPreTaxContributions":true,"allowRothContributions":true}}
        """.trimIndent()
    }
}
