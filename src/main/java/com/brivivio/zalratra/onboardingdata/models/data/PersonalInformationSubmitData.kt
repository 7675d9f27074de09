/*
 * Turns collected personal-information form data into the DTO that is submitted, normalizing each
 * free-text field on the way. Every string field that is empty or whitespace-only becomes null.
 * The two code lists are wrapped into small DTO objects, and task property values are converted
 * with the caller-supplied task id and full name. The data class also exposes file GUIDs taken
 * from its task property values. Its draft analytics data is not copied into the DTO.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInformationSubmitDto

internal fun PersonalInformationSubmitData.toDto(
    taskId: String,
    fullName: String,
): PersonalInformationSubmitDto {
    // For example, an address2 of "   " is sent as null, while "Apt 4" passes through. The boolean
    // shouldDisplayPronouns is copied as is.
    return PersonalInformationSubmitDto(
        address1 = this.address1.takeUnlessBlank(),
        address2 = this.address2.takeUnlessBlank(),
        birthDate = this.birthdate.takeUnlessBlank(),
        city = this.city.takeUnlessBlank(),
        county = this.county.takeUnlessBlank(),
        country = this.country.takeUnlessBlank(),
        customSexualOrientation = this.customSexualOrientation.takeUnlessBlank(),
        disabilityDescription = this.disabilityDescription.takeUnlessBlank(),
        disabilityStatus = this.disabilityStatus.takeUnlessBlank(),
        disabilityClasses = this.disabilityClassCodes.map {
            // Each code becomes exactly one object in the same order. An empty code list yields an
            // empty list, not null.
            PersonalInformationSubmitDto.DisabilityClassDto(disabilityClassificationCode = it)
        },
        ethnicIdentities = this.ethnicIdentityCodes.map {
            PersonalInformationSubmitDto.EthnicIdentityDto(ethnicIdentityCode = it)
        },
        ethnicity = this.ethnicity.takeUnlessBlank(),
        firstName = this.firstName.takeUnlessBlank(),
        genderIdentity = this.genderIdentity.takeUnlessBlank(),
        homePhone = this.homePhone.takeUnlessBlank(),
        identifyAsLegalGender = this.identifyAsLegalGender.takeUnlessBlank(),
        lastName = this.lastName.takeUnlessBlank(),
        maritalStatus = this.maritalStatus.takeUnlessBlank(),
        middleName = this.middleName.takeUnlessBlank(),
        nickname = this.nickname.takeUnlessBlank(),
        personalEmailAddress = this.personalEmailAddress.takeUnlessBlank(),
        personalMobilePhone = this.personalMobilePhone.takeUnlessBlank(),
        personalPronounCode = this.personalPronounCode.takeUnlessBlank(),
        priorLastName = this.priorLastName.takeUnlessBlank(),
        salutation = this.salutation.takeUnlessBlank(),
        sex = this.sex.takeUnlessBlank(),
        sexualOrientationCode = this.sexualOrientationCode.takeUnlessBlank(),
        shouldDisplayPronouns = this.shouldDisplayPronouns,
        ssn = this.ssn.takeUnlessBlank(),
        state = this.state.takeUnlessBlank(),
        suffix = this.suffix.takeUnlessBlank(),
        taskPropertyValues = this.taskPropertyValues.toSubmitDtos(taskId, fullName),
        veteranDescription = this.veteranDescription.takeUnlessBlank(),
        veteranStatus = this.veteranStatus.takeUnlessBlank(),
        zip = this.zip.takeUnlessBlank(),
    )
}

// Blank values are sent as null.
private fun String.takeUnlessBlank(): String? {
    // isBlank is true for "" and for whitespace-only text such as " \t", so both return null. A
    // value like " a " is kept as is, with no trimming.
    return this.takeUnless { it.isBlank() }
}

data class PersonalInformationSubmitData(
    val address1: String,
    val address2: String,
    val birthdate: String,
    val city: String,
    val county: String,
    val country: String,
    val customSexualOrientation: String,
    val disabilityDescription: String,
    val disabilityStatus: String,
    val disabilityClassCodes: List<String>,
    val ethnicity: String,
    val ethnicIdentityCodes: List<String>,
    val firstName: String,
    val genderIdentity: String,
    val homePhone: String,
    val identifyAsLegalGender: String,
    val lastName: String,
    val maritalStatus: String,
    val middleName: String,
    val nickname: String,
    val personalMobilePhone: String,
    val personalEmailAddress: String,
    val personalPronounCode: String,
    val priorLastName: String,
    val salutation: String,
    val sex: String,
    val sexualOrientationCode: String,
    val shouldDisplayPronouns: Boolean,
    val ssn: String,
    val state: String,
    val suffix: String,
    val taskPropertyValues: List<SubmitFormField>,
    val veteranDescription: String,
    val veteranStatus: String,
    val zip: String,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData
) : FileGuidsProvider {
    /**
     * This is computed once at construction from the same list that toDto later submits; the data
     * class cannot change that list afterwards.
     */
    override val fileGuids = taskPropertyValues.getFileGuids()
}
