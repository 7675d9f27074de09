/*
 * Builds Koin parameter holders that carry one stored value, which may be null.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import kotlin.jvm.functions.Function0

import org.koin.core.parameter.ParametersHolder

class SingleEmployeeRecordSkillsParametersFactory(private val parameters: Any?) : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        // Each call wraps a fresh one-element list.
        return ParametersHolder(mutableListOf(parameters))
    }
}
