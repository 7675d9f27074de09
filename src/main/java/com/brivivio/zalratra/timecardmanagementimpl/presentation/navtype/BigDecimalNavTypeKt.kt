package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Shared BigDecimalNavType instance built on the library's default Serializable route serializer.
 */
val bigDecimalNavType = BigDecimalNavType(DefaultSerializableNavTypeSerializer())
