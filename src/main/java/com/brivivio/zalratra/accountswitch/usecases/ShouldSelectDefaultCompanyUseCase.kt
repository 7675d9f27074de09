/*
 * The invoke is not suspending; it returns a Flow of Boolean values instead.
 */
package com.brivivio.zalratra.accountswitch.usecases

import kotlinx.coroutines.flow.Flow

interface ShouldSelectDefaultCompanyUseCase {
    operator fun invoke(): Flow<Boolean>
}
