/*
 * Converts each domain menu item name into its data-layer entity counterpart, one to one, so a
 * domain value can be handed to code that works with entities.
 */
package com.brivivio.zalratra.menuimpl.domain.model

import com.brivivio.zalratra.coredata.model.MenuItemNameEntity
import com.brivivio.zalratra.coredomain.model.MenuItemName

/**
 * The when has no else branch, so as an expression it must cover every MenuItemName case, and
 * adding a new name fails to compile until a matching entity line is added here.
 */
fun MenuItemName.toMenuItemNameEntity(): MenuItemNameEntity =
    when (this) {
        MenuItemName.CorporateCards -> MenuItemNameEntity.CorporateCards
        MenuItemName.Expenses -> MenuItemNameEntity.Expenses
        MenuItemName.Purchases -> MenuItemNameEntity.Purchases
        MenuItemName.Benefits -> MenuItemNameEntity.Benefits
        // Portal and native variants stay separate entities, each keeping its own name rather than
        // collapsing into one.
        MenuItemName.CalendarPortal -> MenuItemNameEntity.CalendarPortal
        MenuItemName.CalendarNative -> MenuItemNameEntity.CalendarNative
        MenuItemName.Community -> MenuItemNameEntity.Community
        MenuItemName.CompanyLinks -> MenuItemNameEntity.CompanyLinks
        MenuItemName.CompanyLinksNative -> MenuItemNameEntity.CompanyLinksNative
        MenuItemName.EmployeeVoice -> MenuItemNameEntity.EmployeeVoice
        // Expense and Expenses are distinct cases and map to distinct entities, so each pairing
        // must match by exact name.
        MenuItemName.Expense -> MenuItemNameEntity.Expense
        MenuItemName.Impressions -> MenuItemNameEntity.Impressions
        MenuItemName.Journals -> MenuItemNameEntity.Journals
        MenuItemName.KnowledgeBase -> MenuItemNameEntity.KnowledgeBase
        MenuItemName.Learning -> MenuItemNameEntity.Learning
        MenuItemName.Pay -> MenuItemNameEntity.Pay
        MenuItemName.Payroll -> MenuItemNameEntity.Payroll
        MenuItemName.PeopleAndOrgChart -> MenuItemNameEntity.PeopleAndOrgChart
        MenuItemName.Performance -> MenuItemNameEntity.Performance
        MenuItemName.Punch -> MenuItemNameEntity.Punch
        MenuItemName.RecognitionAndRewards -> MenuItemNameEntity.RecognitionAndRewards
        MenuItemName.Recruiting -> MenuItemNameEntity.Recruiting
        MenuItemName.Resources -> MenuItemNameEntity.Resources
        MenuItemName.Retirement -> MenuItemNameEntity.Retirement
        // RetirementVestwell maps to its own entity, not to Retirement.
        MenuItemName.RetirementVestwell -> MenuItemNameEntity.RetirementVestwell
        MenuItemName.Schedule -> MenuItemNameEntity.Schedule
        MenuItemName.ScheduleNative -> MenuItemNameEntity.ScheduleNative
        MenuItemName.SpendingAccounts -> MenuItemNameEntity.SpendingAccounts
        MenuItemName.Surveys -> MenuItemNameEntity.Surveys
        MenuItemName.TimeCardTasks -> MenuItemNameEntity.TimeCardTasks
        MenuItemName.TimeOff -> MenuItemNameEntity.TimeOff
        MenuItemName.Timesheet -> MenuItemNameEntity.Timesheet
        MenuItemName.Workflows -> MenuItemNameEntity.Workflows
        MenuItemName.WorkflowsNative -> MenuItemNameEntity.WorkflowsNative
        // Each case is matched by name alone, so the order of these lines has no effect on the
        // result.
        MenuItemName.TimeCardManagement -> MenuItemNameEntity.TimeCardManagement
        MenuItemName.MyTimeCard -> MenuItemNameEntity.MyTimeCard
    }
