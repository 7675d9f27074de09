/*
 * Gathers test identifiers for the self-service profile screen: two are NativeTestId.Text values
 * built from string resources, and the rest come from FormsTestIds.getEditTextTestId given a field
 * name.
 */
package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormsTestIds

object OnboardingSelfServiceProfileTestIds {
    /**
     * This constant is private, so other code reaches the About Me field only through
     * aboutMeField.
     */
    private const val ABOUT_ME_FIELD_NAME = "About Me"
    val changePhotoMenuButton: NativeTestId = NativeTestId.Text(id = R.string.onboarding_self_service_profile_change_photo_label)
    val uploadedPhotoLabel: NativeTestId = NativeTestId.Text(id = R.string.onboarding_self_service_profile_your_photo_label)

    val aboutMeField: NativeTestId = FormsTestIds.getEditTextTestId(ABOUT_ME_FIELD_NAME)

    val shortTextBoxField = FormsTestIds.getEditTextTestId("Short text box")
    val longTextBoxField = FormsTestIds.getEditTextTestId("Long text box")
}
