package com.brivivio.zalratra.tasksimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Destination of the tasks module that takes no navigation arguments.
 */
interface TasksDirectionDestination : TasksTypedDestination<Unit>, DirectionDestinationSpec
