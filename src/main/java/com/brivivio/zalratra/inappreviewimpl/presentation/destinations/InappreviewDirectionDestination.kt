/*
 * Sealed marker for this module's destinations that take no arguments, typed as Unit.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface InappreviewDirectionDestination :
    DirectionDestinationSpec,
    InappreviewTypedDestination<Unit>
