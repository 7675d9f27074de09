package com.brivivio.zalratra.onboardingpresentation.personalinfo

import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.toFormattedSsn
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationDataHolder
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata

import kotlinx.collections.immutable.ImmutableList

private const val VISIBLE_DISABILITY_CLASSIFICATION_OPTION_CODE = "2"
private const val VISIBLE_GENDER_IDENTITY_OPTION_CODE = "1"
private const val VISIBLE_SEXUAL_ORIENTATION_OPTION_CODE = "2"

/**
 * Each property is looked up on its own. A missing or DisabledNoPost field becomes "" or an empty
 * list, so the holder never holds nulls. shouldDisplayPronouns is false unless the visible value
 * is a Boolean.
 */
internal fun List<FormFieldWithMetadata>.toPersonalDataHolder(): PersonalInformationDataHolder = PersonalInformationDataHolder(
    address1 = getPropertyStringValue(FormField.PropertyCode.Address1),
    address2 = getPropertyStringValue(FormField.PropertyCode.Address2),
    birthDate = getPropertyStringValue(FormField.PropertyCode.BirthDate),
    city = getPropertyStringValue(FormField.PropertyCode.City),
    county = getPropertyStringValue(FormField.PropertyCode.County),
    country = getPropertyStringValue(FormField.PropertyCode.Country),
    customSexualOrientation = getPropertyStringValue(FormField.PropertyCode.CustomSexualOrientation),
    disabilityDescription = getPropertyStringValue(FormField.PropertyCode.DisabilityDescription),
    disabilityStatus = getPropertyStringValue(FormField.PropertyCode.DisabilityStatus),
    disabilityClassificationCodes = getPropertyOptionCodeValues(FormField.PropertyCode.DisabilityClassification),
    ethnicity = getPropertyStringValue(FormField.PropertyCode.Ethnicity),
    ethnicRacialIdentityCodes = getPropertyOptionCodeValues(FormField.PropertyCode.EthnicRacialIdentity),
    firstName = getPropertyStringValue(FormField.PropertyCode.FirstName),
    genderIdentity = getPropertyStringValue(FormField.PropertyCode.GenderIdentity),
    homePhone = getPropertyStringValue(FormField.PropertyCode.HomePhone),
    identifyAsLegalGender = getPropertyStringValue(FormField.PropertyCode.IdentifyAsLegalGender),
    lastName = getPropertyStringValue(FormField.PropertyCode.LastName),
    maritalStatus = getPropertyStringValue(FormField.PropertyCode.MaritalStatus),
    middleName = getPropertyStringValue(FormField.PropertyCode.MiddleName),
    personalMobilePhone = getPropertyStringValue(FormField.PropertyCode.PersonalMobilePhone),
    personalEmailAddress = getPropertyStringValue(FormField.PropertyCode.PersonalEmailAddress),
    personalPronounCode = getPropertyStringValue(FormField.PropertyCode.PersonalPronounCode),
    preferredFirstName = getPropertyStringValue(FormField.PropertyCode.PreferredFirstName),
    priorLastName = getPropertyStringValue(FormField.PropertyCode.PriorLastName),
    salutation = getPropertyStringValue(FormField.PropertyCode.Salutation),
    sex = getPropertyStringValue(FormField.PropertyCode.Sex),
    sexualOrientationCode = getPropertyStringValue(FormField.PropertyCode.SexualOrientationCode),
    shouldDisplayPronouns = findVisibleField(FormField.PropertyCode.ShouldDisplayPronouns)?.formField?.value as? Boolean ?: false,
    ssn = getPropertyStringValue(FormField.PropertyCode.Ssn).toFormattedSsn(),
    state = getPropertyStringValue(FormField.PropertyCode.State),
    suffix = getPropertyStringValue(FormField.PropertyCode.Suffix),
    veteranDescription = getPropertyStringValue(FormField.PropertyCode.VeteranDescription),
    veteranStatus = getPropertyStringValue(FormField.PropertyCode.VeteranStatus),
    zip = getPropertyStringValue(FormField.PropertyCode.Zip)
)

/**
 * Returns the first field whose FormField.PropertyCode matches the specified one
 * and whose state is not DisabledNoPost.
 */
private fun List<FormFieldWithMetadata>.findVisibleField(propertyCode: FormField.PropertyCode): FormFieldWithMetadata? {
    // The first match wins. If a property code appears twice, the later entry is read only when
    // the earlier one is DisabledNoPost.
    return this.firstOrNull { field ->
        field.formField.propertyCode == propertyCode &&
                field.formFieldMetadata.state != State.DisabledNoPost
    }
}

/**
 * Any non-String value, including null, becomes "", so an absent field reads the same as an empty
 * one.
 */
private fun List<FormFieldWithMetadata>.getPropertyStringValue(propertyCode: FormField.PropertyCode): String {
    return findVisibleField(propertyCode)?.formField?.value as? String ?: ""
}

/**
 * Generics are erased at runtime, so the cast checks only that the value is an ImmutableList; its
 * elements are taken to be Option. A non-list value gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
private fun List<FormFieldWithMetadata>.getPropertyOptionCodeValues(propertyCode: FormField.PropertyCode): List<String> =
    findVisibleField(propertyCode)?.formField?.value
        ?.let { it as? ImmutableList<BaseFormField.Option> }?.map { it.code }
        ?: listOf()
