/*
 * Sealed root for all of this module's destinations, parameterised by argument type.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface InappreviewTypedDestination<T> : DestinationSpec<T>
