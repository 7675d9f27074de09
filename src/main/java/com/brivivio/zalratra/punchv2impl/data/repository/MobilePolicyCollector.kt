/*
 * Emits a possibly null MobilePolicyResponse into the repository's _mobilePolicy flow; null values
 * are forwarded, not dropped.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse

private class MobilePolicyCollector(private val repository: PunchRepositoryImpl) {

    suspend operator fun invoke(value: MobilePolicyResponse?) =
        repository._mobilePolicy.emit(value)
}
