/*
 * Content type function that ignores its item and always returns null.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

internal object NullItemContentType : (item: Any?) -> Nothing? {
        override fun invoke(item: Any?) = null
}
