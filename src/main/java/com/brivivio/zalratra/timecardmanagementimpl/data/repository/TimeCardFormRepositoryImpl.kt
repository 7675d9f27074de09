package com.brivivio.zalratra.timecardmanagementimpl.data.repository

/**
 * Page size for rate adjustments, counted in items.
 */
private const val RATE_ADJUSTMENT_PAGE_LIMIT = 25
