/*
 * Declares an invokable contract that returns a flow of Boolean values.
 */
package com.brivivio.zalratra.session.domain.usecase

import kotlinx.coroutines.flow.Flow

interface IsNonEmployeeUseCase {
    operator fun invoke(): Flow<Boolean>
}
