package com.brivivio.zalratra.airbaseimpl.data

import com.brivivio.zalratra.airbaseimpl.data.handlers.CallApiHandler
import com.brivivio.zalratra.airbaseimpl.data.model.AuthType
import com.brivivio.zalratra.airbaseimpl.data.model.CallApiRequestDto
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaPreFetchRepository
import com.brivivio.zalratra.coredata.api.ApiEnvironment

class ObdaviaPreFetchRepositoryImpl(
    private val callApiHandler: CallApiHandler,
    private val environment: ApiEnvironment,
) : ObdaviaPreFetchRepository {

    /**
     * Issues the Obdavia user GET through the handler's prefetch path. The URL resolves correctly
     * only if obdaviaBaseUrl ends with a slash, since the path is appended without one.
     */
    override suspend fun prefetchObdaviaUser() {
        callApiHandler.prefetch(
            request = CallApiRequestDto(
                method = "GET",
                url = environment.obdaviaBaseUrl + "customer/user/",
                authType = AuthType.Obdavia,
                headers = mapOf(
                    "x-obdavia-client" to "mobile-app",
                    "x-obdavia-platform" to "android"
                )
            )
        )
    }

    override fun clear() {
        callApiHandler.clearCache()
    }
}
