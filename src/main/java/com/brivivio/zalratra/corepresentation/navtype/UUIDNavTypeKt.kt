/*
 * Shares one UUIDNavType instance built with the default serializable serializer.
 */
package com.brivivio.zalratra.corepresentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val uUIDNavType = UUIDNavType(DefaultSerializableNavTypeSerializer())
