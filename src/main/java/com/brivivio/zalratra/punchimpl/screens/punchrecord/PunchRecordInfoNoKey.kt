/*
 * Key function that yields null for every value, whatever is passed in.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal object PunchRecordInfoNoKey : (Any?) -> Nothing?
{
    override fun invoke(value: Any?): Nothing? = null
}
