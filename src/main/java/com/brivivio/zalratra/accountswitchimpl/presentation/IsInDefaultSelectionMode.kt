/*
 * Returns the first value emitted by the use case's flow, suspending until that value arrives.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.accountswitch.usecases.ShouldSelectDefaultCompanyUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.isInDefaultSelectionMode(shouldSelectDefaultCompanyUseCase: ShouldSelectDefaultCompanyUseCase): Boolean =
    shouldSelectDefaultCompanyUseCase().first()
