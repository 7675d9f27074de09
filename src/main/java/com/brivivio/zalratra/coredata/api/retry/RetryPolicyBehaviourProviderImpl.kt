/*
 * Resolves a request's retry behaviour from the Endpoint annotation on the Retrofit service method
 * first, then from a RetryPolicy tag on the request.
 */
package com.brivivio.zalratra.coredata.api.retry

import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import okhttp3.Request
import retrofit2.Invocation

class RetryPolicyBehaviourProviderImpl : RetryPolicyBehaviourProvider {
    override fun get(request: Request): RetryPolicyBehaviour {
        val annotations = request.tag(Invocation::class.java)?.method()?.annotations

        val endpoint = annotations?.filterIsInstance<Endpoint>()?.firstOrNull()

        var policy: RetryPolicy? = endpoint?.retry

        // This also handles a request with no Invocation tag, no Endpoint annotation or a null
        // retry value.
        if (policy == null) {
            policy = request.tag(RetryPolicy::class.java)
        }

        return RetryPolicyBehaviour.from(policy)
    }
}
