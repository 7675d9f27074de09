/*
 * Maps menu item identifier strings to enum constants, each of which carries the string it is
 * matched against. The lookup goes by these strings, not by the constant names.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase

/**
 * Constant names and values often differ, e.g. ScheduleNative is "scheduleV2" and
 * RetirementVestwell is "vestwellRetirement". Near-duplicates such as Expense and Expenses are
 * separate entries.
 */
enum class MenuItemName(val value: String) {
    Benefits("benefits"),
    CalendarPortal("calendar"),
    CalendarNative("nativeCalendar"),
    Community("community"),
    CompanyLinks("companyLinks"),
    CompanyLinksNative("companyLinksNative"),
    CorporateCards("corporateCards"),
    EmployeeVoice("employeeVoice"),
    Expense("expense"),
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
    TimeCardManagement("timeCardManagement"),
    TimeCardTasks("timeCardTasks"),
    TimeOff("timeOff"),
    Timesheet("timesheet"),
    Workflows("workflows"),
    WorkflowsNative("workflowsNative"),
    ;
    
    companion object {
        /**
         * Scans entries in declaration order and returns the first whose value passes
         * equalsIgnoreCase against the input. If no entry matches, it returns null instead of
         * throwing.
         */
        fun fromValueOrNull(value: String): MenuItemName? = entries.find { it.value.equalsIgnoreCase(value) }
    }
}
