package com.brivivio.zalratra.analyticsimpl.data

/**
 * One fixed value, so every session that uses it shares this visitor id.
 */
private const val ANONYMOUS_PENDO_VISITOR_ID = "anonymous_mobile"
