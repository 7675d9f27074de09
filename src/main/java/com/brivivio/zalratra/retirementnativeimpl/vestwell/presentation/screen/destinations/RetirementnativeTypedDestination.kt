/*
 * Module-wide marker over the library's destination spec that keeps its argument type T.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface RetirementnativeTypedDestination<T> : DestinationSpec<T>
