/*
 * A content-type function that returns null for every item, whatever its value.
 */
package com.brivivio.zalratra.payrollimpl.presentation

internal object NullContentType : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
