/*
 * Creates the shared nav type for lists of launch-employee arguments, pairing the list nav type
 * with a parcelable serializer for the element class.
 */
@file:JvmName("WorkflowsLaunchEmployeeNavArgsArrayListNavTypeKt")

package com.brivivio.zalratra.workflows.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val workflowsLaunchEmployeeNavArgsArrayListNavType = WorkflowsLaunchEmployeeNavArgsArrayListNavType(
    DefaultParcelableNavTypeSerializer(WorkflowsLaunchEmployeeNavArgs::class.java)
)
