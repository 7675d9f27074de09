package com.brivivio.zalratra.punchv2impl.data.repository

/**
 * Internal, so every file in this module reads the same header name.
 */
internal const val PUNCH_LOCATION_HEADER = "Location"
