/*
 * Pairs starting an availability save with the flow that reports its outcome, so both come from
 * one implementing class.
 */
package com.brivivio.zalratra.schedulingimpl.domain.repository

import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetSaveAvailabilityResultUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.SaveAvailabilityUseCase

interface SaveAvailabilityRepository : SaveAvailabilityUseCase, GetSaveAvailabilityResultUseCase
