package com.dalvoza.androidsdk.ui.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer wrapper for Kotlin lambdas
 */
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function.invoke(value)

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals. A new adapter around the
     * same function therefore matches one already registered, including in hash-based collections.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
