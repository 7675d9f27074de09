/*
 * A function that ignores its argument and always returns null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

internal class NullItemLambda : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
