/*
 * Builds the test tags that UI tests use to find views on the menu screen. The root view and the
 * recent-section header get fixed tags. Every other tag joins a prefix with a MenuItemName's
 * value, one for the main list and one for the recent list. A test and the screen match as long as
 * both call forMenuItem or forMenuRecentItem with the same name. The named vals are built once,
 * when the object is first used.
 */
package com.brivivio.zalratra.menuimpl.presentation

import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

internal object MenuTestIds {
    /**
     * These prefixes are public constants so tags can be matched by prefix. "menu.recent.item."
     * does not start with "menu.item.", so a prefix match on one list never picks up tags from the
     * other.
     */
    const val MENU_ITEM_TAG_PREFIX = "menu.item."
    const val MENU_RECENT_ITEM_TAG_PREFIX = "menu.recent.item."

    val rootView = NativeTestId.Tag("menu.root")
    val recentHeader = NativeTestId.Tag("menu.recent.header")

    /**
     * The main-list set includes TimeCardManagement but has no calendar entry. The recent set
     * below adds CalendarPortal and lacks TimeCardManagement, so the two sets are not the same
     * list.
     */
    val benefitsItem = forMenuItem(MenuItemName.Benefits)
    val communityItem = forMenuItem(MenuItemName.Community)
    val companyLinksItem = forMenuItem(MenuItemName.CompanyLinks)
    val corporateCardsItem = forMenuItem(MenuItemName.CorporateCards)
    val employeeVoiceItem = forMenuItem(MenuItemName.EmployeeVoice)
    val expenseItem = forMenuItem(MenuItemName.Expense)
    val expensesItem = forMenuItem(MenuItemName.Expenses)
    val learningItem = forMenuItem(MenuItemName.Learning)
    val myTimeCardItem = forMenuItem(MenuItemName.MyTimeCard)
    val payItem = forMenuItem(MenuItemName.Pay)
    val payrollItem = forMenuItem(MenuItemName.Payroll)
    val peopleAndOrgChartItem = forMenuItem(MenuItemName.PeopleAndOrgChart)
    val performanceItem = forMenuItem(MenuItemName.Performance)
    val punchItem = forMenuItem(MenuItemName.Punch)
    val purchasesItem = forMenuItem(MenuItemName.Purchases)
    val recognitionAndRewardsItem = forMenuItem(MenuItemName.RecognitionAndRewards)
    val recruitingItem = forMenuItem(MenuItemName.Recruiting)
    val resourcesItem = forMenuItem(MenuItemName.Resources)
    val retirementItem = forMenuItem(MenuItemName.Retirement)
    val scheduleItem = forMenuItem(MenuItemName.Schedule)
    val spendingAccountsItem = forMenuItem(MenuItemName.SpendingAccounts)
    val timeOffItem = forMenuItem(MenuItemName.TimeOff)
    val workflowsItem = forMenuItem(MenuItemName.Workflows)
    val timeCardManagementItem = forMenuItem(MenuItemName.TimeCardManagement)

    /**
     * A recent tag differs from the main-list tag for the same name only by prefix: Pay gives
     * "menu.recent.item." plus Pay's value rather than "menu.item." plus it.
     */
    val benefitsRecentItem = forMenuRecentItem(MenuItemName.Benefits)
    val calendarRecentItem = forMenuRecentItem(MenuItemName.CalendarPortal)
    val communityRecentItem = forMenuRecentItem(MenuItemName.Community)
    val companyLinksRecentItem = forMenuRecentItem(MenuItemName.CompanyLinks)
    val corporateCardsRecentItem = forMenuRecentItem(MenuItemName.CorporateCards)
    val employeeVoiceRecentItem = forMenuRecentItem(MenuItemName.EmployeeVoice)
    val expenseRecentItem = forMenuRecentItem(MenuItemName.Expense)
    val expensesRecentItem = forMenuRecentItem(MenuItemName.Expenses)
    val learningRecentItem = forMenuRecentItem(MenuItemName.Learning)
    val myTimeCardRecentItem = forMenuRecentItem(MenuItemName.MyTimeCard)
    val payRecentItem = forMenuRecentItem(MenuItemName.Pay)
    val payrollRecentItem = forMenuRecentItem(MenuItemName.Payroll)
    val peopleAndOrgChartRecentItem = forMenuRecentItem(MenuItemName.PeopleAndOrgChart)
    val performanceRecentItem = forMenuRecentItem(MenuItemName.Performance)
    val punchRecentItem = forMenuRecentItem(MenuItemName.Punch)
    val purchasesRecentItem = forMenuRecentItem(MenuItemName.Purchases)
    val recognitionAndRewardsRecentItem = forMenuRecentItem(MenuItemName.RecognitionAndRewards)
    val recruitingRecentItem = forMenuRecentItem(MenuItemName.Recruiting)
    val resourcesRecentItem = forMenuRecentItem(MenuItemName.Resources)
    val retirementRecentItem = forMenuRecentItem(MenuItemName.Retirement)
    val scheduleRecentItem = forMenuRecentItem(MenuItemName.Schedule)
    val spendingAccountsRecentItem = forMenuRecentItem(MenuItemName.SpendingAccounts)
    val timeOffRecentItem = forMenuRecentItem(MenuItemName.TimeOff)
    val workflowsRecentItem = forMenuRecentItem(MenuItemName.Workflows)

    /**
     * Each call returns a new Tag. For a name whose value is "x", this gives Tag("menu.item.x").
     * It also works for names that have no named val above.
     */
    fun forMenuItem(name: MenuItemName) = NativeTestId.Tag("$MENU_ITEM_TAG_PREFIX${name.value}")
    /**
     * Builds tags the same way as forMenuItem but with the recent prefix, so "x" gives
     * Tag("menu.recent.item.x").
     */
    fun forMenuRecentItem(name: MenuItemName) = NativeTestId.Tag("$MENU_RECENT_ITEM_TAG_PREFIX${name.value}")
}
