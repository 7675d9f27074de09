/*
 * Submits a task's custom fields. The fields are mapped to submit data through SubmitFormMapping
 * and bundled with the analytics value. The bundle is sent to the repository under the task id,
 * and the repository result is turned into a UI form result.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.CustomFieldsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitCustomFieldsFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.SubmitFormMapping

class SubmitCustomFieldsUseCase(
    val repository: OnboardingRepository
) {
    internal suspend operator fun invoke(
        taskId: String,
        fields: List<CustomField>,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ): SubmitFormResultUi {
        // The analytics value is passed through unchanged.
        val customFieldsSubmitData = CustomFieldsSubmitData(
            fieldsList = with(SubmitFormMapping) { fields.toCustomFieldSubmitData() },
            draftValuesAnalyticsData = draftValuesAnalyticsData
        )
        val result = repository.submitCustomFieldsTask(
            taskId = taskId,
            submitData = customFieldsSubmitData
        )

        // The same fields list that was mapped for submission is handed to the UI result
        // conversion.
        return result.toSubmitCustomFieldsFormResultUi(customFields = fields)
    }
}
