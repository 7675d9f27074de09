/*
 * Menu entries paired with their string ids; fromIdOrNull resolves an id back to an entry.
 */
package com.brivivio.zalratra.coredata.model

/**
 * Paired entries carry distinct ids, e.g. Schedule is "schedule" while ScheduleNative is
 * "scheduleV2", so each resolves separately.
 */
enum class MenuItemNameEntity(val id: String) {
    Benefits("benefits"),
    CalendarPortal("calendar"),
    CalendarNative("nativeCalendar"),
    Community("community"),
    CompanyLinks("companyLinks"),
    CompanyLinksNative("companyLinksNative"),
    CorporateCards("corporateCards"),
    EmployeeVoice("employeeVoice"),
    Expense("expense"),
    /**
     * Distinct from Expense; the ids differ only by the trailing s.
     */
    Expenses("expenses"),
    Impressions("impressions"),
    Journals("journals"),
    KnowledgeBase("knowledgebase"),
    Learning("learning"),
    MyTimeCard("myTimeCard"),
    Pay("pay"),
    Payroll("payroll"),
    PeopleAndOrgChart("peopleAndOrgChart"),
    Performance("performance"),
    Punch("punch"),
    Purchases("purchases"),
    RecognitionAndRewards("recognitionAndRewards"),
    Recruiting("recruiting"),
    Resources("resources"),
    Retirement("retirement"),
    RetirementVestwell("vestwellRetirement"),
    Schedule("schedule"),
    ScheduleNative("scheduleV2"),
    SpendingAccounts("spendingAccounts"),
    Surveys("surveys"),
    TimeCardTasks("timeCardTasks"),
    TimeCardManagement("timeCardManagement"),
    TimeOff("timeOff"),
    Timesheet("timesheet"),
    Workflows("workflows"),
    WorkflowsNative("workflowsNative");

    companion object {
        /**
         * Scans entries linearly with an exact, case-sensitive match and returns the first hit, or
         * null for unknown ids, e.g. "Calendar" gives null.
         */
        fun fromIdOrNull(id: String): MenuItemNameEntity? {
            return MenuItemNameEntity.entries.find { it.id == id }
        }
    }
}
