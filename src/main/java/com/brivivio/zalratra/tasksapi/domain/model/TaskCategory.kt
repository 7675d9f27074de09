/*
 * Maps category code strings to enum entries and falls back to Generic when no entry's code
 * matches.
 */
package com.brivivio.zalratra.tasksapi.domain.model

public enum class TaskCategory(public val code: String) {
    Learning("learning"),
    Surveys("surveys"),
    Pay("pay"),
    Time("time-and-labor"),
    Impressions("impressions"),
    Expense("expense"),
    Performance("performance"),
    Community("community"),
    Recruiting("recruiting"),
    Workflows("workflows"),
    EmployeeVoice("employee-voice"),
    CorporateCards("corporate-cards"),
    BillPayments("bill-payments"),
    Purchase("purchase"),
    VendorManagement("vendor-management"),
    ExpenseManagement("expense-management"),
    Onboarding("onboarding"),
    Generic("");

    public companion object {
        /**
         * Does a linear, case-sensitive search over entries, so "learning" yields Learning, while
         * "Learning" or null yields Generic.
         */
        public fun fromCodeOrGeneric(code: String?): TaskCategory =
            entries.find { it.code == code } ?: Generic
    }
}
