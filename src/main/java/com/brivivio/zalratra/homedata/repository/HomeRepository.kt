/*
 * Declares home data access: a HomeDataState stream, a synchronous chip lookup, a chip save that
 * emits Results as a Flow, and a suspending refresh.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.homedata.model.QuickActionsChipsResponse
import com.brivivio.zalratra.homedata.model.SaveQuickChipsResponse
import kotlin.Result
import kotlinx.coroutines.flow.Flow

interface HomeRepository {
    val homeState: Flow<HomeDataState>

    fun getHomeChips(): QuickActionsChipsResponse

    fun saveQuickActionChips(favorite: List<String>): Flow<Result<SaveQuickChipsResponse>>

    suspend fun refreshHomeDataState()
}
