/*
 * Holds a fixed set of NativeTestId values, one per named element, created together when the
 * object is first accessed, as Kotlin does for object declarations. Every property except
 * closeButton wraps a literal string key in NativeTestId.Tag. closeButton instead wraps a string
 * resource reference in NativeTestId.ContentDescription. Most keys follow a dotted prefix.name
 * pattern under either ai_assistant.chat or chat_bot, while a few are written as key=value
 * strings. The object keeps no state beyond these read-only vals, so callers can reference them in
 * any order.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object AiAssistantTestIds {
    /**
     * These five keys and loadingBubble use the ai_assistant.chat prefix, while the other dotted
     * keys use chat_bot. A key under the other prefix is a different string, so copy the prefix
     * exactly when adding a neighbour.
     */
    val searchBar = NativeTestId.Tag("ai_assistant.chat.search_bar")
    val sendButton = NativeTestId.Tag("ai_assistant.chat.send_button")
    val recommendedQuestionsBar = NativeTestId.Tag("ai_assistant.chat.recommended_questions_bar")
    val questionInputView = NativeTestId.Tag("ai_assistant.chat.question_input_view")
    val feedbackButtons = NativeTestId.Tag("ai_assistant.chat.feedback_buttons")

    /**
     * From here the dotted keys use the chat_bot prefix. The camel-case property name mostly
     * mirrors the snake-case suffix, for example aiAssistantIntro holds chat_bot.intro.
     */
    val aiAssistantNameOfBot = NativeTestId.Tag("chat_bot.name_of_bot")
    val aiAssistantIntro = NativeTestId.Tag("chat_bot.intro")
    val aiAssistantTermsOfServiceTitle = NativeTestId.Tag("chat_bot.terms_of_service_title")
    val aiAssistantTermsOfServiceContent = NativeTestId.Tag("chat_bot.terms_of_service_content")

    val aiAssistantHelloUser = NativeTestId.Tag("chat_bot.hello_user")
    val aiAssistantHelloNoUser = NativeTestId.Tag("chat_bot.hello_no_user")
    val aiAssistantBetaWarning = NativeTestId.Tag("chat_bot.beta_warning")
    val aiAssistantInputPlaceholder = NativeTestId.Tag("chat_bot.input_placeholder")

    val aiAssistantNewChat = NativeTestId.Tag("chat_bot.new_chat")
    /**
     * The explicit NativeTestId type keeps this property's declared type at the common type rather
     * than the narrower one the ContentDescription call would infer. It is the only entry built
     * from a resource reference instead of a literal key.
     */
    val closeButton: NativeTestId = NativeTestId.ContentDescription(R.string.image_description_close)
    /**
     * Unlike the dotted keys, this string is a contentdesc=... pair, yet it is still passed to
     * Tag. historyButton and aiAssistantHistoryTopEllipsis use the same form.
     */
    val doneButton = NativeTestId.Tag("contentdesc=android.widget.Button")

    val aiAssistantSubmitQuestion = NativeTestId.Tag("chat_bot.submit_question")
    val aiAssistantMessageLimitError = NativeTestId.Tag("chat_bot.message_limit_error")
    val aiAssistantFailedToAnswerError = NativeTestId.Tag("chat_bot.failed_to_answer_error")

    val aiAssistantCopy = NativeTestId.Tag("chat_bot.copy")
    /**
     * The property name drops the aiAssistant prefix that most chat_bot neighbours carry, and its
     * key is a contentdesc pair rather than a dotted name.
     */
    val historyButton = NativeTestId.Tag("contentdesc=History")
    val aiAssistantFileError = NativeTestId.Tag("chat_bot.file_error")
    /**
     * Sits among chat_bot keys but uses the ai_assistant.chat prefix like the first group.
     */
    val loadingBubble = NativeTestId.Tag("ai_assistant.chat.loading_bubble")

    /**
     * Good and bad response tags are separate from the thumbs up and thumbs down tags further
     * down, so each pair has its own keys.
     */
    val aiAssistantGoodResponse = NativeTestId.Tag("chat_bot.good_response")
    val aiAssistantBadResponse = NativeTestId.Tag("chat_bot.bad_response")
    val aiAssistantCopyToClipboard = NativeTestId.Tag("chat_bot.copy_to_clipboard")
    val aiAssistantMessageCopied = NativeTestId.Tag("chat_bot.message_copied")

    val aiAssistantShareAdditionalFeedback = NativeTestId.Tag("chat_bot.share_additional_feedback")
    val aiAssistantWhatsYourFeedbackAbout = NativeTestId.Tag("chat_bot.whats_your_feedback_about")
    val aiAssistantOptional = NativeTestId.Tag("chat_bot.optional")

    /**
     * Positive and negative feedback each get a placeholder, a chips title and one tag per chip.
     * That makes two chips on the positive side and five on the negative.
     */
    val aiAssistantFeedbackPositivePlaceholder = NativeTestId.Tag("chat_bot.feedback_positive_placeholder")
    val aiAssistantFeedbackPositiveChipsTitle = NativeTestId.Tag("chat_bot.feedback_positive_chips_title")
    val aiAssistantFeedbackPositiveEasyToUnderstand =
        NativeTestId.Tag("chat_bot.feedback_positive_easy_to_understand")
    val aiAssistantFeedbackPositiveFixedMyIssue =
        NativeTestId.Tag("chat_bot.feedback_positive_fixed_my_issue")
    val aiAssistantFeedbackNegativePlaceholder = NativeTestId.Tag("chat_bot.feedback_negative_placeholder")
    val aiAssistantFeedbackNegativeChipsTitle = NativeTestId.Tag("chat_bot.feedback_negative_chips_title")
    val aiAssistantFeedbackNegativeNotFactuallyCorrect = NativeTestId.Tag(
        "chat_bot.feedback_negative_not_factually_correct"
    )
    val aiAssistantFeedbackNegativeOnlyPartiallySolved = NativeTestId.Tag(
        "chat_bot.feedback_negative_only_partially_solved"
    )
    val aiAssistantFeedbackNegativeNotRelevant =
        NativeTestId.Tag("chat_bot.feedback_negative_not_relevant")
    val aiAssistantFeedbackNegativeHardToUnderstand =
        NativeTestId.Tag("chat_bot.feedback_negative_hard_to_understand")
    val aiAssistantFeedbackNegativeInappropriateOrOffensive =
        NativeTestId.Tag("chat_bot.feedback_negative_inappropriate_or_offensive")
    val aiAssistantFeedbackSubmitted = NativeTestId.Tag("chat_bot.feedback_submitted")
    val aiAssistantFeedbackFailed = NativeTestId.Tag("chat_bot.feedback_failed")

    val aiAssistantThumbsUp = NativeTestId.Tag("chat_bot.thumbs_up")
    val aiAssistantThumbsDown = NativeTestId.Tag("chat_bot.thumbs_down")

    val aiAssistantHistory = NativeTestId.Tag("chat_bot.history")
    /**
     * The only id= key in the object. Its string does not echo the property name, so renaming the
     * property leaves the key unchanged.
     */
    val aiAssistantHistorySearchField = NativeTestId.Tag("id=inputSearch.textField")
    val aiAssistantHistoryItemMenuContentDescription =
        NativeTestId.Tag("chat_bot.history_item_menu_content_description")

    val aiAssistantDatePast7Days = NativeTestId.Tag("chat_bot.date_past_7_days")
    val aiAssistantDateToday = NativeTestId.Tag("chat_bot.date_today")
    val aiAssistantDateYesterday = NativeTestId.Tag("chat_bot.date_yesterday")

    /**
     * The only key that combines two pairs, class and instance, joined by a comma. Edit it as one
     * whole string, keeping both pairs and the comma.
     */
    val aiAssistantHistoryFirstChatRow = NativeTestId.Tag("class=android.view.View,instance=1")
    val aiAssistantHistoryTopEllipsis = NativeTestId.Tag("contentdesc=More")
    val aiAssistantHistoryEmptyHistory = NativeTestId.Tag("chat_bot.history_empty_history")
    val aiAssistantHistoryDeleteAllHistory = NativeTestId.Tag("chat_bot.history_delete_all_history")
    val aiAssistantHistoryAllHistoryDeletedSuccess =
        NativeTestId.Tag("chat_bot.history_all_history_deleted_success")
    val aiAssistantHistoryDeleteAllHistoryTitle =
        NativeTestId.Tag("chat_bot.history_delete_all_history_title")
    val aiAssistantHistoryDeleteAllHistoryText =
        NativeTestId.Tag("chat_bot.history_delete_all_history_text")
    val aiAssistantHistoryDeleteAllHistoryCancel =
        NativeTestId.Tag("chat_bot.history_delete_all_history_cancel")
    val aiAssistantHistoryDeleteAllHistoryConfirm =
        NativeTestId.Tag("chat_bot.history_delete_all_history_confirm")
    val aiAssistantHistoryThreadDeletedSuccess =
        NativeTestId.Tag("chat_bot.history_thread_deleted_success")
    val aiAssistantHistoryDeleteChat = NativeTestId.Tag("chat_bot.history_delete_chat")
    val aiAssistantHistoryDownloadChat = NativeTestId.Tag("chat_bot.history_download_chat")
    /**
     * There are five transcript keys: the file name, sources, and one per message type, which are
     * question, answer and unknown.
     */
    val aiAssistantHistoryTranscriptFileName =
        NativeTestId.Tag("chat_bot.history_transcript_file_name")
    val aiAssistantHistoryTranscriptSources =
        NativeTestId.Tag("chat_bot.history_transcript_sources")
    val aiAssistantHistoryTranscriptMessageTypeQuestion =
        NativeTestId.Tag("chat_bot.history_transcript_message_type_question")
    val aiAssistantHistoryTranscriptMessageTypeAnswer =
        NativeTestId.Tag("chat_bot.history_transcript_message_type_answer")
    val aiAssistantHistoryTranscriptMessageTypeUnknown =
        NativeTestId.Tag("chat_bot.history_transcript_message_type_unknown")

    val aiAssistantHistoryTitle = NativeTestId.Tag("chat_bot.history_title")
    val aiAssistantHistorySearchHint = NativeTestId.Tag("chat_bot.history_search_hint")
    val aiAssistantHistoryNoResults = NativeTestId.Tag("chat_bot.history_no_results")

    val aiAssistantHistoryThreadDownloadSuccess =
        NativeTestId.Tag("chat_bot.history_thread_download_success")
    val aiAssistantHistoryThreadDownloadFailure =
        NativeTestId.Tag("chat_bot.history_thread_download_failure")

    /**
     * The remaining-count and over-limit cases have distinct tags, so each state needs its own
     * entry.
     */
    val aiAssistantInputCharactersRemaining =
        NativeTestId.Tag("chat_bot.input_characters_remaining")
    val aiAssistantInputCharactersOverLimit =
        NativeTestId.Tag("chat_bot.input_characters_over_limit")

    /**
     * The last two keys cover the sources count and the error for an unknown source link.
     */
    val aiAssistantSourcesCount = NativeTestId.Tag("chat_bot.sources_count")
    val aiAssistantUnknownSourceLinkError = NativeTestId.Tag("chat_bot.unknown_source_link_error")
}
