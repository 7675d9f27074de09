/*
 * Holds fixed NativeTestId values that name elements of the punch feature's screens. These cover
 * the punch card, the add-punch flow steps, the location and camera permission prompts, the pager
 * tabs, the activity and error lists, the correction form and detail, and the status screens. Ids
 * come in two forms: Tag wraps a dot-separated key grouped by screen prefix, and Text wraps a
 * string resource id or, in one case, a literal string. Indexed questions, answers and notes come
 * from functions that append the index to a fixed prefix. The object holds only immutable vals, so
 * there is no shared mutable state or call order.
 */
package com.brivivio.zalratra.punchv2

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

/**
 * As a Kotlin object, each property is created once, when the object is first accessed, and the
 * same instance is returned on every later read.
 */
object PunchV2TestIds {
    /**
     * Punch card tags share the "punch_card." prefix, with a final segment naming the element.
     */
    val punchCardRoot = NativeTestId.Tag("punch_card.root_view")
    val punchCardDefaultOption = NativeTestId.Tag("punch_card.default_option")
    val punchCardOtherOption = NativeTestId.Tag("punch_card.other_option")
    val punchCardErrors = NativeTestId.Tag("punch_card.view_activities")
    val punchCardActivities = NativeTestId.Tag("punch_card.view_errors")

