package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationDataHolder
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata

class SubmitPersonalInformationUseCase(
    val repository: OnboardingRepository
) {
    internal suspend operator fun invoke(
        taskId: String,
        data: PersonalInformationDataHolder,
        formFields: List<FormFieldWithMetadata>,
        draftValuesAnalyticsData: DraftValuesAnalyticsData?
    ): SubmitFormResultUi {
        // formFields is used twice: to build the submit data and, unwrapped, for the result.
        val personalInformationSubmitData = data.toPersonalInformationSubmitData(
            formFields = formFields,
            draftValuesAnalyticsData = draftValuesAnalyticsData
        )

        return repository.submitPersonalInformation(
            taskId = taskId,
            data = personalInformationSubmitData
        ).toSubmitFormResultUi(formFields.map { metadata -> metadata.formField })
    }
}
