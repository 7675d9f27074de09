package com.brivivio.zalratra.punchimpl.domain.repository

/**
 * Combines all punch-related repository roles (state, activities, corrections,
 * cost centers, missed punches, settings, health).
 */
@Suppress("TooManyFunctions")
interface PunchRepository :
    PunchCoreRepository,
    ActivitiesRepository,
    CorrectionsRepository,
    CostCentersRepository,
    MissedPunchesRepository,
    PunchSettingsRepository,
    PunchHealthRepository
