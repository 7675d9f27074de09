package com.brivivio.zalratra.corepresentation.navigation

object AppActionParser {

    /**
     * Maps an app action feature name (case-insensitive) to its destination, or null if unknown.
     */
    fun parse(feature: String?): Destination? {
        // Null falls to else; matching ignores case, so "Tasks" maps like "tasks".
        return when (feature?.lowercase()) {
            "tasks" -> DestinationTo.Tasks.Overview
            "people" -> DestinationTo.Portals.People
            else -> null
        }
    }

}
