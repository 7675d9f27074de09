/*
 * Common parent type for this module's destinations, whatever argument type T they take.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface SingleemployeerecordTypedDestination<T> : DestinationSpec<T>
