/*
 * Maps the JSON of a personal-information task onto immutable Kotlin data classes, which Moshi
 * fills through adapters generated at compile time. JSON keys are PascalCase, and each key is tied
 * to its camelCase property by an explicit Json name. The outer object holds the task content, and
 * that content nests diversity option flags and two lists of demographic entries. Each of those
 * entries carries its own EmployeeDemographicsId, but nothing here checks that the id matches the
 * parent's.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Only canTaskBeReassigned can be null, and it is null when the key is missing or set to JSON
 * null. If eventTask or taskContent is missing or null, the generated adapter throws
 * JsonDataException, so the whole parse fails.
 */
@JsonClass(generateAdapter = true)
data class PersonalInfoTaskDto(
    @Json(name = "EventTask") val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned") val canTaskBeReassigned: Boolean?,
    @Json(name = "TaskContent") val taskContent: TaskContentDto
) {
    /**
     * Most fields are nullable, so the server may leave them out. Required fields are
     * originalWebPay, shouldDisplayPronouns, clientDiversityOptions and both lists, so a null or
     * missing list fails the parse, while an empty array gives an empty list. Codes and statuses
     * stay as the raw string or int values, with no mapping to enums here. Moshi has no built-in
     * adapter for kotlinx.datetime.Instant, so one must be added to the Moshi instance before
     * birthDate or lastChanged can be read.
     */
    @JsonClass(generateAdapter = true)
    data class TaskContentDto(
        @Json(name = "EmployeeDemographicsId") val employeeDemographicsId: String?,
        @Json(name = "EmployeeId") val employeeId: String?,
        @Json(name = "OriginalWebPay") val originalWebPay: Boolean,
        @Json(name = "FirstName") val firstName: String?,
        @Json(name = "MiddleName") val middleName: String?,
        @Json(name = "LastName") val lastName: String?,
        @Json(name = "Address1") val address1: String?,
        @Json(name = "Address2") val address2: String?,
        @Json(name = "City") val city: String?,
        @Json(name = "State") val state: String?,
        @Json(name = "Zip") val zip: String?,
        @Json(name = "County") val county: String?,
        @Json(name = "Country") val country: String?,
        @Json(name = "HomePhone") val homePhone: String?,
        @Json(name = "PersonalMobilePhone") val personalMobilePhone: String?,
        @Json(name = "PersonalEmailAddress") val personalEmailAddress: String?,
        @Json(name = "Salutation") val salutation: String?,
        @Json(name = "Suffix") val suffix: String?,
        @Json(name = "Nickname") val nickname: String?,
        @Json(name = "PriorLastName") val priorLastName: String?,
        @Json(name = "Ssn") val ssn: String?,
        @Json(name = "BirthDate") val birthDate: Instant?,
        @Json(name = "Sex") val sex: String?,
        @Json(name = "Ethnicity") val ethnicity: String?,
        @Json(name = "MaritalStatus") val maritalStatus: String?,
        @Json(name = "Smoker") val smoker: Boolean?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
        @Json(name = "Disability") val disability: Boolean?,
        @Json(name = "DisabilityDescription") val disabilityDescription: String?,
        @Json(name = "Veteran") val veteran: Boolean?,
        @Json(name = "VeteranDescription") val veteranDescription: String?,
        @Json(name = "FullName") val fullName: String?,
        @Json(name = "IdentifyAsLegalGender") val identifyAsLegalGender: Int?,
        @Json(name = "GenderIdentity") val genderIdentity: String?,
        @Json(name = "PersonalPronounCode") val personalPronounCode: String?,
        @Json(name = "ShouldDisplayPronouns") val shouldDisplayPronouns: Boolean,
        @Json(name = "SexualOrientationCode") val sexualOrientationCode: String?,
        @Json(name = "CustomSexualOrientation") val customSexualOrientation: String?,
        @Json(name = "DisabilityStatus") val disabilityStatus: Int?,
        @Json(name = "VeteranStatus") val veteranStatus: Int?,
        @Json(name = "ClientDiversityOptions") val clientDiversityOptions: ClientDiversityOptionsDto,
        @Json(name = "DisabilityClasses") val disabilityClasses: List<DisabilityClassDto>,
        @Json(name = "EthnicIdentities") val ethnicIdentities: List<EthnicIdentityDto>

    )

    /**
     * All five enable flags are required plain booleans, so a missing flag fails the parse instead
     * of defaulting to false. Only the two message texts may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ClientDiversityOptionsDto(
        @Json(name = "EthnicityOptionsEnabled") val ethnicityOptionsEnabled: Boolean,
        @Json(name = "GenderOptionsEnabled") val genderOptionsEnabled: Boolean,
        @Json(name = "PronounOptionsEnabled") val pronounOptionsEnabled: Boolean,
        @Json(name = "SexualOrientationOptionsEnabled") val sexualOrientationOptionsEnabled: Boolean,
        @Json(name = "DisabilityOptionsEnabled") val disabilityOptionsEnabled: Boolean,
        @Json(name = "DemographicsPrivacyMessage") val demographicsPrivacyMessage: String?,
        @Json(name = "BrivivioDiversityStatement") val brivivioDiversityStatement: String?
    )

    /**
     * Every field is a required non-null string, so a single entry with a null id or code makes
     * the whole task fail to parse.
     */
    @JsonClass(generateAdapter = true)
    data class DisabilityClassDto(
        @Json(name = "EmployeeDemographicDisabilityClassId") val employeeDemographicDisabilityClassId: String,
        @Json(name = "EmployeeDemographicsId") val employeeDemographicsId: String,
        @Json(name = "DisabilityClassificationCode") val disabilityClassificationCode: String
    )

    /**
     * Has the same shape and strictness as DisabilityClassDto, but carries an ethnic identity code
     * instead of a disability classification.
     */
    @JsonClass(generateAdapter = true)
    data class EthnicIdentityDto(
        @Json(name = "EmployeeDemographicEthnicIdentityId") val employeeDemographicEthnicIdentityId: String,
        @Json(name = "EmployeeDemographicsId") val employeeDemographicsId: String,
        @Json(name = "EthnicIdentityCode") val ethnicIdentityCode: String
    )
}
