/*
 * Groups chat destination specs whose navigation arguments are typed as T.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface ChatTypedDestination<T> : DestinationSpec<T>
