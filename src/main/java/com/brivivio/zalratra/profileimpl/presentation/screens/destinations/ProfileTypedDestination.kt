/*
 * Marks profile destinations whose navigation arguments have type T.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface ProfileTypedDestination<T> : DestinationSpec<T>
