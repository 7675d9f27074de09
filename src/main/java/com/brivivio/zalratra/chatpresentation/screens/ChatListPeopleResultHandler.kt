/*
 * Handles the result returned from the people finder. A cancelled result does nothing, while a
 * value opens a chat conversation whose arguments are a null first argument and the selected
 * people's employee ids, in selection order.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.ramcosta.composedestinations.result.NavResult

internal class ChatListPeopleResultHandler(
    private val navigator: ScreenNavigator
) : (NavResult<PeopleFinderNavigationResult>) -> Unit {
    override fun invoke(navResult: NavResult<PeopleFinderNavigationResult>) {
        // The when yields null for Canceled, so the let block and the navigation run only for a
        // Value; an empty selection still navigates, with an empty id list.
        when (navResult) {
            is NavResult.Canceled -> null
            is NavResult.Value -> navResult.value
        }?.let { result ->
            navigator.navigate(
                DestinationTo.Chat.ChatConversation(
                    ChatConversationArgs(
                        null,
                        result.selectedPeople.map { it.employeeId }
                    )
                )
            )
        }
    }
}
