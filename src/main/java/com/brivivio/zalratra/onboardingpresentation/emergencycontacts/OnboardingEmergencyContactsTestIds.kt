/*
 * Holds test identifiers for the onboarding emergency contacts screen. The content, add-contact
 * and submit buttons use fixed tags, and the add-first prompt is found by its string resource
 * text. The form field ids are built by FormsTestIds from field label text.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormsTestIds

object OnboardingEmergencyContactsTestIds {
    val emergencyContactsContent = NativeTestId.Tag("onboarding.emergency_contacts.content")

    val addContactButton = NativeTestId.Tag("onboarding.emergency_contacts.add_contact_button")
    val addFirstContactButtonText: NativeTestId = NativeTestId.Text(
        R.string.onboarding_emergency_contacts_add_first
    )

    /**
     * These ids come from the literal label text, so changing a label string here changes the id.
     */
    val firstNameField: NativeTestId = FormsTestIds.getEditTextTestId("First Name")
    val firstNameFieldError: NativeTestId = FormsTestIds.getFieldErrorTestId("First Name")
    val lastNameField: NativeTestId = FormsTestIds.getEditTextTestId("Last Name")

    val submitButton = NativeTestId.Tag("onboarding.emergency_contacts.submit_button")
}
