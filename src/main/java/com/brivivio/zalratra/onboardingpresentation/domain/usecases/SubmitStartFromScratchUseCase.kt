/*
 * Submits a from-scratch task. The fields and their metadata are mapped to submit data through
 * SubmitFormMapping and sent to the repository together with the draft analytics data. The
 * repository result is then turned into a UI result, which is handed the plain form fields so it
 * can be built against them.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitStartFromScratchData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.SubmitFormMapping

class SubmitStartFromScratchUseCase(
    private val repository: OnboardingRepository
) {

    suspend operator fun invoke(
        taskId: String,
        formFields: List<FormFieldWithMetadata>,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ): SubmitFormResultUi {
        // The draft analytics data is passed through as given.
        val submitData = SubmitStartFromScratchData(
            fieldsList = with(SubmitFormMapping) { formFields.toSubmitData() },
            draftValuesAnalyticsData = draftValuesAnalyticsData
        )
        // The form fields have to be mapped before this call, because it suspends until the
        // repository answers.
        val result = repository.submitStartFromScratchTask(
            taskId = taskId,
            submitData = submitData
        )
        // The metadata is stripped here, and the bare fields are passed in the same order as
        // formFields.
        return result.toSubmitFormResultUi(
            formFields.map { it.formField }
        )
    }
}
