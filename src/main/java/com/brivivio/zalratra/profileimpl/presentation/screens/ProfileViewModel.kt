package com.brivivio.zalratra.profileimpl.presentation.screens

/**
 * Caps how many times a failed profile fetch is retried.
 */
private const val PROFILE_FETCH_RETRY_COUNT_MAX = 2
