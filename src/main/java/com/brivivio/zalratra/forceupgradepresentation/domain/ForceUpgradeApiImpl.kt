/*
 * Implements the force-upgrade API by forwarding setForceUpgradeNeeded to its use case, adding no
 * logic.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi

class ForceUpgradeApiImpl(
    private val setForceUpgradeNeededUseCase: SetForceUpgradeNeededUseCase,
) : ForceUpgradeApi {

    override suspend fun setForceUpgradeNeeded() {
        setForceUpgradeNeededUseCase()
    }
}
