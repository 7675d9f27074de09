/*
 * Sealed parent for this package's destinations, each typed by its navigation-argument class.
 */
package com.brivivio.zalratra.tasksimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface TasksTypedDestination<T : Any> : DestinationSpec<T>
