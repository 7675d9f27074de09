/*
 * Bundles a form's fields and their metadata with draft-values analytics data, as one value passed
 * together.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata

data class FormFieldSubmitData(
    val formFields: List<FormFieldWithMetadata>,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData
)
