/*
 * Holds one shared nav type for cost-centers-assign arguments, built with the default Serializable
 * serializer.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val costCentersAssignNavArgsNavType = CostCentersAssignNavArgsNavType(DefaultSerializableNavTypeSerializer())
