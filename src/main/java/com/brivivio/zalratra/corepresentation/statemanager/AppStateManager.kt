/*
 * Contract for recording the app's lifecycle state and asking whether it is in foreground.
 */
package com.brivivio.zalratra.corepresentation.statemanager

interface AppStateManager {
    fun setState(state: AppState)
    fun isInForeground(): Boolean
}
