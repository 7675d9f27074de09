/*
 * Collects the identifiers that UI tests use to find elements of the punch feature, as
 * NativeTestId values of two kinds: Tag, built from a fixed string, and Text, built from a string
 * resource id or, in one case, a literal string. All of them sit on one stateless object. Kotlin
 * creates the vals on first access to the object, and every caller then shares them. The few
 * functions build a new tag on each call by appending an index, so a test can pick out one item
 * from a repeated list.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Each id is just its string or resource reference. Changing a tag string here changes what every
 * test using that id looks for.
 */
object PunchTestIds {

  // Punch card
  val punchCardRoot = NativeTestId.Tag("punch_card.root_view")
  val punchCardDefaultOption = NativeTestId.Tag("punch_card.default_option")
  val punchCardOtherOption = NativeTestId.Tag("punch_card.other_option")
  val punchCardErrors = NativeTestId.Tag("punch_card.view_activities")
  val punchCardActivities = NativeTestId.Tag("punch_card.view_errors")

  // Shared
  val nextButton = NativeTestId.Text(R.string.punch_button_next)
  /**
   * saveButton takes its resource through CoreR, while the Next and Submit buttons use R. Moving
   * or renaming its string means editing the corepresentation module's resources instead.
   */
  val saveButton = NativeTestId.Text(CoreR.string.punch_button_save)
  val submitButton = NativeTestId.Text(R.string.punch_button_submit)
  /**
   * The location permission buttons are Text ids keyed by resource id, not tags. They follow
   * whichever string resource is named here.
   */
  val enableLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_enable)
  val enableFineLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_enable_precise_location)
  val enableLocationServicesSettingsButton = NativeTestId.Text(R.string.punch_location_permissions_button_go_to_settings)
  val skipFineLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_try_anyway)
  val skipLocationServicesButton = NativeTestId.Text(R.string.punch_location_permissions_button_skip)
  val enableLocationForecastingPromptButton = NativeTestId.Text(R.string.punch_location_forecasting_primary_button_text)
  val skipLocationForecastingPromptButton = NativeTestId.Text(R.string.punch_location_forecasting_secondary_button_text)

  // Add flow
  val addFlowTimeBanner = NativeTestId.Tag("punch_flow.time_banner")
  val addFlowNoteStepLoaded = NativeTestId.Tag("punch_flow.note_step.loaded")
  val addFlowNoteStepCostCenters = NativeTestId.Tag("punch_flow.note_step.cost_centers")
  val addFlowNoteStepNoteInput = NativeTestId.Tag("punch_flow.note_step.note")
  /**
   * The note requirement is checked by the note label resource as a Text id. It has no tag of its
   * own, unlike the other note step ids.
   */
  val addFlowNoteStepNoteRequired = NativeTestId.Text(R.string.punch_note_label)
  val addFlowAttestationStepLoaded = NativeTestId.Tag("punch_flow.attestation_step.loaded")
  val addFlowAttestationStepError = NativeTestId.Tag("punch_flow.attestation_step.error")
  val addFlowAttestationStepCallout = NativeTestId.Tag("punch_flow.attestation_step.call_out")
  /**
   * The index is placed into the tag as written. For example, addFlowAttestationStepQuestionFor(2)
   * gives "punch_flow.attestation_step.question.2". There is no range check, so any Int, even a
   * negative one, yields a string.
   */
  fun addFlowAttestationStepQuestionFor(index: Int) = NativeTestId.Tag("punch_flow.attestation_step.question.$index")
  fun addFlowAttestationStepAnswerFor(index: Int) = NativeTestId.Tag("punch_flow.attestation_step.answer.$index")
  fun addFlowAttestationStepNoteFor(index: Int) = NativeTestId.Tag("punch_flow.attestation_step.note.$index")
  val addFlowPromptStepLoaded = NativeTestId.Tag("punch_flow.prompt_step.loaded")
  val addFlowPromptStepError = NativeTestId.Tag("punch_flow.prompt_step.error")
  val addFlowPromptStepCallout = NativeTestId.Tag("punch_flow.prompt_step.call_out")
  /**
   * The prompt step helpers follow the same pattern: addFlowPromptStepAnswerFor(0) gives
   * "punch_flow.prompt_step.answer.0". The prompt step has no per-index note helper, unlike the
   * attestation step.
   */
  fun addFlowPromptStepQuestionFor(index: Int) = NativeTestId.Tag("punch_flow.prompt_step.question.$index")
  fun addFlowPromptStepAnswerFor(index: Int) = NativeTestId.Tag("punch_flow.prompt_step.answer.$index")
  val addFlowPermissionScreen = NativeTestId.Tag("punch_flow.permission_step.root_view")

  /**
   * This tag uses underscores and no dots, unlike its neighbours, so any code matching it must use
   * this exact form.
   */
  val addFlowPunchTypeSelectionRoot = NativeTestId.Tag("punch_flow_punchtype_selection_container")

  val addFlowPhotoScreen = NativeTestId.Tag("punch_flow.photo_step.root_view")

  /**
   * All five photo step ids come from CoreR camera strings, not from R.
   */
  val addFlowPhotoRequired = NativeTestId.Text(CoreR.string.camera_photo_required)
  val addFlowCameraAccessRequired = NativeTestId.Text(CoreR.string.camera_access_message)
  val addFlowPhotoGoToSettingsButton = NativeTestId.Text(CoreR.string.camera_go_to_settings)
  val addFlowPhotoTakePhotoButton = NativeTestId.Text(CoreR.string.camera_take_photo)
  val addFlowPhotoTakePhotoAndSubmitButton = NativeTestId.Text(CoreR.string.camera_take_photo_and_submit)

  // Map
  val enableMapLocationServicesButton = NativeTestId.Text(R.string.punch_map_location_permissions_button_enable_location)
  val enableMapLocationSettingsButton = NativeTestId.Text(R.string.punch_map_location_permissions_button_go_to_settings)
  val skipMapLocationServicesButton = NativeTestId.Text(R.string.punch_map_location_permissions_button_close)

  /**
   * The pager tabs share the "punch_pager.tab." prefix. The assistant button tag "chat_bot" has no
   * punch prefix at all.
   */
  val tabPunch = NativeTestId.Tag("punch_pager.tab.punch")
  val aiAssistantButton = NativeTestId.Tag("chat_bot")
  val tabErrors = NativeTestId.Tag("punch_pager.tab.errors")
  val tabActivities = NativeTestId.Tag("punch_pager.tab.activities")

  /**
   * The enabled and disabled map tags differ only in their last segment, so a test can tell the
   * two map states apart by tag alone.
   */
  val enabledMapContent = NativeTestId.Tag("punch.punch.content.map.enabled")
  val disabledMapContent = NativeTestId.Tag("punch.punch.content.map.disabled")
  val mapContentEnableButton = NativeTestId.Tag("punch.punch.content.map.action.enable")
  val mapContentEnableSettingsButton = NativeTestId.Tag("punch.punch.content.map.action.enable.settings")
  val mapContentHideButton = NativeTestId.Tag("punch.punch.content.map.action.hide")
  /**
   * This is the only Text id built from a literal string rather than a resource id. It carries
   * that exact text instead of a resource reference.
   */
  val mapContentHideConfirmButton = NativeTestId.Text("Hide Map")

  val activitiesContentEmpty = NativeTestId.Tag("punch.activities.content.empty")
  val activitiesContentLoaded = NativeTestId.Tag("punch.activities.content.loaded")
  val activitiesContentError = NativeTestId.Tag("punch.activities.content.error")
  val activitiesAddCorrectionButton = NativeTestId.Tag("punch.activities.action.add_correction")
  /**
   * These are single values, not functions. One id stands for every day row and every activity
   * row, unlike the indexed helpers of the add flow.
   */
  val activityDayContainer = NativeTestId.Tag("punch.activities.item.day.container")
  val activityDayDate = NativeTestId.Tag("punch.activities.item.day.date")
  val activityDayEmptyAdd = NativeTestId.Tag("punch.activities.item.day.empty.add")
  val activityItemContainer = NativeTestId.Tag("punch.activities.item.container")
  val activityItemType = NativeTestId.Tag("punch.activities.item.type")
  val activityItemCostCenters = NativeTestId.Tag("punch.activities.item.cost_centers")
  val activityItemTime = NativeTestId.Tag("punch.activities.item.time")

  val correctionFormLoaded = NativeTestId.Tag("punch.correction_form.loaded")
  val correctionFormErrorBanner = NativeTestId.Tag("punch.correction_form.error_banner")
  val correctionFormPunchType = NativeTestId.Tag("punch.correction_form.field.punch_type")
  val correctionFormPunchTypePlaceholder = NativeTestId.Text(R.string.punch_punch_view_form_type_selection_header)
  /**
   * Date and time each pair a field Tag with a Text placeholder from CoreR, and punch type pairs
   * with a placeholder from R. A test can address either the field or its placeholder wording.
   */
  val correctionFormDate = NativeTestId.Tag("punch.correction_form.field.date")
  val correctionFormDatePlaceholder = NativeTestId.Text(CoreR.string.components_input_date_placeholder)
  val correctionFormTime = NativeTestId.Tag("punch.correction_form.field.time")
  val correctionFormTimePlaceholder = NativeTestId.Text(CoreR.string.components_input_time_placeholder)
  val correctionFormCostCenters = NativeTestId.Tag("punch.correction_form.field.cost_centers")
  val correctionFormRequestComment = NativeTestId.Tag("punch.correction_form.field.request_comment")
  val correctionFormPunchNote = NativeTestId.Tag("punch.correction_form.field.punch_note")
  val correctionFormSubmitButton = NativeTestId.Tag("punch.correction_form.action.submit")
  /**
   * correctionCreatedSnack reuses the punch submission snackbar string. It is the same resource a
   * normal punch submission would show under that name.
   */
  val correctionCreatedSnack = NativeTestId.Text(R.string.punch_punch_view_punch_submitted_snackbar)
  val correctionCancelledSnack = NativeTestId.Text(R.string.punch_view_correction_cancel_success)
  val correctionDetailCancel = NativeTestId.Text(R.string.punch_view_correction_button_cancel)
  val correctionDetailCancelConfirm = NativeTestId.Text(R.string.punch_view_correction_cancel_dialog_button_positive)
  val pendingCorrectionLabel = NativeTestId.Text(CoreR.string.punch_activity_correction_pending_edit)

  /**
   * Errors, activities and page content each use an empty/loaded (and, for errors and activities,
   * error) tag set under a shared prefix.
   */
  val errorsContentEmpty = NativeTestId.Tag("punch.errors.content.empty")
  val errorsContentLoaded = NativeTestId.Tag("punch.errors.content.loaded")
  val errorsContentError = NativeTestId.Tag("punch.errors.content.error")

  val pageContentEmpty = NativeTestId.Tag("punch.page.content.empty")
  val pageContentLoaded = NativeTestId.Tag("punch.page.content.loaded")
  val pageContentRecentPunchesCard = NativeTestId.Tag("punch.page.content.card.recent_punches")

  val disconnectedBanner = NativeTestId.Tag("punch.disconnected_banner")

  // Offline punch success screen
  val offlinePunchSuccessScreen = NativeTestId.Tag("offline_punch_success_screen")
  /**
   * dismissButton comes from a generic CoreR dialog string, so its id is not limited to the
   * offline success screen it is grouped with.
   */
  val dismissButton = NativeTestId.Text(CoreR.string.dialog_dismiss_button_text)

  // Failure screen
  val failureScreen = NativeTestId.Tag("punch.failure.screen")
}
