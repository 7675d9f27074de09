/*
 * Home data access: synchronous chip read, favorites save returning a Result, and a Flow of
 * HomeDataState.
 */
package com.brivivio.zalratra.homeapi.domain

import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import kotlinx.coroutines.flow.Flow

interface HomeRepository : RefreshHomeDataUseCase {
    fun getHomeChips(): QuickActionsChips
    suspend fun saveQuickActionChips(favorite: List<String>): Result<SaveQuickChips>
    fun getHomeState(): Flow<HomeDataState>
    /**
     * Re-declared as an override, so any HomeRepository also serves as a RefreshHomeDataUseCase.
     */
    override suspend fun refreshHomeDataState(forceRefresh: Boolean)
}
