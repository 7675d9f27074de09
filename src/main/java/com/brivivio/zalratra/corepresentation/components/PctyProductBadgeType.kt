/*
 * Maps each product badge kind to a fixed drawable icon and a pair of colors: a lighter shade in
 * `lightColor` and a darker one in `darkColor`. Callers pick a constant and read all three values
 * straight from it, since the enum holds no state and has no methods. Each constant picks its
 * colors from one legacy color family, so every badge's light and dark values share a hue. Several
 * constants reuse the same hue, and some reuse the same icon, so neither value identifies a single
 * badge on its own.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue800
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia100
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange100
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange800
import com.brivivio.zalratra.designsystem.legacy.color.legacyPurple100
import com.brivivio.zalratra.designsystem.legacy.color.legacyPurple800
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed100
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTeal100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTeal800
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet100
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet800

@IgnoreByKover
enum class PctyProductBadgeType(
    @DrawableRes val icon: Int,
    val lightColor: Color,
    val darkColor: Color
) {
    /**
     * Pay and SpendingAccounts share the same green pair, so only the icon tells their badges
     * apart.
     */
    Pay(
        R.drawable.ic_dollar_circle,
        legacyGreen100,
        legacyGreen800
    ),
    TimeAndLabor(
        R.drawable.ic_time_and_labor,
        legacyBlue100,
        legacyBlue800
    ),
    /**
     * TimeOff has its own icon but the same blue pair as TimeAndLabor, Schedule, Timesheet,
     * TimeCardApprovals and Punch.
     */
    TimeOff(
        R.drawable.ic_timeoff,
        legacyBlue100,
        legacyBlue800
    ),
    Surveys(
        R.drawable.ic_surveys,
        legacyTeal100,
        legacyTeal800
    ),
    Learning(
        R.drawable.ic_learning,
        legacyPurple100,
        legacyPurple800
    ),
    Impressions(
        R.drawable.ic_recognition,
        legacyUltraviolet100,
        legacyUltraviolet800
    ),
    /**
     * Expense and ExpenseManagement carry identical arguments, so their badges look the same even
     * though they are distinct constants.
     */
    Expense(
        R.drawable.ic_expense,
        legacyFuchsia100,
        legacyFuchsia800
    ),
    Performance(
        R.drawable.ic_performance,
        legacyRed100,
        legacyRed800
    ),
    Community(
        R.drawable.ic_community,
        legacyOrange100,
        legacyOrange800
    ),
    Chat(
        R.drawable.ic_chat_empty_inside,
        legacyOrange100,
        legacyOrange800
    ),
    SpendingAccounts(
        R.drawable.ic_spending_accounts,
        legacyGreen100,
        legacyGreen800
    ),
    Schedule(
        R.drawable.ic_schedule,
        legacyBlue100,
        legacyBlue800
    ),
    Timesheet(
        R.drawable.ic_timesheet,
        legacyBlue100,
        legacyBlue800
    ),
    Benefits(
        R.drawable.ic_benefits,
        legacyRed100,
        legacyRed800
    ),
    Recruiting(
        R.drawable.ic_recruting,
        legacyUltraviolet100,
        legacyUltraviolet800
    ),
    /**
     * Resources uses the 200 graphite shade for its light color where most families use 100;
     * CompanyLinks and Generic do the same.
     */
    Resources(
        R.drawable.ic_resources,
        legacyGraphite200,
        legacyGraphite800
    ),
    TimeCardApprovals(
        R.drawable.ic_timecardapprovals,
        legacyBlue100,
        legacyBlue800
    ),
    Workflows(
        R.drawable.ic_workflows,
        legacyOrange100,
        legacyOrange800
    ),
    HrPayroll(
        R.drawable.ic_hr_payroll,
        legacyUltraviolet100,
        legacyUltraviolet800
    ),
    KnowledgeBase(
        R.drawable.ic_knowledge_base,
        legacyPurple100,
        legacyPurple800
    ),
    CompanyLinks(
        R.drawable.ic_company_links,
        legacyGraphite200,
        legacyGraphite800
    ),
    Journals(
        R.drawable.ic_journals,
        legacyRed100,
        legacyRed800
    ),
    PeopleAndOrgChart(
        R.drawable.ic_product_people,
        legacyUltraviolet100,
        legacyUltraviolet800
    ),
    /**
     * Generic uses a bell icon with the neutral graphite pair rather than a product-specific hue.
     */
    Generic(
        R.drawable.ic_ring_bell,
        legacyGraphite200,
        legacyGraphite800
    ),
    Punch(
        R.drawable.ic_punch,
        legacyBlue100,
        legacyBlue800
    ),
    EmployeeVoice(
        R.drawable.ic_employee_voice,
        legacyTeal100,
        legacyTeal800
    ),
    /**
     * Same icon and fuchsia pair as Expense, so only the constant itself separates the two.
     */
    ExpenseManagement(
        R.drawable.ic_expense,
        legacyFuchsia100,
        legacyFuchsia800
    ),
    CorporateCards(
        R.drawable.ic_corporate_card,
        legacyRed100,
        legacyRed800
    ),
    Purchase(
        R.drawable.ic_purchases,
        legacyOrange100,
        legacyOrange800
    ),
    VendorManagement(
        R.drawable.ic_vendor,
        legacyOrange100,
        legacyOrange800
    ),
    /**
     * The semicolon ends the constant list; any members added to the enum would have to follow it.
     */
    BillPayments(
        R.drawable.ic_bill_payments,
        legacyOrange100,
        legacyOrange800
    );
}
