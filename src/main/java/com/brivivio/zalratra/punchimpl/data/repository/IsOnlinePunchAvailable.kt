/*
 * Decides whether online punching can be used.
 */
package com.brivivio.zalratra.punchimpl.data.repository

/**
 * A null health value counts as not healthy.
 */
internal fun isOnlinePunchAvailable(
    healthy: Boolean?,
    enabled: Boolean,
    offline: Boolean,
): Boolean = healthy == true && enabled && !offline
