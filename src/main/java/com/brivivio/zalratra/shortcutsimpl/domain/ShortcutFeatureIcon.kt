/*
 * Maps a feature type string to the drawable shown for it; getByType looks the string up among the
 * entries and falls back to Default when nothing matches, so a caller always gets an icon.
 */
package com.brivivio.zalratra.shortcutsimpl.domain

import androidx.annotation.DrawableRes
import com.brivivio.zalratra.designsystem.R

/**
 * Several entries share a drawable, for example PayHistory, PayTax and OnDemandPay all use
 * ic_product_pay, so the icon alone does not identify the feature.
 */
enum class ShortcutFeatureIcon(val type: String, @DrawableRes val iconRes: Int) {
  Community("community", R.drawable.ic_product_community),
  Expense("expense", R.drawable.ic_product_expense),
  Surveys("mSurveys", R.drawable.ic_product_surveys),
  Trainings("myTrainings", R.drawable.ic_product_learning),
  PayHistory("payHistory", R.drawable.ic_product_pay),
  PayTax("payTax", R.drawable.ic_product_pay),
  Schedules("schedulesCurrent", R.drawable.ic_product_schedule),
  TimeOffBalance(
    "timeOffBalance",
    R.drawable.ic_product_time_off
  ),
  TimeOffRequest("timeOffRequest", R.drawable.ic_product_time_off),
  TimeOffStatus("timeOffStatus", R.drawable.ic_product_time_off),
  Timesheet("timesheet", R.drawable.ic_product_timesheet),
  Punch("punch", R.drawable.ic_product_punch),
  DirectDeposit("directDeposit", R.drawable.ic_product_spending_accounts),
  EmployeeRecord("employeeRecord", R.drawable.ic_product_journals),
  TimeCardApproval("timeCardApproval", R.drawable.ic_product_time_card_tasks),
  /**
   * Matching is exact and case-sensitive, so this must be sent as "timecardCorrections", unlike
   * "timeCardApproval".
   */
  TimeCardCorrections(
    "timecardCorrections",
    R.drawable.ic_product_time_card_tasks
  ),
  TimeCardMissingPunches(
    "timecardMissingPunches",
    R.drawable.ic_product_time_card_tasks
  ),
  OnDemandPay("onDemandPay", R.drawable.ic_product_pay),
  EmergencyContacts(
    "emergencyContacts",
    R.drawable.ic_product_people_menu
  ),
  BenefitsCoverage("benefitsCoverage", R.drawable.ic_product_benefits),
  Default("", R.drawable.ic_product_recognition);

  companion object {
    /**
     * Scans entries in declaration order and returns the first exact match; getByType("timesheet")
     * gives Timesheet, while getByType("Timesheet") gives Default.
     */
    fun getByType(type: String): ShortcutFeatureIcon = entries.firstOrNull { type == it.type } ?: Default
  }
}
