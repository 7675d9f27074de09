/*
 * Runtime-retained marker for API functions carrying auth, base URL, endpoint type and retry
 * policy.
 */
package com.brivivio.zalratra.coredata.api

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@TracedRequest(parentTrace = "api_call")
annotation class Endpoint(
    val auth: Auth,
    val baseUrl: BaseUrl,
    val type: EndpointType = EndpointType.Default,
    val retry: RetryPolicy,
)
