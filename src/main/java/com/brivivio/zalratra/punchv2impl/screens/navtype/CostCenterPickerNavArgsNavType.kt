package com.brivivio.zalratra.punchv2impl.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * A single shared instance. It uses Serializable conversion for the route string form.
 */
val costCenterPickerNavArgsNavType = CostCenterPickerNavArgsNavType(
    serializer = DefaultSerializableNavTypeSerializer()
)
