package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Base type of the destinations of the single employee record module.
 */
interface SingleemployeerecordTypedDestination<T> : DestinationSpec<T> {
    /**
     * The route without argument placeholders; Direction strings are built from it.
     */
    val baseRoute: String
}
