/*
 * Test identifiers for the fillable-forms screen. Tag ids are fixed strings that all share the
 * "onboarding.fillable_forms." prefix. Text ids point at string resources, so a node is found by
 * its label instead.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R

object OnboardingFillableFormsTestIds {
    val scrollableContainer = NativeTestId.Tag("onboarding.fillable_forms.scrollable_container")
    val instructionText = NativeTestId.Tag("onboarding.fillable_forms.instruction_text")
    val getStartedButton = NativeTestId.Tag("onboarding.fillable_forms.get_started_button")

    val viewFormButton = NativeTestId.Tag("onboarding.fillable_forms.view_form_button")
    /**
     * Together with formButtonLabelPreview, this tells apart which label the viewFormButton node
     * shows.
     */
    val formButtonLabelView = NativeTestId.Text(
        R.string.onboarding_fillable_forms_view_form_button
    )
    val formButtonLabelPreview = NativeTestId.Text(
        R.string.onboarding_fillable_forms_preview_form_button
    )
    val formStatus = NativeTestId.Tag("onboarding.fillable_forms.form_status")

    /**
     * Every participant row uses these same name and status tags, so a single row is singled out
     * through participant(index).
     */
    val participantName = NativeTestId.Tag("onboarding.fillable_forms.participants.name")
    val participantStatus = NativeTestId.Tag("onboarding.fillable_forms.participants.status")

    /**
     * Builds a new tag on each call by appending the index, so participant(2) gives
     * "onboarding.fillable_forms.participants.2".
     */
    fun participant(index: Int) = NativeTestId.Tag("onboarding.fillable_forms.participants.$index")
}
