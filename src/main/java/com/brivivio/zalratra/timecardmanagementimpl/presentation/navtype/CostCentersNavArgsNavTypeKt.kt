package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Shared CostCentersNavArgsNavType built with the library's default Serializable route serializer.
 */
val costCentersNavArgsNavType = CostCentersNavArgsNavType(
    DefaultSerializableNavTypeSerializer(),
)
