/*
 * Chooses the retry behaviour that applies to one OkHttp request.
 */
package com.brivivio.zalratra.coredata.api.retry

import okhttp3.Request

interface RetryPolicyBehaviourProvider {
    fun get(request: Request): RetryPolicyBehaviour
}
