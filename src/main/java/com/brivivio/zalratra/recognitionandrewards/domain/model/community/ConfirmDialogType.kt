/*
 * Describes the confirmation dialogs of the recognition detail screen. Each variant supplies four
 * string resources: title, subtitle and the two action labels. Stateless prompts are singleton
 * objects. Report and AddCustomComment are data classes that carry the text the prompt concerns,
 * so a caller keeps the pending text together with the dialog it chose. Recognition and Comment
 * share one subtitle and one cancel label, so editing either resource changes both dialogs.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Because the members are typed as StringResource rather than the wider UiText, every variant must
 * give a resource id, not literal text.
 */
sealed interface ConfirmDialogType {
    val title: UiText.StringResource
    val subtitle: UiText.StringResource
    val primaryActionText: UiText.StringResource
    val secondaryActionText: UiText.StringResource

    /**
     * Holds no state, so a single object serves every attachment-removal prompt.
     */
    data object RemoveAttachment : ConfirmDialogType {
        override val title = UiText.StringResource(R.string.rnr_recognition_detail_remove_attachment_dialog_title)
        override val subtitle = UiText.StringResource(R.string.rnr_recognition_detail_remove_attachment_dialog_subtitle)
        override val primaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_remove_attachment_dialog_primary_action)
        override val secondaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_remove_attachment_dialog_secondary_action)
    }

    /**
     * Keeps the report text that the discard prompt is about; as a data class, two Report values
     * are equal only when their texts match.
     */
    data class Report(val textToReport: String) : ConfirmDialogType {
        override val title = UiText.StringResource(R.string.rnr_recognition_detail_discard_report_dialog_title)
        override val subtitle = UiText.StringResource(R.string.rnr_recognition_detail_discard_report_dialog_subtitle)
        override val primaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_discard_report_dialog_confirm)
        override val secondaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_discard_report_dialog_cancel)
    }

    /**
     * Carries the comment text that the discard prompt concerns; equality and copy follow that
     * text.
     */
    data class AddCustomComment(val comment: String) : ConfirmDialogType {
        override val title = UiText.StringResource(R.string.rnr_recognition_detail_discard_add_custom_comment_dialog_title)
        override val subtitle = UiText.StringResource(R.string.rnr_recognition_detail_discard_add_custom_comment_dialog_subtitle)
        override val primaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_discard_add_custom_comment_dialog_confirm)
        override val secondaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_discard_add_custom_comment_dialog_cancel)
    }

    /**
     * CommunityReactionOrigin.Impression also returns this object, so changing these strings
     * changes the prompt for impressions too.
     */
    data object Recognition : ConfirmDialogType {
        override val title = UiText.StringResource(R.string.rnr_recognition_detail_delete_recognition_dialog_title)
        override val subtitle = UiText.StringResource(R.string.rnr_recognition_detail_delete_dialog_subtitle)
        override val primaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_delete_recognition_dialog_confirm)
        override val secondaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_delete_dialog_cancel)
    }

    /**
     * Differs from Recognition only in its title and confirm label.
     */
    data object Comment : ConfirmDialogType {
        override val title = UiText.StringResource(R.string.rnr_recognition_detail_delete_comment_dialog_title)
        override val subtitle = UiText.StringResource(R.string.rnr_recognition_detail_delete_dialog_subtitle)
        override val primaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_delete_comment_dialog_confirm)
        override val secondaryActionText = UiText.StringResource(R.string.rnr_recognition_detail_delete_dialog_cancel)
    }
}
