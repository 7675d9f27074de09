package com.brivivio.zalratra.base.extensions

/**
 * Lets nullable receivers be tested as a property, including through casts.
 */
val Any?.isNotNull: Boolean
    get() = this != null
