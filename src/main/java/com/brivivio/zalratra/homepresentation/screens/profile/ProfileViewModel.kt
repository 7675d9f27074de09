package com.brivivio.zalratra.homepresentation.screens.profile

/**
 * The amount of retry attempts permitted before a dedicated failure state is returned UI-side.
 */
private const val PROFILE_FETCH_RETRY_COUNT_MAX = 2
