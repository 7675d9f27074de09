/*
 * Defines the test identifiers for the onboarding UI components, which tests and composables both
 * read so that they agree on the same values. Most entries are fixed dotted tag strings under the
 * "onboarding.components" namespace. Others identify an element by a string resource id rather
 * than a tag. The functions build a tag for each item by appending a runtime label, file name or
 * prompt name to a fixed prefix, so the caller that tags an element and the test that looks it up
 * must pass the same value.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import com.brivivio.zalratra.corepresentation.R.string as CoreStringRes
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.directdeposit.InfoPrompt

/**
 * Being internal, these identifiers are visible only within this module.
 */
internal object OnboardingComponentsTestIds {

    // Task Item Card
    val taskItemCardTag = NativeTestId.Tag("onboarding.components.task_item_card")
    val completedBanner = NativeTestId.Tag("onboarding.components.completed_banner")
    val taskTitle = NativeTestId.Tag("onboarding.components.task_title")
    val taskTitleWithDueDays = NativeTestId.Tag("onboarding.components.task_title_with_due_days")
    val instructionalText = NativeTestId.Tag("onboarding.components.instructional_text")

    // Part status banners
    val inProgressTag = NativeTestId.Tag("onboarding.components.in_progress_tag")
    /**
     * Each status banner has its own tag, so a test can tell which of these banners is shown.
     */
    val pendingApprovalBanner = NativeTestId.Tag("onboarding.components.pending_approval_banner")
    val viewOnlyBanner = NativeTestId.Tag("onboarding.components.view_only_banner")
    val completedReadOnlyBanner = NativeTestId.Tag("onboarding.components.completed_read_only_banner")
    val optedOutBanner = NativeTestId.Tag("onboarding.components.opted_out_banner")

// Task Detail Screen
    val taskDetailEditButton = NativeTestId.Tag("onboarding.components.task_detail_edit_button")
    /**
     * The edit, complete and waive buttons on the task detail screen each get a separate tag.
     */
    val taskDetailCompleteButton = NativeTestId.Tag("onboarding.components.task_detail_complete_button")
    val taskDetailWaiveButton = NativeTestId.Tag("onboarding.components.task_detail_waive_button")
    val blockedTaskHelpTitle = NativeTestId.Tag("onboarding.components.blocked_task_help_title")
    val blockedTaskHelpSubtitle = NativeTestId.Tag("onboarding.components.blocked_task_help_subtitle")
    val blockedTaskCloseButton = NativeTestId.Tag("onboarding.components.blocked_task_close_button")

    // Form Screen
    const val DROPDOWN_PICKER_ITEM_TAG_PREFIX = "onboarding.components.dropdown_picker_item"
    /**
     * Both picker prefixes are public constants, so code outside the builder functions can build
     * the same tag strings or match them by prefix.
     */
    const val MULTISELECT_PICKER_ITEM_TAG_PREFIX = "onboarding.components.multiselect_picker_item"

    /**
     * These three answer options are identified by string resource id, not by a tag string.
     */
    val dropdownOptionNo = NativeTestId.Text(id = R.string.onboarding_form_field_yes_no_prefer_option_no)
    val dropdownOptionYes = NativeTestId.Text(id = R.string.onboarding_form_field_yes_no_prefer_option_yes)
    val dropdownOptionNoAnswer = NativeTestId.Text(id = R.string.onboarding_form_field_yes_no_prefer_option_prefer_not_to_say)

    val dropdownPickerTopBar = NativeTestId.Tag("onboarding.components.dropdown_picker_top_bar")
    val dropdownMenuButton = NativeTestId.Tag("onboarding.components.dropdown_menu_button")
    val dropdownMenuItem = NativeTestId.Tag("onboarding.components.dropdown_menu_item")
    val dropdownMenuEdit = NativeTestId.Text(id = R.string.onboarding_form_dropdown_item_edit)
    val dropdownMenuDelete = NativeTestId.Text(id = R.string.onboarding_form_dropdown_item_delete)

    /**
     * The file browser tags sit under a deeper "form" segment than the other form entries.
     */
    val fileBrowserButton = NativeTestId.Tag("onboarding.components.form.file_browser_button")
    val fileBrowserError = NativeTestId.Tag("onboarding.components.form.file_browser_error")

    /**
     * The tag is the prefix and the label joined by a dot. For example, the label "Yes" gives
     * "onboarding.components.dropdown_picker_item.Yes". Two items with the same label get the same
     * tag.
     */
    fun getDropDownPickerItem(label: String) =
        NativeTestId.Tag("$DROPDOWN_PICKER_ITEM_TAG_PREFIX.$label")

    fun getMultiSelectPickerItem(label: String) =
        NativeTestId.Tag("$MULTISELECT_PICKER_ITEM_TAG_PREFIX.$label")

    /**
     * The file name is appended unchanged, dots included. For example, "id.pdf" gives
     * "onboarding.components.form.file_upload_delete_button.id.pdf".
     */
    fun getFileUploadDeleteButton(fileName: String) =
        NativeTestId.Tag("onboarding.components.form.file_upload_delete_button.$fileName")

    fun getFileUploadError(fileName: String) =
        NativeTestId.Tag("onboarding.components.form.file_upload_error.$fileName")

    /**
     * This uses the same per-file scheme as the delete and error tags, so one file name can locate
     * all three elements.
     */
    fun getFileUploaded(fileName: String) =
        NativeTestId.Tag("onboarding.components.form.file_uploaded.$fileName")

    val optOutCheckBox = NativeTestId.Tag("onboarding.components.opt_out_checkbox")

    // Info Prompt
    val infoPromptCloseButton = NativeTestId.Tag("onboarding.components.info_prompt_close_button")
    /**
     * The tag ends with the prompt's name value, so changing that name changes the tag.
     */
    fun getInfoPromptScreen(prompt: InfoPrompt) = NativeTestId.Tag("onboarding.components.info_prompt_screen.${prompt.name}")

    // Form Components
    val requiredLabel = NativeTestId.Text(CoreStringRes.form_field_required, true)

    // Part Detail Components
    fun getMultiSelectChip(label: String) = NativeTestId.Tag("onboarding.components.multiselect_chip.$label")
    /**
     * The label keeps the tags apart when a screen shows several add-item buttons.
     */
    fun getAddItemButton(label: String) =
        NativeTestId.Tag("onboarding.components.add_item_button.$label")

    // Unsaved changes dialog
    val unsavedChangesDialog = NativeTestId.Tag("onboarding.components.unsaved_changes_dialog")
    /**
     * Each dialog action has its own tag, separate from the dialog's own tag.
     */
    val continueEditingButton = NativeTestId.Tag("onboarding.components.continue_editing_button")
    val discardChangesButton = NativeTestId.Tag("onboarding.components.discard_changes_button")
}
