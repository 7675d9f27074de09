/*
 * Shared instance of the edit punch parameters nav type, using the library's default Serializable
 * route serializer.
 */
package com.brivivio.zalratra.punch.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val editPunchViewModelParametersNavType = EditPunchViewModelParametersNavType(DefaultSerializableNavTypeSerializer())
