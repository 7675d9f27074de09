/*
 * Marks chat destinations that take no navigation arguments by fixing the argument type to Unit
 * and adding the direction spec.
 */
package com.brivivio.zalratra.chatpresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface ChatDirectionDestination :
    ChatTypedDestination<Unit>, DirectionDestinationSpec
