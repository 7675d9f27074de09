/*
 * Exposes one shared NavigationParametersNavType built with the library's default serializable
 * serializer, and JvmName fixes the Java facade class name.
 */
@file:JvmName("NavigationParametersNavTypeKt")

package com.brivivio.zalratra.peoplefinder.presentation.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val navigationParametersNavType =
    NavigationParametersNavType(DefaultSerializableNavTypeSerializer())
