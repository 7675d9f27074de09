/*
 * Derives an event property value from an enum constant's name using lowercaseFirstChar.
 */
@file:JvmName("ExtensionsKt")

package com.zalratra.analyticsdomain.utils

import com.brivivio.zalratra.base.extensions.lowercaseFirstChar

val <T : Enum<T>> T.asEventPropertyValue: String
    get() = name.lowercaseFirstChar()
