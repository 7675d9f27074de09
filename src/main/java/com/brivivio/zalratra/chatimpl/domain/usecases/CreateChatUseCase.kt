/*
 * Opens a direct chat for a single recipient or a group chat otherwise, under the session's
 * company code, then adds the new chat id to the list and returns that id.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase

class CreateChatUseCase(
    private val openGroupChatUseCase: OpenGroupChatUseCase,
    private val openDirectChatUseCase: OpenDirectChatUseCase,
    private val getUserSessionOrThrowUseCase: GetUserSessionOrThrowUseCase,
    private val addMessageToListUseCase: AddMessageToListUseCase
) {
    suspend operator fun invoke(recipientIds: List<String>): Result<String> {
        val userSession = getUserSessionOrThrowUseCase()
        // Exactly one id picks the direct path; an empty list or two or more ids take the group
        // path.
        val chatResult = if (recipientIds.size == 1) {
            openDirectChatUseCase(
                companyCode = userSession.companyCode,
                recipientId = recipientIds.first()
            )
        } else {
            openGroupChatUseCase(
                companyCode = userSession.companyCode,
                collaborators = ArrayList(recipientIds)
            )
        }

        // A null chat item or id makes requireNotNull throw, and mapCatching turns that into a
        // failed Result; a failed open passes through unchanged.
        return chatResult.mapCatching { chatItem ->
            val chatItemId = requireNotNull(chatItem?.id) { "Chat Direct Item is null" }

            // The outcome of adding the chat to the list does not affect the result
            addChatToList(chatItemId)

            chatItemId
        }
    }

    private suspend fun addChatToList(chatId: String):Result<Boolean>{
        return addMessageToListUseCase(chatId = chatId)
    }

}
