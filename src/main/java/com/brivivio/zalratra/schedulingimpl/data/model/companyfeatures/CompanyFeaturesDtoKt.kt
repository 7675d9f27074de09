/*
 * Converts the decoded company features into the domain CompanyFeatures model.
 */
@file:JvmName("CompanyFeaturesDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures

import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures.CompanyFeatures

internal fun CompanyFeaturesDto.toDomain() = CompanyFeatures(
    schedulingTier = tier.toDomain(),
    availabilityEnabled = availabilityEnabled,
    underageEnabled = underageEnabled,
    availableShiftsEnabled = availableShiftsEnabled,
    workWeekStartDay = workWeekStartDay.toDomain(),
)
