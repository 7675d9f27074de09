/*
 * Creates the shared nav type for lists of due-date-step arguments, pairing the list nav type with
 * a parcelable serializer for the element class.
 */
@file:JvmName("WorkflowsDueDateStepNavArgsArrayListNavTypeKt")

package com.brivivio.zalratra.workflows.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val workflowsDueDateStepNavArgsArrayListNavType = WorkflowsDueDateStepNavArgsArrayListNavType(
    DefaultParcelableNavTypeSerializer(WorkflowsDueDateStepNavArgs::class.java)
)
