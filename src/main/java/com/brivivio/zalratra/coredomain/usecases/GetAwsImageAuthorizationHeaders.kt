/*
 * Builds a one-entry header map whose X-Pctytid value is read from provideAndroidUuid on every
 * call.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.AndroidUuidProvider

class GetAwsImageAuthorizationHeaders(private val androidUuidProvider: AndroidUuidProvider) {
    operator fun invoke(): Map<String, String> {
        return mapOf(
            "X-Pctytid" to androidUuidProvider.provideAndroidUuid()
        )
    }
}
