/*
 * Builds ChatConversationViewModel for Koin as a (Scope, ParametersHolder) function. Every use
 * case and the injector are resolved from the scope by their parameter types. The screen's
 * ChatConversationArgs must come in through the ParametersHolder.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal class ChatConversationViewModelFactory : (Scope, ParametersHolder) -> ViewModelWithParameters {
    /**
     * When no ChatConversationArgs was passed, a DefinitionParameterException naming the class's
     * full name is thrown instead of building a view model without arguments.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ViewModelWithParameters = ChatConversationViewModel(
        params = parametersHolder.getOrNull(ChatConversationArgs::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${ChatConversationArgs::class.getFullName()}'"
            ),
        injector = scope.get(),
        getCommunityFeedUsersUseCase = scope.get(),
        getChatDataUseCase = scope.get(),
        markMessageAsReadUseCase = scope.get(),
        markMessageAsUnreadUseCase = scope.get(),
        refreshChatTokenUseCase = scope.get(),
        fetchChatDetailUseCase = scope.get(),
        getClientSettingsUseCase = scope.get(),
        handleChatWebViewRequestUseCase = scope.get(),
        handleFileApiRequestUseCase = scope.get(),
        getGiphysByIdsUseCase = scope.get(),
        trackAnalyticsActionUseCase = scope.get(),
        downloadFileUseCase = scope.get(),
        encodeAttachmentUseCase = scope.get(),
        getChatUnreadCountUseCase = scope.get(),
        createChatUseCase = scope.get(),
    )
}
