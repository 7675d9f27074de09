package com.brivivio.zalratra.costcentersimpl.data.repository

/**
 * This is a public const, so other modules can share the same value.
 */
const val COST_CENTER_LEVEL_ASSIGNMENTS_LIMIT = 25
