package com.brivivio.zalratra.base.injector

/**
 * Tie to a View Model Scoped class that should live no longer
 * than the user's session. The view model could for example contain:
 *      - a [kotlinx.coroutines.Job]
 *      - listeners that should be removed when the user signs out
 */
interface UserSessionViewModel : ViewModelScope, UserSessionScope
