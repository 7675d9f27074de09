package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first

internal class CreateChatUseCase(
    private val openGroupChatUseCase: OpenGroupChatUseCase,
    private val openDirectChatUseCase: OpenDirectChatUseCase,
    private val getUserSessionOrThrowUseCase: GetUserSessionOrThrowUseCase,
    private val addMessageToListUseCase: AddMessageToListUseCase
) {

    /**
     * Creates a `ChatDirectItem` with the given recipient IDs,
     * adds the chat to the user's chat list and returns the chat ID.
     *
     * @param recipientIds The list of recipient IDs for the chat.
     * @return A [Result] of [String], where:
     *         - The success result contains the chat ID
     *         - The error result contains the failure of opening the chat or adding it to the list
     */
    suspend operator fun invoke(recipientIds: List<String>): Result<String> {
        // Called outside mapCatching, so anything it throws leaves invoke as an exception instead
        // of a failed Result.
        val session = getUserSessionOrThrowUseCase()
        // Exactly one recipient opens a direct chat; any other count, including an empty list,
        // goes to the group chat.
        val chatRoomResult =
            if (recipientIds.size == 1) {
                openDirectChatUseCase(
                    companyCode = session.companyCode,
                    recipientId = recipientIds.first()
                ).first()
            } else openGroupChatUseCase(
                companyCode = session.companyCode,
                recipientIdList = recipientIds.map { it }
            ).first()
        // A null item or id, or an exception from addChatToList, becomes a failed Result here.
        return chatRoomResult.mapCatching { chatDirectItem ->
            val chatId = requireNotNull(chatDirectItem?.id) { "Chat Direct Item is null" }
            addChatToList(chatId)
            chatId
        }
    }

    private suspend fun addChatToList(chatId: String) {
        // Runs the flow to completion; a thrown exception or an emitted failed Result fails
        // chat creation.
        addMessageToListUseCase(chatId).collect { it.getOrThrow() }
    }
}
