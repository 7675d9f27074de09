/*
 * Builds avatar display data from the current user session: the first name, initials derived from
 * the full name, and an image URL only when the session has an image key. With no session it
 * returns a failed Result carrying UserSessionNotFoundException instead of throwing.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class LoadUserAvatarUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) {
    suspend operator fun invoke(): Result<UserAvatarData> {
        val userSession = getUserSessionUseCase() ?: return Result.failure(UserSessionNotFoundException())

        val firstName = userSession.firstName
        val initials = userSession.fullName.getInitials()
        // Without an image key, imageUrl stays null and the image base URL is not looked up.
        val imageUrl = userSession.imageKey?.let { imageKey ->
            createImageUrl(getSelectedApiEnvironmentUseCase.getImageBaseUrl(), imageKey)
        }

        return Result.success(
            UserAvatarData(
                name = firstName,
                initials = initials,
                imageUrl = imageUrl,
            )
        )
    }
}
