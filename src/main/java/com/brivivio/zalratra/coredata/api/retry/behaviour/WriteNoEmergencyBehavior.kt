/*
 * Uses exponential backoff with five attempts and, beyond the shared code rules, never retries a
 * 503.
 */
package com.brivivio.zalratra.coredata.api.retry.behaviour

object WriteNoEmergencyBehavior : BaseExponentialRetryBehaviour {


    override fun maxRetries(): Long = 5L

    override fun canRetryForCode(httpCode: Int?): Boolean {
        return super.canRetryForCode(httpCode) //Checking ineligible codes
            && (httpCode == null || httpCode != 503)
    }
}
