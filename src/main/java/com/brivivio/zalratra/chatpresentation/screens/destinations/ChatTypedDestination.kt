/*
 * Base spec for all chat destinations, which fixes their navigation argument type to T.
 */
package com.brivivio.zalratra.chatpresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface ChatTypedDestination<T> : DestinationSpec<T>
