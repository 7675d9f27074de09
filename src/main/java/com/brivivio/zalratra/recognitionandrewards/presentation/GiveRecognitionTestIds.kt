/*
 * Collects the identifiers that tests use to find elements of the give-recognition screen and of
 * its two boost steps. Most entries wrap a fixed dotted string in NativeTestId.Tag. Three wrap a
 * string resource id in NativeTestId.Text instead, so those elements are matched by the text they
 * show. The two nested objects keep the boost ids under prefixes of their own, and none of the
 * entries holds state or needs a call order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Being internal, these ids can be reached only from inside this module, and as a Kotlin object
 * every value is built once and then shared.
 */
internal object GiveRecognitionTestIds {
    /**
     * Each screen-level tag below starts with this exact string and adds one more dotted segment,
     * so renaming it means editing every such string by hand.
     */
    val giveRecognitionScreen = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen")
    val selectOriginatorButton =
        NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.select_originator_button")
    val selectRecipientsButton =
        NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.select_recipients_button")
    val selectedRecipientsChip = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.selected_recipients_chip")
    val ccRecipientsButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.cc_recipients_button")
    val selectCcRecipientsButton =
        NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.select_cc_recipients_button")
    val badge = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.badge")
    val giveRecognitionAddAttachmentButton =
        NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.add_button")
    val giveRecognitionScreenCloseButton =
        NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.close_button")
    val noteTextField = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.note_text_field")
    val noteTextErrorMessage = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.note_text_error_message")
    val rewardChipButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.reward_chip_button")
    val summaryWithBalance = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.summary_with_balance")
    val boostButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.boost_button")
    val privacyButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.privacy_button")
    val privacySelectionContent = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.privacy_selection_content")
    /**
     * Identified by the text of this string resource rather than a tag, so the match follows
     * whatever that resource resolves to on the device.
     */
    val privacySelectionPublicButton =
        NativeTestId.Text(id = R.string.rnr_give_recognition_button_public_visibility)
    val privacySelectionPrivateButton =
        NativeTestId.Text(id = R.string.rnr_give_recognition_button_private_visibility)
    val refineButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.refine_button")
    val sendButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.send_button")
    val discardDialog = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.discard_dialog")
    /**
     * The dialog's buttons sit one segment deeper, under the discard_dialog tag.
     */
    val discardDialogConfirmButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.discard_dialog.confirm_button")
    val discardDialogCancelButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.discard_dialog.cancel_button")
    val errorBanner = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.error_banner")
    /**
     * Refers to a warning through its string resource, while the empty-comment error on the next
     * line is found by a tag.
     */
    val missingFieldsErrorText =
        NativeTestId.Text(R.string.rnr_give_recognition_empty_warning)
    val emptyCommentError = NativeTestId.Tag("recognition_and_rewards.give_recognition.screen.empty_comment_error")

    /**
     * Tags for the boost step drop the ".screen" segment and use "give_recognition.boost" as their
     * prefix.
     */
    object BoostRecognition {
        val content = NativeTestId.Tag("recognition_and_rewards.give_recognition.boost.content")
        val title = NativeTestId.Tag("recognition_and_rewards.give_recognition.boost.title")
        val amountInput = NativeTestId.Tag("recognition_and_rewards.give_recognition.boost.amount_input")
        val confirmButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.boost.confirm_button")
    }

    /**
     * Tags for confirming a boost share the "give_recognition.confirm_boost" prefix, which is kept
     * apart from the boost step above.
     */
    object ConfirmBoost {
        val content = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.content")
        val title = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.title")
        val avatarsRow = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.avatars_row")
        val message = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.message")
        /**
         * The view-more and view-less buttons have separate tags, so a test can check which of the
         * two is shown.
         */
        val viewMoreButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.view_more_button")
        val viewLessButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.view_less_button")
        val recognizeButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.recognize_button")
        val cancelButton = NativeTestId.Tag("recognition_and_rewards.give_recognition.confirm_boost.cancel_button")
    }
}
