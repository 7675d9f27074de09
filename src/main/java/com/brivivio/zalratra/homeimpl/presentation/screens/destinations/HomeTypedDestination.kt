package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * [DestinationSpec] that allows to declare the Navigation Arguments type.
 *
 * See [HomeDirectionDestination] and [DestinationSpec]
 */
public sealed interface HomeTypedDestination<T> : DestinationSpec<T>
