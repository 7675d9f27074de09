/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
