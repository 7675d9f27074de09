package com.brivivio.zalratra.airbaseimpl.presentation

/**
 * Upper bound on profile fetch retries, visible only within this file.
 */
private const val PROFILE_FETCH_RETRY_COUNT_MAX = 2
