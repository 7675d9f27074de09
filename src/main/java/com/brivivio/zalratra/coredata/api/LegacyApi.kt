package com.brivivio.zalratra.coredata.api

/**
 * Marker interface for legacy APIs that use Moshi serialization.
 */
@Deprecated(
  message = "This Api uses moshi serializer. KotlinX-serializer is the preferred one.",
  replaceWith = ReplaceWith("com.brivivio.zalratra.coredata.api.Api")
)
/**
 * Adds no members of its own; only the type marks an API.
 */
interface LegacyApi : BaseApi
