/*
 * Draws a menu entry's icon at 28 dp, choosing the drawable from the item's MenuItemName and
 * adding a badge when the item has a notification. ItemIcon uses three fields of MenuItemUiState:
 * name goes through getIconResource to a design-system drawable id, title becomes the content
 * description, and hasNotification decides whether the badge modifier is added. The preview
 * renders ItemIcon once for each state from ItemIconParameterProvider.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.badge
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState

@Composable
fun ItemIcon(
    menuItem: MenuItemUiState,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes before the fixed 28 dp size in the chain, and the badge modifier
    // comes after the size.
    Icon(
        modifier = modifier
            .size(28.dp)
            .let {
                // Returning it unchanged in the else branch keeps items without a notification
                // free of the badge, while notified items get the badge with both offsets at zero.
                if (menuItem.hasNotification) it.badge(
                    top = 0.dp,
                    right = 0.dp,
                ) else it
            },
        painter = painterResource(
            getIconResource(
                menuItem.name,
            ),
        ),
        contentDescription = menuItem.title,
    )
}

/**
 * Maps each MenuItemName to a drawable id from the design system's R. The when is an expression
 * with no else branch, so any new MenuItemName value needs a branch here or the code won't
 * compile. Several names share one drawable: Pay and Payroll both give ic_pay, and MyTimeCard,
 * TimeCardTasks and TimeCardManagement all give ic_timecardapprovals. Expense and Expenses use
 * different drawables.
 */
private fun getIconResource(menuItemName: MenuItemName) = when (menuItemName) {
    MenuItemName.MyTimeCard -> R.drawable.ic_timecardapprovals
    MenuItemName.Punch -> R.drawable.ic_punch
    MenuItemName.Benefits -> R.drawable.ic_benefits
    MenuItemName.CalendarPortal -> R.drawable.ic_calendar
    MenuItemName.Community -> R.drawable.ic_community
    MenuItemName.CompanyLinks -> R.drawable.ic_company_links
    MenuItemName.CorporateCards -> R.drawable.ic_corporate_card
    MenuItemName.EmployeeVoice -> R.drawable.ic_employee_voice
    MenuItemName.Impressions -> R.drawable.ic_recognition
    MenuItemName.KnowledgeBase -> R.drawable.ic_knowledge_base
    MenuItemName.Learning -> R.drawable.ic_learning
    MenuItemName.Pay -> R.drawable.ic_pay
    MenuItemName.Performance -> R.drawable.ic_performance
    MenuItemName.Purchases -> R.drawable.ic_purchases
    MenuItemName.Recruiting -> R.drawable.ic_recruting
    MenuItemName.Resources -> R.drawable.ic_resources
    MenuItemName.Retirement -> R.drawable.ic_retirement
    MenuItemName.TimeOff -> R.drawable.ic_timeoff
    MenuItemName.Timesheet -> R.drawable.ic_timesheet
    MenuItemName.Schedule -> R.drawable.ic_schedule
    MenuItemName.Journals -> R.drawable.ic_journals
    MenuItemName.Workflows -> R.drawable.ic_workflows
    MenuItemName.Expense -> R.drawable.ic_expense
    MenuItemName.Payroll -> R.drawable.ic_pay
    MenuItemName.SpendingAccounts -> R.drawable.ic_spending_accounts
    MenuItemName.Surveys -> R.drawable.ic_surveys
    MenuItemName.Expenses -> R.drawable.ic_expenses
    MenuItemName.PeopleAndOrgChart -> R.drawable.ic_product_people
    MenuItemName.RetirementVestwell -> R.drawable.ic_retirement
    MenuItemName.RecognitionAndRewards -> R.drawable.ic_recognition
    // CalendarNative, WorkflowsNative, ScheduleNative and CompanyLinksNative use the same
    // drawables as CalendarPortal, Workflows, Schedule and CompanyLinks.
    MenuItemName.CalendarNative -> R.drawable.ic_calendar
    MenuItemName.TimeCardTasks -> R.drawable.ic_timecardapprovals
    MenuItemName.TimeCardManagement -> R.drawable.ic_timecardapprovals
    MenuItemName.WorkflowsNative -> R.drawable.ic_workflows
    MenuItemName.ScheduleNative -> R.drawable.ic_schedule
    MenuItemName.CompanyLinksNative -> R.drawable.ic_company_links
}

/**
 * Renders one preview for each item supplied by ItemIconParameterProvider, inside
 * LegacyBrivivioTheme.
 */
@Composable
private fun ItemIconPreview(
    @PreviewParameter(ItemIconParameterProvider::class) menuItem: MenuItemUiState,
) {
    LegacyBrivivioTheme {
        ItemIcon(menuItem = menuItem)
    }
}
