/*
 * Provides a key function for lazy lists that ignores its item and always returns null.
 */
package com.brivivio.zalratra.punch.screens.correction

internal val defaultItemKey: (Any?) -> Nothing? = { null }
