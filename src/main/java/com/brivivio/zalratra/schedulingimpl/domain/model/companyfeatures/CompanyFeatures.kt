/*
 * Carries a company's scheduling tier, three feature switches and the weekday its work week starts
 * on.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures

import java.time.DayOfWeek

data class CompanyFeatures(
    val schedulingTier: SchedulingTier,
    val availabilityEnabled: Boolean,
    val underageEnabled: Boolean,
    val availableShiftsEnabled: Boolean,
    val workWeekStartDay: DayOfWeek
)
