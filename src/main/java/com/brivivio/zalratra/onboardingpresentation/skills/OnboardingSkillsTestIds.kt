/*
 * Gathers the identifiers that UI tests use to find elements of the onboarding skills flow: the
 * skills list, the skill form, upload errors, the skill picker, the entry form fields and the edit
 * and delete menu items. Most entries are NativeTestId.Tag values keyed by a fixed
 * "onboarding.skills" string. The rest are NativeTestId.Text values built from string resource
 * ids. Renaming a tag here only works if the element that carries the tag is renamed too.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * As an object, each id is created once and shared by every reference.
 */
object OnboardingSkillsTestIds {
    // Skills screen
    val addSkillButton = NativeTestId.Tag("onboarding.skills.add_skill_button")
    val skillsScrollableContainer = NativeTestId.Tag("onboarding.skills.scrollable_container")
    /**
     * The explicit NativeTestId type exposes Text entries as the common base type, like the other
     * Text entries below.
     */
    val addSkillTitle: NativeTestId = NativeTestId.Text(R.string.onboarding_skills_add_skill)

    // Skill form screen
    val effectiveDateInput = NativeTestId.Tag("onboarding.skills.issued_date_input")

    val notesInput = NativeTestId.Tag("onboarding.skills.notes_input")
    val skillFormScrollableContainer = NativeTestId.Tag("onboarding.skills.form_scrollable_container")
    val editSkillTitle: NativeTestId = NativeTestId.Text(R.string.onboarding_skill_form_edit_skill)

    // Camera
    val maxUploadedFilesError: NativeTestId = NativeTestId.Text(
        R.string.onboarding_skill_upload_file_count_limit_error,
        formatArgs = *arrayOf(10)
    )
    /**
     * The format argument becomes part of the expected text, as with the file count error above. A
     * test matches only when the screen formats this resource with the same value.
     */
    val maxFileSizeError: NativeTestId = NativeTestId.Text(
        R.string.onboarding_skill_upload_file_size_limit_error,
        formatArgs = *arrayOf(15)
    )

    // Skill picker
    val skillPickerSearchInput = NativeTestId.Tag("onboarding.skills.skill_picker_search_input")
    val skillSelect = NativeTestId.Tag("onboarding.skills.skill_select")

    // Entry Form
    val courseNameInput = NativeTestId.Tag("onboarding.skills.form.course_name_input")
    val organizationInput = NativeTestId.Tag("onboarding.skills.form.organization_input")
    val completionDateInput = NativeTestId.Tag("onboarding.skills.form.completion_date_input")
    val countryInput = NativeTestId.Tag("onboarding.skills.form.country_input")
    val instructorInput = NativeTestId.Tag("onboarding.skills.form.instructor_input")
    val costInput = NativeTestId.Tag("onboarding.skills.form.cost_input")
    val proficiencySelect = NativeTestId.Tag("onboarding.skills.form.proficiency_select")
    val certificateNumberInput = NativeTestId.Tag("onboarding.skills.form.certificate_number_input")
    val expirationDateInput = NativeTestId.Tag("onboarding.skills.form.expiration_date_input")
    /**
     * This error is found by its resource text rather than a tag, so it can only be matched once
     * the message is shown.
     */
    val expirationDateBeforeEffectiveError: NativeTestId = NativeTestId.Text(R.string.onboarding_skill_form_expiration_date_error)
    val trainingHoursInput = NativeTestId.Tag("onboarding.skills.form.training_hours_input")
    val trainingScoreInput = NativeTestId.Tag("onboarding.skills.form.training_score_input")

    // DropDown Picker
    val proficiencyOption: NativeTestId = NativeTestId.Text(R.string.onboarding_skill_form_skill_proficiency_intermediate)

    val doneButton = NativeTestId.Tag("onboarding.skills.form.done_button")

    /**
     * The edit and delete items use the shared form dropdown strings, so they are matched by their
     * displayed text.
     */
    val editMenu: NativeTestId = NativeTestId.Text(R.string.onboarding_form_dropdown_item_edit)
    val deleteMenu: NativeTestId = NativeTestId.Text(R.string.onboarding_form_dropdown_item_delete)
}
