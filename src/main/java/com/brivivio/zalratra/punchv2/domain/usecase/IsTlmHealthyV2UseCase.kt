/*
 * Returns a Boolean flow rather than one value, so health changes can be observed.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

import kotlinx.coroutines.flow.Flow

interface IsTlmHealthyV2UseCase : () -> Flow<Boolean>
