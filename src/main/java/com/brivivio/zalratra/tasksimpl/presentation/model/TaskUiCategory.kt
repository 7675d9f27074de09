/*
 * Lists the display categories that each task row carries in its taskCategory field.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

enum class TaskUiCategory {
    Learning,
    Surveys,
    Pay,
    Time,
    Impressions,
    Expense,
    Performance,
    Community,
    Generic,
    Recruiting,
    Workflows,
    EmployeeVoice,
    CorporateCards,
    BillPayments,
    Purchase,
    VendorManagement,
    ExpenseManagement,
    Onboarding,
}
