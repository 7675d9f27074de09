/*
 * Builds ProfileAboutData by reading the current user session and then the cached user profile,
 * merging their fields with fixed version and build strings.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.homedata.model.ProfileAboutData
import com.brivivio.zalratra.homedata.model.profile.nextgen.UserProfileData

class AboutProfileRepositoryImpl(
    private val userProfileRepository: UserProfileRepository,
    private val userSessionRepository: UserSessionRepository
) : AboutProfileRepository {
    override suspend fun getAboutData(): ProfileAboutData {
        // The session may be null; it is passed on unchanged.
        val userSession = userSessionRepository.getUserSession()

        return getAboutDataForNextGenApi(userSession)
    }

    /**
     * A missing session or profile does not cause a failure: session fields fall back to empty
     * strings, while webServiceVersion stays null.
     */
    private suspend fun getAboutDataForNextGenApi(userSession: UserSession?): ProfileAboutData {
        val userProfileResponse: UserProfileData? = userProfileRepository.getCachedUserProfile()

        return ProfileAboutData(
            employeeId = userSession?.companyCode.orEmpty(), // this is a mapping to the company code
            companyName = userSession?.companyName.orEmpty(),
            mobileSoftwareVersion = "24.4.7",
            webServiceVersion = userProfileResponse?.serviceVersion,
            buildNumber = "24.4.233",
        )
    }
}
