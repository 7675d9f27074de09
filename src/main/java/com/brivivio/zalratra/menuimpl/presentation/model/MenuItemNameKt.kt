/*
 * Maps every menu item name to two facts: whether it counts as a high-security area, and which
 * navigation destination opening it leads to. Both are exhaustive when expressions that name each
 * value without an else branch, so adding a new MenuItemName makes compilation fail until it is
 * handled in both places. Most destinations wrap a PortalPath in a PortalRoute and open a generic
 * portal screen. Some open Obdavia screens by fixed path, and the rest point to dedicated native
 * feature roots.
 */
package com.brivivio.zalratra.menuimpl.presentation.model

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute

/**
 * Only seven names return true: Benefits, Pay, Payroll, Retirement, RetirementVestwell,
 * SpendingAccounts and Performance. Every other name returns false, including native and portal
 * variants of the same feature.
 */
fun MenuItemName.isHighSecurityArea(): Boolean {
    return when (this) {
        MenuItemName.Benefits -> true
        MenuItemName.Pay -> true
        MenuItemName.Payroll -> true
        MenuItemName.Retirement -> true
        MenuItemName.RetirementVestwell -> true
        MenuItemName.SpendingAccounts -> true
        MenuItemName.Performance -> true
        MenuItemName.Workflows -> false
        MenuItemName.WorkflowsNative -> false
        MenuItemName.CalendarNative -> false
        MenuItemName.CompanyLinksNative -> false
        MenuItemName.ScheduleNative -> false
        MenuItemName.Schedule -> false
        MenuItemName.Punch -> false
        MenuItemName.Expense -> false
        MenuItemName.Expenses -> false
        MenuItemName.PeopleAndOrgChart -> false
        MenuItemName.Timesheet -> false
        MenuItemName.TimeOff -> false
        MenuItemName.Journals -> false
        MenuItemName.EmployeeVoice -> false
        MenuItemName.Surveys -> false
        MenuItemName.Recruiting -> false
        MenuItemName.Learning -> false
        MenuItemName.Impressions -> false
        MenuItemName.CompanyLinks -> false
        MenuItemName.CorporateCards -> false
        MenuItemName.KnowledgeBase -> false
        MenuItemName.Purchases -> false
        MenuItemName.Community -> false
        MenuItemName.Resources -> false
        MenuItemName.TimeCardManagement -> false
        MenuItemName.MyTimeCard -> false
        MenuItemName.CalendarPortal -> false
        MenuItemName.RecognitionAndRewards -> false
        MenuItemName.TimeCardTasks -> false
    }
}

/**
 * Reading this property for TimeCardTasks throws, so any caller that can hold that name must
 * handle it first instead of reading this value.
 */
val MenuItemName.destination: Destination
    get() = when (this) {
        MenuItemName.Pay -> DestinationTo.Portals.Pay()
        MenuItemName.Payroll -> DestinationTo.Payroll.Root
        MenuItemName.Benefits -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Benefits))
        MenuItemName.RecognitionAndRewards -> DestinationTo.RecognitionAndRewards.Root
        MenuItemName.Resources -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Resources))
        MenuItemName.Recruiting -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Recruiting))
        MenuItemName.KnowledgeBase -> DestinationTo.Portals.KnowledgeBase
        MenuItemName.SpendingAccounts -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.SpendingAccounts))
        MenuItemName.Retirement -> DestinationTo.Retirement.Root
        MenuItemName.RetirementVestwell -> DestinationTo.RetirementNative.Vestwell.Root
        // TimeCardManagement and MyTimeCard both resolve to the same default destination of the
        // time card management root.
        MenuItemName.TimeCardManagement -> DestinationTo.TimeCardManagement.Root.defaultDestination
        MenuItemName.TimeOff -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffBalance))
        // error() throws IllegalStateException with this message, so no destination exists for
        // this name here and it has to be built elsewhere with the needed context.
        MenuItemName.TimeCardTasks -> error("TimeCardTasks destinstion must be calculated manually in the correct context!")
        MenuItemName.Surveys -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Surveys))
        // Punch always opens with the Default navigation origin when reached from this mapping.
        MenuItemName.Punch -> DestinationTo.Punch.Root(DestinationTo.Punch.Root.NavigationOrigin.Default)
        // Schedule opens the current schedule tab path, while ScheduleNative below goes to the
        // in-app scheduling destination.
        MenuItemName.Schedule -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.ScheduleTabsCurrent))
        MenuItemName.Learning -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Learning))
        MenuItemName.Community -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.CommunityActivity))
        MenuItemName.CompanyLinks -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.CompanyLinks))
        // EmployeeVoice reuses the Surveys portal path, so both names open the same portal screen.
        MenuItemName.EmployeeVoice -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Surveys))
        MenuItemName.PeopleAndOrgChart -> DestinationTo.Portals.People
        MenuItemName.Journals -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Journals))
        MenuItemName.Performance -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Performance))
        MenuItemName.Impressions -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.ImpressionList))
        MenuItemName.CalendarPortal -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Calendar))
        MenuItemName.MyTimeCard -> DestinationTo.TimeCardManagement
            .Root
            .defaultDestination
        MenuItemName.Timesheet -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeSheet))
        MenuItemName.Workflows -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Workflow))

        // Expense, in the singular, stays a portal screen, unlike Expenses below, which opens an
        // Obdavia route.
        MenuItemName.Expense -> DestinationTo.Portals.Screen(PortalRoute(PortalPath.Expense))
        // Expenses, CorporateCards and Purchases go to Obdavia screens instead of portal screens,
        // each with a fixed path and a null second argument.
        MenuItemName.Expenses -> DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/expenses", null))
        MenuItemName.CorporateCards -> DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/corporatecards", null))
        MenuItemName.Purchases -> DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/purchases", null))

        // The native variants of Schedule, Workflows, Calendar and CompanyLinks go to in-app
        // feature destinations, while their counterparts above open portal paths.
        MenuItemName.ScheduleNative -> DestinationTo.Scheduling

        MenuItemName.WorkflowsNative -> DestinationTo.Workflows
            .Root

        MenuItemName.CalendarNative -> DestinationTo.CalendarNative()

        MenuItemName.CompanyLinksNative -> DestinationTo.CompanyLinks
            .Root
    }
