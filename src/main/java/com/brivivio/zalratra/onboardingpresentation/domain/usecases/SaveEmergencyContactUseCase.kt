/*
 * Saves an emergency contact from submitted form data and converts the repository result into a UI
 * submit result. invoke first builds an EmergencyContactSubmitData with the private mapper, then
 * calls saveEmergencyContact, then maps the result against the submitted FormField list. The
 * mapper reads each known property from the first field with that property code whose state is not
 * DisabledNoPost. It falls back to a default when no such field exists or the value has another
 * type. Fields with the Unknown code go through SubmitFormMapping into taskPropertyValues, and the
 * draft analytics data is passed along unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.onboardingdata.models.data.EmergencyContactSubmitData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.toSubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormFieldSubmitData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.SubmitFormMapping

internal class SaveEmergencyContactUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * Both a null and an empty contactId end up as a null contactId in the payload sent to the
     * repository.
     */
    suspend operator fun invoke(
        taskId: String,
        contactId: String?,
        employeeId: String,
        submitData: FormFieldSubmitData,
    ): SubmitFormResultUi {
        val emergencyContactSubmitData =
            submitData.toEmergencyContactSubmitData(
                contactId = contactId,
                employeeId = employeeId,
            )

        val updateresult =
            onboardingRepository.saveEmergencyContact(
                taskId = taskId,
                submitData = emergencyContactSubmitData,
            )

        // Every submitted FormField is passed to the result mapper, including those in
        // DisabledNoPost that were left out of the payload.
        val formFields =
            submitData.formFields.map { formField ->
                formField.formField
            }

        return updateresult.toSubmitFormResultUi(formFields)
    }
}

/**
 * Only the first matching field per property counts, so later duplicates are ignored. The as?
 * casts turn a value of the wrong type into the default instead of throwing; for example, an Email
 * field whose value is null gives "".
 */
private fun FormFieldSubmitData.toEmergencyContactSubmitData(
    contactId: String?,
    employeeId: String,
): EmergencyContactSubmitData {
    // For example, contactId "" gives id null, while "42" stays "42".
    val id: String? = if (contactId.isNotNullOrEmpty()) contactId else null

    // A Priority field that exists but is DisabledNoPost is treated like a missing one and gives
    // "".
    val priority: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.Priority &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val firstName: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.FirstName &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val lastName: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.LastName &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val relationship: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.Relationship &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    // primaryPhone is the only text property whose fallback is "H" rather than ""; it applies when
    // the field is missing, is DisabledNoPost, or holds a non-String value.
    val primaryPhone: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.PrimaryPhone &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: "H"

    val homePhone: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.HomePhone &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val workPhone: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.WorkPhone &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val workPhoneExt: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.WorkPhoneExt &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val mobilePhone: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.MobilePhone &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val pager: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.Pager &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    val email: String =
        formFields
            .firstOrNull {
                it.formField.propertyCode == FormField.PropertyCode.Email &&
                    it.formFieldMetadata.state != State.DisabledNoPost
            }
            ?.formField
            ?.value as? String ?: ""

    // as? binds tighter than ==, so this reads (value as? Boolean) == true; a missing, null or
    // non-Boolean value gives false.
    val useEmployeeContact: Boolean =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.UseEmployeeContact &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? Boolean == true

    // The address properties follow the same rule: first field not in DisabledNoPost, String value
    // or "".
    val address1: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.Address1 &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val address2: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.Address2 &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val city: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.City &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val state: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.State &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val zip: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.Zip &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val county: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.County &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val country: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.Country &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    val notes: String =
        formFields.firstOrNull {
            it.formField.propertyCode == FormField.PropertyCode.Notes &&
                it.formFieldMetadata.state != State.DisabledNoPost
        }
            ?.formField?.value as? String ?: ""

    // This filter does not skip DisabledNoPost entries, unlike the named properties above, so
    // every field with the Unknown code is handed to toSubmitData.
    val unknownFields =
        formFields.filter {
            it.formField.propertyCode == FormField.PropertyCode.Unknown
        }
    // with(SubmitFormMapping) brings that object's toSubmitData extension into scope for the list.
    val unknownFieldData = with(SubmitFormMapping) { unknownFields.toSubmitData() }
    // The analytics data is taken from the receiver as it is and is not filtered by field state.
    val draftValuesAnalytics = this.draftValuesAnalyticsData

    // originalWebPay is always false here, whatever the form holds.
    return EmergencyContactSubmitData(
        contactId = id,
        employeeId = employeeId,
        originalWebPay = false,
        priority = priority,
        firstName = firstName,
        lastName = lastName,
        relationship = relationship,
        primaryPhone = primaryPhone,
        homePhone = homePhone,
        workPhone = workPhone,
        workPhoneExt = workPhoneExt,
        mobilePhone = mobilePhone,
        pager = pager,
        email = email,
        useEmployeeContact = useEmployeeContact,
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zip = zip,
        county = county,
        country = country,
        notes = notes,
        taskPropertyValues = unknownFieldData,
        draftValuesAnalyticsData = draftValuesAnalytics,
    )
}
