package com.brivivio.zalratra.airbaseimpl.domain.usecase

import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsObdaviaOnlyUserUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : IsObdaviaOnlyUserUseCase {
    override fun isObdaviaOnlyUser(): Flow<Boolean> {
        // A null session, or an isObdaviaOnly flag that is not true, maps to false rather than
        // null.
        return getUserSessionUseCase.getUserSessionFlow().map { session ->
            session?.isObdaviaOnly() == true
        }
    }
}
