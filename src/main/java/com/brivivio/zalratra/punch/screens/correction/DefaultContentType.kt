/*
 * Provides a content-type function for lazy lists that ignores its item and always returns null.
 */
package com.brivivio.zalratra.punch.screens.correction

internal val defaultContentType: (Any?) -> Nothing? = { null }
