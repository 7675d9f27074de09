/*
 * Holds the last state passed to setState in memory, starting as Background, so isInForeground is
 * false until Foreground is set.
 */
package com.brivivio.zalratra.corepresentation.statemanager

class AppStateManagerImpl : AppStateManager {
    private var state = AppState.Background
    override fun setState(state: AppState) {
        this.state = state
    }

    override fun isInForeground(): Boolean = state == AppState.Foreground
}
