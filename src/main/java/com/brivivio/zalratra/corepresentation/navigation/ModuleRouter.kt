package com.brivivio.zalratra.corepresentation.navigation

import com.ramcosta.composedestinations.spec.Direction

/**
 * Converts a module-specific [Destination] to its corresponding navigation
 * [Direction]. Feature modules implement this interface to bridge their typed
 * args destinations with the app's navigation graph.
 */
interface ModuleRouter<Target : Destination> {
    /** Returns the [Direction] for the given destination. */
    fun direction(destination: Target): Direction
}
