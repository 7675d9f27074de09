/*
 * Wraps a screen contract as a one-argument callback that passes each received string to its
 * onSearchQuery method.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ContentSearchQueryFunction(
    fn: SingleEmployeeRecordSkillsScreenContract
) : FunctionReferenceImpl(
    1,
    fn,
    SingleEmployeeRecordSkillsScreenContract::class.java,
    "onSearchQuery",
    "onSearchQuery(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {

    /**
     * Forwards the query string unchanged to the contract given to the constructor.
     */
    override fun invoke(p1: String) = (receiver as SingleEmployeeRecordSkillsScreenContract).onSearchQuery(p1)
}
