package com.brivivio.zalratra.homeimpl.presentation.screens

internal class EmergencyModeCombine {
    /**
     * True when the fetch succeeded or the repository says not to show it.
     */
    fun combine(fetchSuccess: Boolean, repoShouldShow: Boolean): Boolean = fetchSuccess || !repoShouldShow
}
