package com.brivivio.zalratra.nativeIntegration.input

/**
 * This enum signifies the state of the soft keyboard for the given input view.
 */
enum class Keyboard { Opened, Closed }
