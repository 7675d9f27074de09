/*
 * Builds a Compose Destinations nav type so that Component enum values can be passed as navigation
 * arguments.
 */
package com.brivivio.zalratra.qaimpl.presentation.navtype

import com.brivivio.zalratra.qa.presentation.model.Component
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val componentEnumNavType = DestinationsEnumNavType(Component::class.java)
