/*
 * Holds one top-level punch type picker nav type, using the default Serializable serializer.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val punchTypePickerNavArgsNavType = PunchTypePickerNavArgsNavType(DefaultSerializableNavTypeSerializer())
