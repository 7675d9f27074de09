/*
 * Checks a list of onboarding form fields and returns only the failing ones, as a map from a
 * String key to a FormFieldError. The public invoke walks the fields once and picks a rule by
 * field subtype and, for EditText fields, by property code. Each rule returns either a key/error
 * pair from the shared create*Error helpers or null. A single pre-pass over the whole list decides
 * whether unread attachments count as errors, so an Attachment's result depends on the Signature
 * fields sent in the same call. Fields that pass, and display-only subtypes, leave no entry.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.domain.EmailValidator
import com.brivivio.zalratra.onboardingpresentation.domain.createError
import com.brivivio.zalratra.onboardingpresentation.domain.createInvalidFieldValueError
import com.brivivio.zalratra.onboardingpresentation.domain.createRequiredError
import com.brivivio.zalratra.onboardingpresentation.domain.checkPlainText
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

/**
 * Holds no state, so one instance can validate any number of forms.
 */
class ValidateFormFieldsUseCase {

    /**
     * An empty list gives an empty map, and any non-empty result means at least one field failed.
     */
    operator fun invoke(
        fields: List<FormField>
    ): Map<String, FormFieldError> {
        // This is computed before the mapping because an Attachment cannot see the Signature
        // fields: one required Signature with isOpenAttachmentsRequired set makes every
        // still-Unread Attachment in the list fail, while the same signature marked not required
        // makes none fail.
        val isOpenAttachmentEnabled = fields.any {
            it is FormField.Signature && it.isOpenAttachmentsRequired && it.isRequired
        }
        // mapNotNull drops passing fields, and toMap keeps the last pair when two fields yield the
        // same key, so duplicate keys collapse to one error.
        return fields.mapNotNull { field ->
            when (field) {
                is FormField.Attachment -> {
                    // Only the Unread view state fails; an attachment in any other state passes
                    // even when opening is required.
                    if (isOpenAttachmentEnabled && field.viewState == FormField.Attachment.ViewState.Unread) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.UserUpload -> {
                    if (field.isRequired && field.value.isBlank()) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.EditText -> {
                    // The when has no else branch, so adding a PropertyCode value forces a rule to
                    // be chosen here before the code compiles.
                    when (field.propertyCode) {
                        FormField.PropertyCode.HomePhone,
                        FormField.PropertyCode.WorkPhone,
                        FormField.PropertyCode.WorkPhoneExt,
                        FormField.PropertyCode.MobilePhone,
                        FormField.PropertyCode.PersonalMobilePhone,
                        FormField.PropertyCode.Pager -> field.checkPhoneNumber()
                        FormField.PropertyCode.Email -> field.checkEmail()
                        FormField.PropertyCode.Zip -> field.checkZipCode()

                        FormField.PropertyCode.FirstName,
                        FormField.PropertyCode.MiddleName,
                        FormField.PropertyCode.LastName,
                        FormField.PropertyCode.PreferredFirstName,
                        FormField.PropertyCode.Unknown,
                        FormField.PropertyCode.Suffix,
                        FormField.PropertyCode.BirthDate,
                        FormField.PropertyCode.Ssn,
                        FormField.PropertyCode.Salutation,
                        FormField.PropertyCode.MaritalStatus,
                        FormField.PropertyCode.Sex,
                        FormField.PropertyCode.IdentifyAsLegalGender,
                        FormField.PropertyCode.GenderIdentity,
                        FormField.PropertyCode.PersonalPronounCode,
                        FormField.PropertyCode.ShouldDisplayPronouns,
                        FormField.PropertyCode.SexualOrientationCode,
                        FormField.PropertyCode.Ethnicity,
                        FormField.PropertyCode.EthnicIdentities,
                        FormField.PropertyCode.VeteranStatus,
                        FormField.PropertyCode.DisabilityClasses,
                        FormField.PropertyCode.DisabilityStatus,
                        FormField.PropertyCode.Disability,
                        FormField.PropertyCode.PriorLastName,
                        FormField.PropertyCode.Smoker,
                        FormField.PropertyCode.Relationship,
                        FormField.PropertyCode.Priority,
                        FormField.PropertyCode.Address1,
                        FormField.PropertyCode.Address2,
                        FormField.PropertyCode.City,
                        FormField.PropertyCode.Country,
                        FormField.PropertyCode.County,
                        FormField.PropertyCode.PrimaryPhone,
                        FormField.PropertyCode.State,
                        FormField.PropertyCode.Notes -> field.checkPlainText()
                        FormField.PropertyCode.PersonalEmailAddress -> field.checkEmail()
                        FormField.PropertyCode.Bio -> field.checkPlainText()
                        FormField.PropertyCode.CustomSexualOrientation,
                        FormField.PropertyCode.VeteranDescription,
                        FormField.PropertyCode.DisabilityDescription -> {
                            // These free-text descriptions must stick to the small ASCII character
                            // set checked in checkTextWithoutSpecialCharacters.
                            field.checkTextWithoutSpecialCharacters()
                        }
                        // These codes get no text validation, so any value passes here, including
                        // a blank one on a required field.
                        FormField.PropertyCode.UseEmployeeContact,
                        FormField.PropertyCode.Document,
                        FormField.PropertyCode.ImageFileID,
                        FormField.PropertyCode.ResumeFileID,
                        FormField.PropertyCode.ResumeFileName,
                        FormField.PropertyCode.EventProfileEducation,
                        FormField.PropertyCode.ProfileInterests,
                        FormField.PropertyCode.ProfileSkills,
                        FormField.PropertyCode.DisabilityClassification,
                        FormField.PropertyCode.EthnicRacialIdentity -> null
                    }
                }
                is FormField.Dropdown -> {
                    // A missing required selection gets the invalid-value error, not the required
                    // error that the other subtypes use.
                    if (field.isRequired && field.selectedOption == null) {
                        field.createInvalidFieldValueError()
                    } else {
                        null
                    }
                }
                is FormField.Signature -> {
                    if (field.isRequired && field.value.isBlank()) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.Interests -> {
                    if (field.isRequired && field.value.isEmpty()) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.ProfilePhoto -> {
                    if (field.isRequired && field.value.isBlank()) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.SchoolEducation -> {
                    if (field.isRequired && field.value.isEmpty()) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.Ssn -> {
                    // The SSN subtype goes straight to the shared checkPlainText with its value,
                    // with no further checks in this class.
                    field.checkPlainText(field.value)
                }
                is FormField.Date -> {
                    when {
                        // Order matters: a blank required date gets the required error first, a
                        // non-blank value whose parsed date is null is invalid, and a blank
                        // optional date passes.
                        field.isRequired && field.value.isBlank() -> {
                            field.createRequiredError()
                        }
                        field.value.isNotBlank() && field.date == null -> {
                            field.createInvalidFieldValueError()
                        }
                        else -> null

                    }
                }
                is FormField.MultiSelect -> {
                    if (field.isRequired && field.value.isEmpty()) {
                        field.createRequiredError()
                    } else {
                        null
                    }
                }
                is FormField.Hyperlink,
                is FormField.DisplayText,
                is FormField.Radio,
                is FormField.Checkbox -> null
            }
        }.toMap()
    }

    /**
     * Adapts the shared checkPlainText to the EditText branch by passing the field's own value;
     * the one-argument call resolves to the imported function, not to this zero-argument member,
     * so it does not recurse.
     */
    private fun FormField.EditText.checkPlainText(): Pair<String, FormFieldError>? {
        return checkPlainText(value)
    }

    private fun FormField.EditText.checkTextWithoutSpecialCharacters(): Pair<String, FormFieldError>? {
        // Accepts one or more ASCII letters, digits and spaces plus the characters & ' , . / -;
        // for example "O'Neil & Co." passes, while "café" or "Hi!" fails.
        val regex = "[a-zA-Z0-9&',./\\- ]+".toRegex()
        return when {
            // Blank values never reach the regex, so a blank optional field passes and a blank
            // required one gets the required error.
            isRequired && value.isBlank() -> {
                createRequiredError()
            }
            value.isNotBlank() && !value.matches(regex) -> {
                createInvalidFieldSpecialCharactersError()
            }
            else -> null
        }
    }

    private fun FormField.EditText.checkEmail(): Pair<String, FormFieldError>? = when {
        isRequired && value.isBlank() -> {
            createRequiredError()
        }
        // This branch is reached only when the value is non-blank or the field is optional, and
        // EmailValidator alone decides validity.
        !EmailValidator.isValid(value) -> {
            createInvalidFieldValueError()
        }
        else -> null
    }

    private fun FormField.EditText.checkPhoneNumber(): Pair<String, FormFieldError>? {
        // Allows leading plus signs, an optional parenthesised group of one to four digits, then
        // any mix of digits, whitespace, hyphens, dots and slashes; "(555) 123-4567" and "+1
        // 555.123.4567" pass, while "555-CALL" fails.
        val regex = "^[+]*[(]?[0-9]{1,4}[)]?[-\\s./0-9]*\$".toRegex()

        return when {
            isRequired && value.isBlank() -> {
                createRequiredError()
            }
            value.isNotBlank() && !value.matches(regex) -> {
                createInvalidFieldValueError()
            }
            else -> null
        }
    }

    private fun FormField.EditText.checkZipCode(): Pair<String, FormFieldError>? {
        val us = "^\\d{5}(?:-\\d{4})?\$"
        val ca = "^\\d{9}\$"
        // Matches whole values only: five digits with an optional hyphen and four more digits, or
        // exactly nine digits; "12345", "12345-6789" and "123456789" pass, while "1234" and "12345
        // 6789" fail.
        val us_ca_regex = "${us}|${ca}".toRegex()

        return when {
            isRequired && value.isBlank() -> createRequiredError()

            value.isNotBlank() && !value.matches(us_ca_regex) -> createInvalidFieldValueError()
            else -> null
        }
    }

    /**
     * Builds the same key/error pair shape as the other helpers, using the special-characters
     * message resource.
     */
    private fun FormField.createInvalidFieldSpecialCharactersError() = createError(
        R.string.onboarding_form_field_value_special_characters_error
    )
}
