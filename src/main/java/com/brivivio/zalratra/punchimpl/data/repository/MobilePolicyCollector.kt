package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each mobile-policy response into the repository's mobile policy flow.
 */
internal class MobilePolicyCollector(private val repository: PunchRepositoryImpl) : FlowCollector<MobilePolicyResponse?> {
    /**
     * Null is passed through unchanged, so observers of the mobile policy flow can receive it.
     */
    override suspend fun emit(response: MobilePolicyResponse?) {
        repository._mobilePolicy.emit(response)
    }
}
