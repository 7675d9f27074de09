package com.brivivio.zalratra.session.domain.model

/**
 * A set of settings that govern the RefreshLite experience.
 *
 * @property refreshLiteEnabled Whether RefreshLite is enabled.
 * @property userContextCacheHours The max age of the User Context cache (in hours) allowed to use it.
 * @property forceUserContextRefresh If [true], skip using the User Context cache.
 */
data class RefreshLiteSettings(
    val refreshLiteEnabled: Boolean,
    val userContextCacheHours: Double,
    val forceUserContextRefresh: Boolean,
)
