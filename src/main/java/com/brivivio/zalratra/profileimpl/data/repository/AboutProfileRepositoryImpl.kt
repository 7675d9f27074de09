/*
 * Builds the profile "about" data from the current user session plus the service version held in
 * the cached user profile. getAboutData fetches the session, then hands it to a private builder
 * that reads the cached profile once and fills the remaining version fields from fixed values.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profileimpl.domain.model.ProfileAboutData
import com.brivivio.zalratra.profileimpl.domain.repository.AboutProfileRepository
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.firstOrNull

class AboutProfileRepositoryImpl(
    private val userProfileRepository: UserProfileRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : AboutProfileRepository {

    override suspend fun getAboutData(): ProfileAboutData {
        val session = getUserSessionUseCase.invoke()

        return getAboutDataForNextGenApi(session)
    }

    /**
     * A null session is accepted: company code and name become empty strings and isPrehire becomes
     * false.
     */
    private suspend fun getAboutDataForNextGenApi(userSession: UserSession?): ProfileAboutData {
        val companyCode = userSession?.companyCode.orEmpty()
        val companyName = userSession?.companyName.orEmpty()
        val isPrehire = userSession?.isPrehire() == true
        // These versions are literals, not read from the session or profile.
        val clientVersion = "26.3.4283.550d0799"
        val nextGenVersion = "26.3.5"
        val uiVersion = "26.3.622"

        // Get service version from cached profile data
        val profile = userProfileRepository.cachedUserProfile.firstOrNull()
        // firstOrNull suspends until the first emission; an empty flow or null profile leaves
        // serviceVersion null.
        val serviceVersion = profile?.serviceVersion

        // nextGenVersion is stored as obdaviaVersion and uiVersion as portalVersion.
        return ProfileAboutData(
            obdaviaVersion = nextGenVersion,
            clientVersion = clientVersion,
            companyId = companyCode,
            companyName = companyName,
            isPrehire = isPrehire,
            portalVersion = uiVersion,
            serviceVersion = serviceVersion,
        )
    }
}
