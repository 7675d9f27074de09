/*
 * Builds analytics data from an optional task UI model; a null task gives empty names and no draft
 * values.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi

internal fun OnboardingTaskUi?.toDraftValuesAnalyticsData() =
    DraftValuesAnalyticsData(this?.name.orEmpty(), this?.analyticsName.orEmpty(), this?.hasDraftValues ?: false)
