/*
 * Property reference for the id of CreateWorkflowDto that reads the value by casting the receiver
 * and returning its id.
 */
package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.workflows.data.model.CreateWorkflowDto
import kotlin.jvm.internal.PropertyReference1Impl

internal object CreateWorkflowIdProperty : PropertyReference1Impl(CreateWorkflowDto::class.java, "id", "getId()Ljava/lang/String;", 0) {
    public override fun get(receiver: kotlin.Any?): kotlin.Any? = (receiver as CreateWorkflowDto).id
}
