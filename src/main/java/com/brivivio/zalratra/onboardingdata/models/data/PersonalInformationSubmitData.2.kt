package com.brivivio.zalratra.onboardingdata.models.data

/**
 * File guids come only from taskPropertyValues; no other field feeds fileGuids.
 */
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
     * Computed once when the object is built, so copy() with new taskPropertyValues recomputes it.
     * Declared in the body, it is left out of equals, hashCode, toString and componentN.
     */
    override val fileGuids = taskPropertyValues.getFileGuids()
}
