/*
 * Exposes a nav type so that WorkflowsPage enum values can travel as navigation arguments.
 */
@file:JvmName("EnumCustomNavTypesKt")

package com.brivivio.zalratra.workflows.presentation.navtype

import com.brivivio.zalratra.workflows.presentation.root.WorkflowsPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val workflowsPageEnumNavType = DestinationsEnumNavType(WorkflowsPage::class.java)
