package com.brivivio.zalratra.punchv2impl.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Single shared instance, built with the library's default serializable-argument serializer.
 */
internal val costCenterAssignmentsNavArgsNavType =
    CostCenterAssignmentsNavArgsNavType(DefaultSerializableNavTypeSerializer())
