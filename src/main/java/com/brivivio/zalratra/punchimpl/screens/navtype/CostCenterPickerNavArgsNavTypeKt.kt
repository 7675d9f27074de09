/*
 * Holds one top-level nav type instance, built with the library's default Serializable serializer.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val costCenterPickerNavArgsNavType = CostCenterPickerNavArgsNavType(DefaultSerializableNavTypeSerializer())
