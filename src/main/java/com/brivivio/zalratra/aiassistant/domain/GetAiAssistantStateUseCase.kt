/*
 * Use case invoked as a plain function that returns a stream of assistant states.
 */
package com.brivivio.zalratra.aiassistant.domain

import kotlinx.coroutines.flow.Flow

interface GetAiAssistantStateUseCase : () -> Flow<AiAssistantState>
