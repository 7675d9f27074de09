package com.brivivio.zalratra.base.extensions

/**
 * Lets nullable receivers be tested as a property, including through casts.
 */
val Any?.isNotNull: Boolean
    get() = this != null

/**
 * Function form of [isNotNull], for call sites that test a value in place.
 */
@JvmName("isNotNullValue")
fun Any?.isNotNull(): Boolean = this != null
