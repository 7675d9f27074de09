/*
 * Declares a single contract: a Flow of Boolean values from isObdaviaOnlyUser.
 */
package com.brivivio.zalratra.obdavia

import kotlinx.coroutines.flow.Flow

interface IsObdaviaOnlyUserUseCase {
    fun isObdaviaOnlyUser(): Flow<Boolean>
}
