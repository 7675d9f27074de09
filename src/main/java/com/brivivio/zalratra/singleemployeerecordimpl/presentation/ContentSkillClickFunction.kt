/*
 * Wraps a screen contract as a one-argument callback that forwards each received string to its
 * onSkillClick method.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and a descriptor taking java.lang.String and returning void match Function1<String,
 * Unit>.
 */
internal class ContentSkillClickFunction(
    fn: SingleEmployeeRecordSkillsScreenContract
) : FunctionReferenceImpl(
    1,
    fn,
    SingleEmployeeRecordSkillsScreenContract::class.java,
    "onSkillClick",
    "onSkillClick(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {

    override fun invoke(p1: String) = (receiver as SingleEmployeeRecordSkillsScreenContract).onSkillClick(p1)
}
