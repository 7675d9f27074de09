/*
 * Defines what a retry loop asks between attempts: how long to wait, and whether the attempt
 * count, the HTTP code and the exception each still allow another try. The companion maps every
 * RetryPolicy value to one shared behaviour. A null policy falls back to the no-retry default. In
 * RetryInterceptor, the three can-retry checks must all pass for the loop to go on.
 */
package com.brivivio.zalratra.coredata.api.retry

import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.retry.behaviour.BaseExponentialRetryBehaviour
import com.brivivio.zalratra.coredata.api.retry.behaviour.BaseLinearRetryBehaviour
import com.brivivio.zalratra.coredata.api.retry.behaviour.NoRetryBehaviour
import com.brivivio.zalratra.coredata.api.retry.behaviour.ReadTryReachBehavior
import com.brivivio.zalratra.coredata.api.retry.behaviour.WriteNoEmergencyBehavior

interface RetryPolicyBehaviour {
    fun maxRetries(): Long

    fun delayFor(attempt: Long): Long

    fun canRetryForAttempt(attempt: Long): Boolean

    /**
     * httpCode is null when the attempt produced no response and ended in an exception.
     */
    fun canRetryForCode(httpCode: Int?): Boolean

    fun canRetryForException(cause: Throwable?): Boolean

    companion object Defaults {
        val default: RetryPolicyBehaviour = NoRetryBehaviour

        /**
         * Read and write are separate instances with the same settings: exponential delays and a
         * limit of 5.
         */
        val read: RetryPolicyBehaviour = BaseExponentialRetryBehaviour.create(retries = 5L)

        val readTryReach: RetryPolicyBehaviour = ReadTryReachBehavior

        val write: RetryPolicyBehaviour = BaseExponentialRetryBehaviour.create(retries = 5L)

        /**
         * This is the same object as default, so it never retries.
         */
        val writeOnlyOnce: RetryPolicyBehaviour =  NoRetryBehaviour

        val writeNoEmergency: RetryPolicyBehaviour = WriteNoEmergencyBehavior
        
        val auth: RetryPolicyBehaviour = NoRetryBehaviour

        val refreshToken: RetryPolicyBehaviour = BaseLinearRetryBehaviour.create(retries = 5L)

        fun from(policy: RetryPolicy?): RetryPolicyBehaviour = when (policy) {
            null -> default
            RetryPolicy.Read -> read
            RetryPolicy.ReadTryReach -> readTryReach
            RetryPolicy.Write,
            RetryPolicy.WriteWithIdempotency -> write
            RetryPolicy.WriteOnlyOnce -> writeOnlyOnce
            RetryPolicy.WriteNoEmergency -> writeNoEmergency
            RetryPolicy.Auth -> auth
            RetryPolicy.RefreshToken -> refreshToken
        }
    }
}
