/*
 * Collects the identifiers that UI tests use to find chat views: mostly native tags, plus one web
 * locator. Most tags are plain names, but some embed a locator form such as "text=", "id=",
 * "contentdesc=" or "class=...[n]" inside the tag string. The two functions build index-based tags
 * when called, so tests can target any row instead of a fixed one.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.WebTestId

internal object ChatTestIds {
    // Root
    val rootView = NativeTestId.Tag("chat.root")

    /**
     * Pairs an absolute XPath with the expected placeholder text, so any change to the page's
     * element nesting or to that wording stops it from matching.
     */
    val inputPlaceholder =
        WebTestId.Text("/html/body/div[3]/div[2]/div[1]/div/div[2]", "Post a Message")
    val chatNewChatToTitle = NativeTestId.Tag("new_chat_title_to")
    val chatNewChatSearchHint = NativeTestId.Tag("people_finder_new_chat_search_hint")
    val chatNewChatTakePhoto = NativeTestId.Tag("new_chat_drop_down_menu_item_take_photo")
    val chatNewChatChoosePicture =
        NativeTestId.Tag("new_chat_drop_down_menu_item_choose_picture")
    val chatConversationListTitle = NativeTestId.Tag("chat_conversation_list_title")
    val chatConversationListEmpty = NativeTestId.Tag("chat_conversation_list_empty")
    /**
     * Fixed to the first row with an "id=" prefix, unlike forChatItem(0), which yields
     * "chat.item.0" with no prefix.
     */
    val chatConversationFirstItem = NativeTestId.Tag("id=chat.item.0")
    val chatNewChatPlusButton = NativeTestId.Tag("contentdesc=Plus")

    // Delete
    val chatDeleteConfirmBody = NativeTestId.Tag("chat_delete_confirm_body")
    val chatConversationDeleteTitle = NativeTestId.Tag("chat_conversation_delete_title")
    val chatConversationDeleteSubtitle = NativeTestId.Tag("chat_conversation_delete_subtitle")
    val chatConversationDeleteConfirm = NativeTestId.Tag("chat_conversation_delete_confirm")
    val chatConversationDeleteCancel = NativeTestId.Tag("chat_conversation_delete_cancel")
    val chatConversationDeleted = NativeTestId.Tag("chat_conversation_deleted")

    // Conversation start tags
    val chatConversationStartMe = NativeTestId.Tag("people_finder_chat_conversation_start_me")
    val chatContentStartChatWith =
        NativeTestId.Tag("chat_content_start_chat_with")
    val chatContentStartChatWithMe =
        NativeTestId.Tag("chat_content_start_chat_with_me")
    val chatContentViewProfile =
        NativeTestId.Tag("chat_content_start_chat_view_profile")
    val chatContentViewActivity =
        NativeTestId.Tag("chat_content_start_chat_view_activity")
    val chatStartChatButton = NativeTestId.Tag("text=Start Chat")

    /**
     * This and the two tags below hold visible text after "text=" rather than a tag name, so they
     * depend on the exact wording shown.
     */
    val chatPostMessageField = NativeTestId.Tag("text=Post a Message")
    val chatSendButton = NativeTestId.Tag("text=Send")
    val chatConversationListTitleText = NativeTestId.Tag("text=Chat")

    // Status tags
    val chatContentDeactivatedMember =
        NativeTestId.Tag("chat_content_deactivated_member")
    val chatContentDeactivatedReason =
        NativeTestId.Tag("chat_content_deactivated_read_only_reason")
    val chatProfilePicture = NativeTestId.Tag("chat_profile_picture")

    // Emoji picker tags
    val chatEmojiPickerTitleReact =
        NativeTestId.Tag("chat_conversation_emoji_picker_title_react")

    // Dynamic tag for chat item (index-based)
    fun forChatItem(index: Int) = NativeTestId.Tag("chat.item.$index")

    /**
     * The index goes inside the brackets, for example 2 gives "class=android.widget.CheckBox[2]".
     */
    fun chatNewChatEmployeeResult(index: Int) =
        NativeTestId.Tag("class=android.widget.CheckBox[$index]")
}
