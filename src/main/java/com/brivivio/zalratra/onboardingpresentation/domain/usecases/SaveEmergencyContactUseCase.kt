package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormFieldSubmitData

internal class SaveEmergencyContactUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke(
        taskId: String,
        contactId: String,
        employeeId: String,
        submitData: FormFieldSubmitData,
    ): SubmitFormResultUi {
        // The contact and employee ids are added to the payload before it is saved.
        val emergencyContactSubmitData =
            submitData.toEmergencyContactSubmitData(
                contactId = contactId,
                employeeId = employeeId,
            )

        val updateresult =
            onboardingRepository.saveEmergencyContact(
                taskId = taskId,
                data = emergencyContactSubmitData,
            )

        // Only the field definitions are kept from the submitted data, and they go to the result
        // mapping together with the repository result.
        val formFields =
            submitData.formFields.map { formField ->
                formField.formField
            }

        return updateresult.toSubmitFormResultUi(formFields)
    }
}
