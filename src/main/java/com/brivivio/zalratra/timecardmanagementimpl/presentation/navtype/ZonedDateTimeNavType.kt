package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

/**
 * Single shared instance; ZonedDateTime arguments go through the default Serializable serializer.
 */
val zonedDateTimeNavType = ZonedDateTimeNavType(DefaultSerializableNavTypeSerializer())
