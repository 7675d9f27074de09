package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Shared CostCenterAssignmentsNavArgsNavType instance using the library's default Serializable
 * serializer for its route strings.
 */
val costCenterAssignmentsNavArgsNavType = CostCenterAssignmentsNavArgsNavType(
    DefaultSerializableNavTypeSerializer(),
)
