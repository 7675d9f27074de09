/*
 * Shared cost center picker parameters nav type, backed by the default Serializable route
 * serializer.
 */
package com.brivivio.zalratra.punch.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val parametersNavType = ParametersNavType(DefaultSerializableNavTypeSerializer())
