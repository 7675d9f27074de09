/*
 * Star-projected alias that refers to any chat destination, whatever its argument type.
 */
package com.brivivio.zalratra.chatpresentation.screens.destinations

public typealias ChatDestination = ChatTypedDestination<*>
