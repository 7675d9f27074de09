/*
 * Wraps a screen contract instance as a no-argument callback that forwards each call to its
 * onNavigateBack method.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ContentNavigateBackFunction(
    fn: SingleEmployeeRecordSkillsScreenContract
) : FunctionReferenceImpl(
    0,
    fn,
    SingleEmployeeRecordSkillsScreenContract::class.java,
    "onNavigateBack",
    "onNavigateBack()V",
    0
), Function0<Unit> {

    /**
     * The receiver is the contract passed to the constructor, so this cast matches.
     */
    override fun invoke() = (receiver as SingleEmployeeRecordSkillsScreenContract).onNavigateBack()
}