    /**
     * The next and submit buttons use this module's R, while saveButton uses the corepresentation
     * module's R, so its resource id lives in that module.
     */
    val nextButton = NativeTestId.Text(R.string.punch_button_next)
    val saveButton = NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.punch_button_save)
    val submitButton = NativeTestId.Text(R.string.punch_button_submit)

    /**
     * The location permission buttons are identified by their label resources, not by tags, so
     * each id follows the resource it names.
     */
    val enableLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_enable)
    val enableFineLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_enable_precise_location)
    val enableLocationServicesSettingsButton =
        NativeTestId.Text(R.string.punch_location_permissions_button_go_to_settings)
    val skipFineLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_try_anyway)
    val skipLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_skip)

    /**
     * Add-flow tags share the "punch_flow." prefix, with each step adding its own segment such as
     * "note_step" or "photo_step".
     */
    val addFlowTimeBanner = NativeTestId.Tag("punch_flow.time_banner")

    /**
     * Each step has its own ".loaded" tag, and the attestation and prompt steps also have ".error"
     * tags, so the loaded and error states carry distinct keys.
     */
    val addFlowNoteStepLoaded = NativeTestId.Tag("punch_flow.note_step.loaded")
    val addFlowNoteStepCostCenters = NativeTestId.Tag("punch_flow.note_step.cost_centers")
    val addFlowNoteStepNoteInput = NativeTestId.Tag("punch_flow.note_step.note")
    /**
     * Unlike its neighbours, this id is a Text built from the punch_note_label resource rather
     * than a tag.
     */
    val addFlowNoteStepNoteRequired = NativeTestId.Text(R.string.punch_note_label)

    val addFlowAttestationStepLoaded = NativeTestId.Tag("punch_flow.attestation_step.loaded")
    val addFlowAttestationStepError = NativeTestId.Tag("punch_flow.attestation_step.error")
    val addFlowAttestationStepCallout = NativeTestId.Tag("punch_flow.attestation_step.call_out")
    /**
     * Builds a new tag on each call by appending the index as the last segment, e.g. index 2 gives
     * "punch_flow.attestation_step.question.2"; any Int, including negatives, is accepted
     * unchecked.
     */
    fun addFlowAttestationStepQuestionFor(index: Int) = NativeTestId.Tag("punch_flow.attestation_step.question.$index")
    fun addFlowAttestationStepAnswerFor(index: Int) = NativeTestId.Tag("punch_flow.attestation_step.answer.$index")
    fun addFlowAttestationStepNoteFor(index: Int) = NativeTestId.Tag("punch_flow.attestation_step.note.$index")

    val addFlowPromptStepLoaded = NativeTestId.Tag("punch_flow.prompt_step.loaded")
    val addFlowPromptStepError = NativeTestId.Tag("punch_flow.prompt_step.error")
    val addFlowPromptStepCallout = NativeTestId.Tag("punch_flow.prompt_step.call_out")
    /**
     * Uses the same index scheme as the attestation step, but the prompt step has no per-index
     * note function.
     */
    fun addFlowPromptStepQuestionFor(index: Int) = NativeTestId.Tag("punch_flow.prompt_step.question.$index")
    fun addFlowPromptStepAnswerFor(index: Int) = NativeTestId.Tag("punch_flow.prompt_step.answer.$index")

    val addFlowPermissionScreen = NativeTestId.Tag("punch_flow.permission_step.root_view")
    val addFlowPhotoScreen = NativeTestId.Tag("punch_flow.photo_step.root_view")
    /**
     * The photo-step texts all come from the corepresentation module's camera resources.
     */
    val addFlowPhotoRequired = NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.camera_photo_required)
    val addFlowCameraAccessRequired = NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.camera_access_message)
    val addFlowPhotoGoToSettingsButton =
        NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.camera_go_to_settings)
    val addFlowPhotoTakePhotoButton =
        NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.camera_take_photo)
    val addFlowPhotoTakePhotoAndSubmitButton =
        NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.camera_take_photo_and_submit)

    /**
     * The map location buttons use their own resources, separate from the punch-flow location
     * buttons above.
     */
    val enableMapLocationServicesButton =
        NativeTestId.Text(R.string.punch_map_location_permissions_button_enable_location)
    val enableMapLocationSettingsButton =
        NativeTestId.Text(R.string.punch_map_location_permissions_button_go_to_settings)
    val skipMapLocationServicesButton =
        NativeTestId.Text(R.string.punch_map_location_permissions_button_close)

    /**
     * Tab tags share the "punch_pager.tab." prefix, with one tag per tab.
     */
    val tabPunch = NativeTestId.Tag("punch_pager.tab.punch")
    val tabErrors = NativeTestId.Tag("punch_pager.tab.errors")
    val tabActivities = NativeTestId.Tag("punch_pager.tab.activities")

    // Punch Tab
    val enabledMapContent = NativeTestId.Tag("punch.punch.content.map.enabled")
    val disabledMapContent = NativeTestId.Tag("punch.punch.content.map.disabled")

    /**
     * Action keys extend the "punch.punch.content.map." prefix, and the settings variant adds a
     * further ".settings" segment to the enable key.
     */
    val mapContentEnableButton = NativeTestId.Tag("punch.punch.content.map.action.enable")
    val mapContentEnableSettingsButton = NativeTestId.Tag("punch.punch.content.map.action.enable.settings")
    val mapContentHideButton = NativeTestId.Tag("punch.punch.content.map.action.hide")
    /**
     * Unlike the other Text ids, this one is built from a fixed string instead of a string
     * resource.
     */
    val mapContentHideConfirmButton = NativeTestId.Text("Hide Map")

    // Activity Tab
    val activitiesContentEmpty = NativeTestId.Tag("punch.activities.content.empty")
    val activitiesContentLoaded = NativeTestId.Tag("punch.activities.content.loaded")
    val activitiesContentError = NativeTestId.Tag("punch.activities.content.error")
    val activitiesAddCorrectionButton = NativeTestId.Tag("punch.activities.action.add_correction")

    /**
     * Day-level ids use "item.day." and sit apart from the per-activity "item." ids below.
     */
    val activityDayContainer = NativeTestId.Tag("punch.activities.item.day.container")
    val activityDayDate = NativeTestId.Tag("punch.activities.item.day.date")
    val activityDayEmptyAdd = NativeTestId.Tag("punch.activities.item.day.empty.add")

    val activityItemContainer = NativeTestId.Tag("punch.activities.item.container")
    val activityItemType = NativeTestId.Tag("punch.activities.item.type")
    val activityItemCostCenters = NativeTestId.Tag("punch.activities.item.cost_centers")
    val activityItemTime = NativeTestId.Tag("punch.activities.item.time")

    // Correction Form
    val correctionFormLoaded = NativeTestId.Tag("punch.correction_form.loaded")
    val correctionFormErrorBanner = NativeTestId.Tag("punch.correction_form.error_banner")

    val correctionFormPunchType = NativeTestId.Tag("punch.correction_form.field.punch_type")
    /**
     * Each form field has a Tag for the field, plus a Text for its placeholder resource where one
     * exists.
     */
    val correctionFormPunchTypePlaceholder =
        NativeTestId.Text(R.string.punch_punch_view_form_type_selection_header)

    val correctionFormDate = NativeTestId.Tag("punch.correction_form.field.date")
    val correctionFormDatePlaceholder =
        NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.components_input_date_placeholder)

    val correctionFormTime = NativeTestId.Tag("punch.correction_form.field.time")
    val correctionFormTimePlaceholder =
        NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.components_input_time_placeholder)

    val correctionFormCostCenters = NativeTestId.Tag("punch.correction_form.field.cost_centers")
    val correctionFormRequestComment =
        NativeTestId.Tag("punch.correction_form.field.request_comment")
    val correctionFormPunchNote = NativeTestId.Tag("punch.correction_form.field.punch_note")

    val correctionFormSubmitButton = NativeTestId.Tag("punch.correction_form.action.submit")

    // Correction Created Snack
    val correctionCreatedSnack =
        NativeTestId.Text(R.string.punch_punch_view_punch_submitted_snackbar)

    // Correction Cancelled Snack
    val correctionCancelledSnack =
        NativeTestId.Text(R.string.punch_view_correction_cancel_success)


    // Correction Detail
    val correctionDetailCancel =
        NativeTestId.Text(R.string.punch_view_correction_button_cancel)
    /**
     * Text of the positive button in the cancel dialog, paired with correctionDetailCancel above.
     */
    val correctionDetailCancelConfirm =
        NativeTestId.Text(R.string.punch_view_correction_cancel_dialog_button_positive)

    /**
     * Taken from the corepresentation module's resources, like the other shared-component texts.
     */
    val pendingCorrectionLabel =
        NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.punch_activity_correction_pending_edit)

    // Errors Tab
    val errorsContentEmpty = NativeTestId.Tag("punch.errors.content.empty")
    /**
     * The errors tab uses the same empty, loaded and error triple as the activities tab.
     */
    val errorsContentLoaded = NativeTestId.Tag("punch.errors.content.loaded")
    val errorsContentError = NativeTestId.Tag("punch.errors.content.error")

    // Punch Screen Page
    val pageContentEmpty = NativeTestId.Tag("punch.page.content.empty")
    val pageContentLoaded = NativeTestId.Tag("punch.page.content.loaded")

    val pageContentRecentPunchesCard = NativeTestId.Tag("punch.page.content.card.recent_punches")

    val disconnectedBanner = NativeTestId.Tag("punch.disconnected_banner")
    /**
     * This key has no "punch." prefix, unlike the other screen-level tags.
     */
    val offlinePunchSuccessScreen = NativeTestId.Tag("offline_punch_success_screen")

    /**
     * The dismiss text comes from the corepresentation dialog resources.
     */
    val dismissButton = NativeTestId.Text(com.brivivio.zalratra.corepresentation.R.string.dialog_dismiss_button_text)

    /**
     * The failure screen tag sits directly under the "punch." prefix.
     */
    val failureScreen = NativeTestId.Tag("punch.failure.screen")
}
