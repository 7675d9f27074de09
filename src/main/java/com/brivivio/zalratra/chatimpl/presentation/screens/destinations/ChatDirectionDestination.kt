package com.brivivio.zalratra.chatimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Chat destination that takes no navigation arguments.
 */
public interface ChatDirectionDestination :
    ChatTypedDestination<Unit>,
    DirectionDestinationSpec
