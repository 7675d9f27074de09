package com.brivivio.zalratra.punchimpl.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * One shared instance, so route building and argument parsing use the same serializer.
 */
val costCenterLevelItemNavType =
    CostCenterLevelItemNavType(DefaultSerializableNavTypeSerializer())
