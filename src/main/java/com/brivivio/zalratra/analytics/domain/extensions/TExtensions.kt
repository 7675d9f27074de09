package com.brivivio.zalratra.analytics.domain.extensions

import com.brivivio.zalratra.base.extensions.lowercaseFirstChar

/*
 * Converts the name of the enum to a value with a lowercased first character, used in event property values.
 */
public val <T> T.asEventPropertyValue: String where T : Enum<T> get() = name.lowercaseFirstChar()
