/*
 * Combines the seven punch repositories so one implementation exposes all their members.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

interface PunchRepository :
    PunchCoreRepository,
    ActivitiesRepository,
    CorrectionsRepository,
    CostCentersRepository,
    MissedPunchesRepository,
    PunchSettingsRepository,
    PunchHealthRepository
