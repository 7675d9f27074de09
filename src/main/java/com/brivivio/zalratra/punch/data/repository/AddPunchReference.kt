/*
 * Wraps a PunchRepositoryImpl as a suspend function value from PunchWorkflowStateData to
 * List<PunchMessageResponse>, recording executeAddPunch's name and JVM signature; the arity 2
 * counts the Continuation parameter that signature lists after the data argument.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.model.PunchMessageResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to PunchRepositoryImpl.executeAddPunch
internal class AddPunchReference(
    implementation: PunchRepositoryImpl
) : FunctionReferenceImpl(
    2,
    implementation,
    PunchRepositoryImpl::class.java,
    "executeAddPunch",
    "executeAddPunch(Lcom/brivivio/zalratra/punch/data/model/PunchWorkflowStateData;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), suspend (PunchWorkflowStateData) -> List<PunchMessageResponse> {
    override suspend operator fun invoke(data: PunchWorkflowStateData): List<PunchMessageResponse> {
        // receiver is the implementation passed to the constructor, so this cast holds for every
        // instance built here.
        return (receiver as PunchRepositoryImpl).executeAddPunch(data)
    }
}
