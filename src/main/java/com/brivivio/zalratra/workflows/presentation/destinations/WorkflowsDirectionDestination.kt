/*
 * Marks Unit-argument workflows destinations that also serve as their own navigation direction.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface WorkflowsDirectionDestination : WorkflowsTypedDestination<Unit>,
    DirectionDestinationSpec
