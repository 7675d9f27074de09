/*
 * Carries one person's onboarding answers as a single immutable value: name, contact, address,
 * birth date, identity, demographic, disability and veteran details, and whether to show pronouns.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * Every property is required and non-null, so callers must pass a value for each. As a data class,
 * equality covers all properties, and one answer is changed by calling copy() with that field
 * replaced.
 */
data class PersonalInformationDataHolder(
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
	val personalMobilePhone: String,
	val personalEmail: String,
	val personalPronounCode: String,
	val preferredFirstName: String,
	val priorLastName: String,
	val salutation: String,
	val sex: String,
	val sexualOrientationCode: String,
	val shouldDisplayPronouns: Boolean,
	val ssn: String,
	val state: String,
	val suffix: String,
	val veteranDescription: String,
	val veteranStatus: String,
	val zip: String
)
