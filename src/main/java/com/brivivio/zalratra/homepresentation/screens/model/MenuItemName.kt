/*
 * Enumerates the fixed set of names a MenuItem can carry, each tied to a string identifier kept
 * apart from the Kotlin constant name.
 */
package com.brivivio.zalratra.homepresentation.screens.model

/**
 * The names of menu items
 * @property value string identifier of the menu item
 */
enum class MenuItemName(val value: String) {
    /**
     * Renaming a constant leaves its value unchanged, and Kotlin's valueOf matches the constant
     * name, not this string, so lookups by identifier must compare value.
     */
    Community("community"),
    Pay("pay"),
    TimeOff("timeOff"),
    Punch("punch"),
    Schedule("schedule"),
    Timesheet("timesheet"),
    Expense("expense"),
    Benefits("benefits"),
    SpendingAccounts("spendingAccounts"),
    TimeCardTasks("timeCardTasks"),
    PeopleAndOrgChart("peopleAndOrgChart"),
    Performance("performance"),
    Impressions("impressions"),
    Surveys("surveys"),
    Workflows("workflows"),
    Learning("learning"),
    CompanyLinks("companyLinks"),
    Journals("journals"),
    Recruiting("recruiting"),
    KnowledgeBase("knowledgebase"),
    WorkflowsNative("workflowsNative"),
    RecognitionAndRewards("recognitionAndRewards"),
    EmployeeVoice("employeeVoice")
}
