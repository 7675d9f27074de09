/*
 * Module-local names for the library's destination specs: one for screens without arguments and
 * one for screens whose arguments are of type T.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

typealias RetirementnativeDirectionDestination = DirectionDestinationSpec
typealias RetirementnativeTypedDestination<T> = TypedDestinationSpec<T>
