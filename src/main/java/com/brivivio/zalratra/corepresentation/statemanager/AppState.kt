/*
 * Two-valued flag recording whether the app is in background or foreground.
 */
package com.brivivio.zalratra.corepresentation.statemanager

enum class AppState {
    Background,
    Foreground
}
