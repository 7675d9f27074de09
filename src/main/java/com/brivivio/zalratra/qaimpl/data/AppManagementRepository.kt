/*
 * Repository contract that only inherits the force-upgrade bad-version use case.
 */
package com.brivivio.zalratra.qaimpl.data

import com.brivivio.zalratra.qaimpl.domain.usecases.SetForceUpgradeBadVersionUseCase

interface AppManagementRepository : SetForceUpgradeBadVersionUseCase
