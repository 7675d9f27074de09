package com.brivivio.zalratra.punch.data.repository

/**
 * The value is in seconds, so 30 means a 30-second back-off.
 */
private const val DEFAULT_BACK_OFF_DURATION_SECONDS = 30L
