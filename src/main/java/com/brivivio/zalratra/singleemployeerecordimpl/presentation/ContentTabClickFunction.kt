/*
 * Wraps a screen contract as a callback that takes a Loaded.Tab value and forwards it to the
 * contract's onTabClick method.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor escapes each dollar sign, so the string holds the JVM name of the nested
 * UiState.Loaded.Tab class.
 */
internal class ContentTabClickFunction(
    fn: SingleEmployeeRecordSkillsScreenContract
) : FunctionReferenceImpl(
    1,
    fn,
    SingleEmployeeRecordSkillsScreenContract::class.java,
    "onTabClick",
    "onTabClick(Lcom/brivivio/zalratra/singleemployeerecordimpl/presentation/SingleEmployeeRecordSkillsViewModel\$UiState\$Loaded\$Tab;)V",
    0
), Function1<SingleEmployeeRecordSkillsViewModel.UiState.Loaded.Tab, Unit> {

    override fun invoke(p1: SingleEmployeeRecordSkillsViewModel.UiState.Loaded.Tab) =
        (receiver as SingleEmployeeRecordSkillsScreenContract).onTabClick(p1)
}
