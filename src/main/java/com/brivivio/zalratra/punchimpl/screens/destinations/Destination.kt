/*
 * Gives the library's TypedDestinationSpec the local name that these destination objects
 * implement.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import com.ramcosta.composedestinations.spec.TypedDestinationSpec

typealias PunchTypedDestination<T> = TypedDestinationSpec<T>
