/*
 * Retries only when no HTTP response arrived, using linear delays and up to three attempts.
 */
package com.brivivio.zalratra.coredata.api.retry.behaviour

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour

object ReadTryReachBehavior : RetryPolicyBehaviour by BaseLinearRetryBehaviour.create(3) {
    override fun canRetryForCode(httpCode: Int?): Boolean {
        return httpCode == null
    }
}
