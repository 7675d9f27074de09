/*
 * Declares the menu store: one stored menu object, a list of recently used menu items, and checks
 * of whether a claim is on the menu, each offered both as a one-shot suspend call and as a Flow.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.model.MenuItemNameEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import kotlinx.coroutines.flow.Flow

interface MenuRepository {
    suspend fun getMenuData(): MyBrivivioDto?
    fun getMenuDataFlow(): Flow<MyBrivivioDto?>
    suspend fun saveMenuData(myBrivivioDto: MyBrivivioDto)

    suspend fun setRecents(recents: List<MenuItemNameEntity>)
    suspend fun getRecents(): List<MenuItemNameEntity>
    fun getRecentsFlow(): Flow<List<MenuItemNameEntity>>

    suspend fun isMenuItemAvailable(claim: ClaimData): Boolean
    fun isMenuItemAvailableFlow(claim: ClaimData): Flow<Boolean>

}
