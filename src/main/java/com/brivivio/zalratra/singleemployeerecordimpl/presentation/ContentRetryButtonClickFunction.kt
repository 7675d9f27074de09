/*
 * Wraps a screen contract instance as a no-argument callback that forwards each call to its
 * onRetryButtonClick method.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 and the descriptor onRetryButtonClick()V describe a void method with no arguments,
 * matching Function0<Unit>.
 */
internal class ContentRetryButtonClickFunction(
    fn: SingleEmployeeRecordSkillsScreenContract
) : FunctionReferenceImpl(
    0,
    fn,
    SingleEmployeeRecordSkillsScreenContract::class.java,
    "onRetryButtonClick",
    "onRetryButtonClick()V",
    0
), Function0<Unit> {

    override fun invoke() = (receiver as SingleEmployeeRecordSkillsScreenContract).onRetryButtonClick()
}
