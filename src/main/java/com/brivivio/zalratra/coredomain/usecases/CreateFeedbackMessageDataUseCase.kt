/*
 * Builds the diagnostic payload attached to a user feedback message from the current session,
 * company code, selected API environment, device build info and device id. A missing company code
 * or login id falls back to "N/A", and the session's prehire check decides whether the assignment
 * type is PREHIRE or HR.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.AndroidBuildProvider
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredomain.model.FeedbackMessageData
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.datetime.TimeZone

class CreateFeedbackMessageDataUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val androidUuidProvider: AndroidUuidProvider,
    private val androidBuildProvider: AndroidBuildProvider,
) {

    suspend operator fun invoke(message: String): FeedbackMessageData {
        val userSession = getUserSessionUseCase()
        val companyCode = getCurrentCompanyCodeUseCase.getCompanyCode() ?: "N/A"
        // A null session is not prehire, so it reports HR; for example, with no session the
        // payload has assignmentType HR and loginId N/A.
        val sessionType = if (userSession?.isPrehire() == true) "PREHIRE" else "HR"
        // Uses the zone id string, such as Europe/Berlin, rather than an offset.
        val timeZone = TimeZone.currentSystemDefault().id

        return FeedbackMessageData(
            companyId = companyCode,
            assignmentType = sessionType,
            timezone = timeZone,
            os = "Android",
            deviceVersion = androidBuildProvider.release,
            deviceBrand = androidBuildProvider.brand,
            device = androidBuildProvider.model,
            deviceId = androidUuidProvider.provideAndroidUuid(),
            appVersion = "26.3.5",
            environment = getSelectedApiEnvironmentUseCase.getSelectedEnvironmentName(),
            loginId = userSession?.loginId ?: "N/A",
            message = message,
        )
    }
}
