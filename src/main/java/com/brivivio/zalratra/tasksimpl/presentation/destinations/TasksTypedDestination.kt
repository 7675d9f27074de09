/*
 * Groups the tasks feature's destination specs, keeping their navigation argument type T.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TasksTypedDestination<T>: DestinationSpec<T>
