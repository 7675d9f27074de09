/*
 * Submits the personal information form. The data holder is turned into submit data, with form
 * fields whose property code is Unknown carried as task property values. The submit data is sent
 * to the repository under the task id, and the result is converted for the UI with the plain form
 * fields.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.PersonalInformationSubmitData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationDataHolder
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.SubmitFormMapping

class SubmitPersonalInformationUseCase(
    val repository: OnboardingRepository
) {
    internal suspend operator fun invoke(
        taskId: String,
        data: PersonalInformationDataHolder,
        formFields: List<FormFieldWithMetadata>,
        draftValuesAnalyticsData: DraftValuesAnalyticsData
    ): SubmitFormResultUi {
        val personalInformationSubmitData = data.toPersonalInformationSubmitData(
            formFields = formFields,
            draftValuesAnalyticsData = draftValuesAnalyticsData
        )

        // The metadata wrappers are stripped, so the UI result conversion receives only each
        // entry's FormField, in the original order.
        return repository.submitPersonalInformation(
            taskId = taskId,
            submitData = personalInformationSubmitData
        ).toSubmitFormResultUi(formFields.map { metadata -> metadata.formField })
    }
}

/**
 * Builds the submit model from the holder. The form fields are used only to pick out the custom
 * entity values, and the analytics value is attached as given.
 */
private fun PersonalInformationDataHolder.toPersonalInformationSubmitData(
    formFields: List<FormFieldWithMetadata>,
    draftValuesAnalyticsData: DraftValuesAnalyticsData
): PersonalInformationSubmitData {
    // Fields without a known property code are submitted as custom entities
    val customEntityFields =
        formFields.filter { it.formField.propertyCode == FormField.PropertyCode.Unknown }
    // toSubmitData is an extension declared inside SubmitFormMapping, so with brings it into scope
    // for the filtered list.
    val customEntityData = with(SubmitFormMapping) { customEntityFields.toSubmitData() }

    // Most values are copied under the same name, but preferredFirstName goes out as nickname and
    // personalEmail as personalEmailAddress. Renaming a property on either side must keep these
    // pairs in step.
    return PersonalInformationSubmitData(
        address1 = address1,
        address2 = address2,
        birthdate = birthdate,
        city = city,
        county = county,
        country = country,
        customSexualOrientation = customSexualOrientation,
        disabilityDescription = disabilityDescription,
        disabilityStatus = disabilityStatus,
        disabilityClassCodes = disabilityClassCodes,
        ethnicity = ethnicity,
        ethnicIdentityCodes = ethnicIdentityCodes,
        firstName = firstName,
        genderIdentity = genderIdentity,
        homePhone = homePhone,
        identifyAsLegalGender = identifyAsLegalGender,
        lastName = lastName,
        maritalStatus = maritalStatus,
        middleName = middleName,
        nickname = preferredFirstName,
        personalMobilePhone = personalMobilePhone,
        personalEmailAddress = personalEmail,
        personalPronounCode = personalPronounCode,
        priorLastName = priorLastName,
        salutation = salutation,
        sex = sex,
        sexualOrientationCode = sexualOrientationCode,
        shouldDisplayPronouns = shouldDisplayPronouns,
        ssn = ssn,
        state = state,
        suffix = suffix,
        taskPropertyValues = customEntityData,
        veteranDescription = veteranDescription,
        veteranStatus = veteranStatus,
        zip = zip,
        draftValuesAnalyticsData = draftValuesAnalyticsData
    )
}
