/*
 * Defines the JSON body that carries a person's name, contact, address, demographic, disability,
 * veteran and custom form-field answers, with Moshi generating the adapters for the outer and
 * nested classes. Every string is nullable, and Moshi omits null properties from its output unless
 * the writer is set to serialize nulls.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three lists and shouldDisplayPronouns are non-null, so callers must pass empty lists rather
 * than null, and a generated adapter reading this type rejects JSON that lacks them. The key for
 * priorLastName is the capitalized "PriorLastName", unlike every other key.
 */
@JsonClass(generateAdapter = true)
data class PersonalInformationSubmitDto(
    @Json(name = "address1")
    val address1: String?,
    @Json(name = "address2")
    val address2: String?,
    @Json(name = "birthDate")
    val birthDate: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "county")
    val county: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "customSexualOrientation")
    val customSexualOrientation: String?,
    @Json(name = "disabilityDescription")
    val disabilityDescription: String?,
    @Json(name = "disabilityStatus")
    val disabilityStatus: String?,
    @Json(name = "disabilityClasses")
    val disabilityClasses: List<DisabilityClassDto>,
    @Json(name = "ethnicity")
    val ethnicity: String?,
    @Json(name = "ethnicIdentities")
    val ethnicIdentities: List<EthnicIdentityDto>,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "genderIdentity")
    val genderIdentity: String?,
    @Json(name = "homePhone")
    val homePhone: String?,
    @Json(name = "identifyAsLegalGender")
    val identifyAsLegalGender: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "maritalStatus")
    val maritalStatus: String?,
    @Json(name = "middleName")
    val middleName: String?,
    @Json(name = "nickname")
    val nickname: String?,
    @Json(name = "personalEmailAddress")
    val personalEmailAddress: String?,
    @Json(name = "personalMobilePhone")
    val personalMobilePhone: String?,
    @Json(name = "personalPronounCode")
    val personalPronounCode: String?,
    @Json(name = "PriorLastName")
    val priorLastName: String?,
    @Json(name = "salutation")
    val salutation: String?,
    @Json(name = "sex")
    val sex: String?,
    @Json(name = "sexualOrientationCode")
    val sexualOrientationCode: String?,
    @Json(name = "shouldDisplayPronouns")
    val shouldDisplayPronouns: Boolean,
    @Json(name = "ssn")
    val ssn: String?,
    @Json(name = "state")
    val state: String?,
    @Json(name = "suffix")
    val suffix: String?,
    @Json(name = "taskPropertyValues")
    val taskPropertyValues: List<FormFieldSubmitDto>,
    @Json(name = "veteranDescription")
    val veteranDescription: String?,
    @Json(name = "veteranStatus")
    val veteranStatus: String?,
    @Json(name = "zip")
    val zip: String?
) {
    // Wraps each code in its own object, so the list serializes as
    // [{"disabilityClassificationCode":"X"}] rather than as bare strings.
    @JsonClass(generateAdapter = true)
    data class DisabilityClassDto(
        @Json(name = "disabilityClassificationCode")
        val disabilityClassificationCode: String
    )

    // Uses the same one-field wrapper shape for ethnic identities, and a null or missing code
    // fails when decoding.
    @JsonClass(generateAdapter = true)
    data class EthnicIdentityDto(
        @Json(name = "ethnicIdentityCode")
        val ethnicIdentityCode: String
    )
}
