/*
 * Common supertype for workflows destinations with navigation arguments of type T.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface WorkflowsTypedDestination<T> : DestinationSpec<T>
