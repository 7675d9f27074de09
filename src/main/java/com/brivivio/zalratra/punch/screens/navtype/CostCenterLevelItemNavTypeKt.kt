/*
 * Single shared nav type for CostCenterLevelItem, backed by the default Serializable route
 * serializer.
 */
package com.brivivio.zalratra.punch.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val costCenterLevelItemNavType = CostCenterLevelItemNavType(DefaultSerializableNavTypeSerializer())
