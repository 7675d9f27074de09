/*
 * Builds the fixed list of home-screen menu entries, plus a separate native workflows entry.
 * getRawData fills one list inside buildList, and each entry's order is read from the list's size
 * at the moment it is added, so the order values run from 0 to 22 in call sequence. There are two
 * kinds of entry: portal entries carry a PortalRoute built from a PortalPath, and native entries
 * carry a navigation destination. Every entry in the list names the claim codes it requires, but
 * nothing here filters by those claims. getWorkflowsNativeItem is not part of that list, so its
 * caller must supply its order.
 */
@file:JvmName("MenuDataKt")

package com.brivivio.zalratra.homepresentation.screens.model

import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Builds a new MenuData of 23 entries on every call rather than returning a shared instance.
 */
fun getRawData(): MenuData {
    // Inside buildList, size is the number of entries added so far, so each entry's order equals
    // its index. Moving, inserting or deleting an add call shifts the order of every entry after
    // it.
    return MenuData(buildList {
        // Community is the only entry with a literal order; 0 is also what size would give here,
        // because the list is still empty.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Community,
                displayNameStringId = R.string.my_brivivio_community_button,
                requiredClaims = Claim.Community.claimCodes,
                iconId = CoreR.drawable.ic_product_community,
                order = 0,
                destinationPath = PortalRoute(PortalPath.CommunityActivity)
            )
        )
        // Pay gets order 1 because one entry precedes it. It is one of four entries, along with
        // Benefits, SpendingAccounts and Performance, that set canBeGenerated to true.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Pay,
                displayNameStringId = R.string.my_brivivio_pay_button,
                requiredClaims = Claim.Pay.claimCodes,
                iconId = CoreR.drawable.ic_product_pay,
                order = size,
                canBeGenerated = true,
                destinationPath = PortalRoute(PortalPath.Pay)
            )
        )

        // TimeOff gets order 2. Portal entries like this one leave canBeGenerated unset, so they
        // take whatever default MenuItem.Portals declares.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.TimeOff,
                displayNameStringId = R.string.my_brivivio_timeoff_button,
                requiredClaims = Claim.TimeOff.claimCodes,
                iconId = CoreR.drawable.ic_product_time_off,
                order = size,
                destinationPath = PortalRoute(PortalPath.TimeOffBalance)
            )
        )

        // This is the first of two Punch entries, at order 3. It is gated by Claim.Punch and opens
        // DestinationTo.Punch.Root.
        add(
            MenuItem.Native(
                menuItemName = MenuItemName.Punch,
                iconId = CoreR.drawable.ic_product_punch,
                requiredClaims = Claim.Punch.claimCodes,
                displayNameStringId = R.string.my_brivivio_punch_button,
                order = size,
                nativeDestination = DestinationTo.Punch.Root
            )
        )

        // This second entry reuses MenuItemName.Punch, the same icon and the same label at order
        // 4. It is gated by Claim.PunchZero instead and opens PunchDestinationTo.Root(), which is
        // built anew on each call, so code that keys entries by menuItemName alone sees two
        // entries under one name.
        add(
            MenuItem.Native(
                menuItemName = MenuItemName.Punch,
                iconId = CoreR.drawable.ic_product_punch,
                requiredClaims = Claim.PunchZero.claimCodes,
                displayNameStringId = R.string.my_brivivio_punch_button,
                order = size,
                nativeDestination = PunchDestinationTo.Root()
            )
        )
        // Schedule sits at order 5 and opens PortalPath.ScheduleTabsCurrent.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Schedule,
                requiredClaims = Claim.Schedule.claimCodes,
                iconId = CoreR.drawable.ic_product_schedule,
                displayNameStringId = R.string.my_brivivio_schedule_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.ScheduleTabsCurrent)
            )
        )
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Timesheet,
                requiredClaims = Claim.TimeSheet.claimCodes,
                iconId = CoreR.drawable.ic_product_timesheet,
                displayNameStringId = R.string.my_brivivio_timesheet_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.TimeSheet)
            )
        )
        // Expense sits at order 7, and each later add raises the order by one until Recruiting
        // ends at 22.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Expense,
                requiredClaims = Claim.Expense.claimCodes,
                iconId = CoreR.drawable.ic_product_expense,
                displayNameStringId = R.string.my_brivivio_expense_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Expense)
            )
        )
        // Benefits sits at order 8 and passes canBeGenerated after destinationPath; with named
        // arguments, that placement does not change the result.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Benefits,
                requiredClaims = Claim.Benefits.claimCodes,
                iconId = CoreR.drawable.ic_product_benefits,
                displayNameStringId = R.string.my_brivivio_benefits_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Benefits),
                canBeGenerated = true,
            )
        )

        // SpendingAccounts sits at order 9 and also sets canBeGenerated to true.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.SpendingAccounts,
                requiredClaims = Claim.SpendingAccounts.claimCodes,
                iconId = CoreR.drawable.ic_product_spending_accounts,
                displayNameStringId = R.string.my_brivivio_spending_accounts_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.SpendingAccounts),
                canBeGenerated = true,
            )
        )
        // TimeCardTasks is gated by Claim.TimeCard, whose name differs from the menu name, and
        // opens PortalPath.TimeCardsUnApproved at order 10.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.TimeCardTasks,
                requiredClaims = Claim.TimeCard.claimCodes,
                iconId = CoreR.drawable.ic_product_time_card_tasks,
                displayNameStringId = R.string.my_brivivio_time_card_tasks_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.TimeCardsUnApproved)
            )
        )
        // PeopleAndOrgChart is gated by Claim.People and sits at order 11.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.PeopleAndOrgChart,
                requiredClaims = Claim.People.claimCodes,
                iconId = CoreR.drawable.ic_product_people_menu,
                displayNameStringId = R.string.my_brivivio_people_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.People)
            )
        )
        // Performance sits at order 12 and is the last of the four entries that set canBeGenerated
        // to true.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Performance,
                requiredClaims = Claim.Performance.claimCodes,
                iconId = CoreR.drawable.ic_product_performance,
                displayNameStringId = R.string.my_brivivio_performance_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Performance),
                canBeGenerated = true,
            )
        )
        // RecognitionAndRewards is a native entry at order 13. It shares its icon with the
        // Impressions portal entry that follows it at order 14.
        add(
            MenuItem.Native(
                menuItemName = MenuItemName.RecognitionAndRewards,
                iconId = CoreR.drawable.ic_product_recognition,
                displayNameStringId = R.string.my_brivivio_rnr_button,
                order = size,
                nativeDestination = DestinationTo.RecognitionAndRewards.Root,
                requiredClaims = Claim.RecognitionAndRewards.claimCodes
            )
        )
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Impressions,
                requiredClaims = Claim.Impressions.claimCodes,
                iconId = CoreR.drawable.ic_product_recognition,
                displayNameStringId = R.string.my_brivivio_impressions_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.ImpressionList),
            )
        )
        // EmployeeVoice (order 15) and Surveys (order 16) both require Claim.Surveys and both
        // route to PortalPath.Surveys; only their name, icon and label differ, so a user holding
        // that claim matches both entries.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.EmployeeVoice,
                requiredClaims = Claim.Surveys.claimCodes,
                iconId = CoreR.drawable.ic_product_employee_voice,
                displayNameStringId = R.string.my_brivivio_employee_voice_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Surveys),
            )
        )
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Surveys,
                requiredClaims = Claim.Surveys.claimCodes,
                iconId = CoreR.drawable.ic_product_surveys,
                displayNameStringId = R.string.my_brivivio_surveys_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Surveys),
            )
        )
        // This is the portal Workflows entry at order 17. getWorkflowsNativeItem builds a native
        // entry with the same icon but a different name, label and destination.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Workflows,
                requiredClaims = Claim.Workflow.claimCodes,
                iconId = CoreR.drawable.ic_product_workflows,
                displayNameStringId = R.string.my_brivivio_workflows_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Workflow),
            )
        )
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Learning,
                requiredClaims = Claim.Learning.claimCodes,
                iconId = CoreR.drawable.ic_product_learning,
                displayNameStringId = R.string.my_brivivio_learning_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Learning)
            )
        )
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.CompanyLinks,
                requiredClaims = Claim.CompanyLinks.claimCodes,
                iconId = CoreR.drawable.ic_product_links,
                displayNameStringId = R.string.my_brivivio_company_links_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.CompanyLinks)
            )
        )
        // KnowledgeBase is a native entry whose destination sits under DestinationTo.Portals; it
        // is at order 20.
        add(
            MenuItem.Native(
                menuItemName = MenuItemName.KnowledgeBase,
                iconId = CoreR.drawable.ic_product_knowledge_base,
                displayNameStringId = R.string.my_brivivio_knowledge_base_button,
                nativeDestination = DestinationTo.Portals.KnowledgeBase,
                requiredClaims = Claim.KnowledgeBase.claimCodes,
                order = size
            )
        )
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Journals,
                requiredClaims = Claim.Journals.claimCodes,
                iconId = CoreR.drawable.ic_product_journals,
                displayNameStringId = R.string.my_brivivio_journals_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Journals)
            )
        )
        // Recruiting is added last, so its order is 22 and the list holds 23 entries after this
        // call.
        add(
            MenuItem.Portals(
                menuItemName = MenuItemName.Recruiting,
                requiredClaims = Claim.Recruiting.claimCodes,
                iconId = CoreR.drawable.ic_product_recruiting,
                displayNameStringId = R.string.my_brivivio_recrutting_button,
                order = size,
                destinationPath = PortalRoute(PortalPath.Recruiting)
            )
        )
    })
}

/**
 * Creates a native Workflows entry at the order the caller passes in. Unlike every entry in
 * getRawData, it passes no requiredClaims, so it takes whatever default MenuItem.Native declares
 * for that parameter.
 */
fun getWorkflowsNativeItem(order: Int): MenuItem.Native =
    MenuItem.Native(
        order = order,
        menuItemName = MenuItemName.WorkflowsNative,
        iconId = CoreR.drawable.ic_product_workflows,
        displayNameStringId = R.string.my_brivivio_workflows_native_button,
        nativeDestination = DestinationTo.Workflows.Root
    )
