/*
 * Builds the chat user's avatar data from the current session: an image URL when the session holds
 * an image key, plus first name and initials. A missing session yields a failed Result carrying
 * UserSessionNotFoundException rather than a thrown exception.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException

internal class LoadUserAvatarUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) {

    suspend operator fun invoke(): Result<ChatBotUserAvatar> {
        val userSession =
            getUserSessionUseCase() ?: return Result.failure(UserSessionNotFoundException())

        // The URL is built from the selected API environment's image base URL; with a null
        // imageKey, imageUrl stays null and a successful avatar is still returned.
        val imageUrl = userSession.imageKey?.let {
            getSelectedApiEnvironmentUseCase.imageBaseUrl.createImageUrl(
                it
            )
        }

        return Result.success(
            ChatBotUserAvatar(
                imageUrl = imageUrl,
                firstName = userSession.firstName,
                initials = userSession.initials,
            )
        )
    }
}
