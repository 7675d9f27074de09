/*
 * Reads and writes reliable request records through the DAO, and scopes user reads to the selected
 * API environment's name plus a company code and employee id. getAll takes those ids from the
 * caller and returns a Flow. getAllForCurrentUser and getAllByType take the ids from the current
 * user session instead. Lookups and deletes by id are not scoped and go straight to the DAO.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.local.database.ReliableRequestDao
import com.brivivio.zalratra.coredata.local.database.entities.ReliableRequestEntity
import com.brivivio.zalratra.coredata.model.UserSession

import kotlinx.coroutines.flow.Flow

class ReliableRequestRepositoryImpl(
	private val reliableRequestDao: ReliableRequestDao,
	private val userSessionRepository: UserSessionRepository,
	private val selectedApiEnvironment: ApiEnvironmentRepository
) : ReliableRequestRepository {

	override fun getAll(companyCode: String, employeeId: String): Flow<List<ReliableRequestEntity>> =
		reliableRequestDao.getAllForUser(
			selectedApiEnvironment.selectedApiEnvironment.environmentName,
			companyCode,
			employeeId
		)

	override suspend fun getAllByType(type: String): List<ReliableRequestEntity> {
		// Filters in memory after the scoped query, so having no session or an unmatched type both
		// give an empty list.
		return getAllForCurrentUser().filter { it.type == type }
	}

	override suspend fun getById(id: Long): ReliableRequestEntity? {
		return reliableRequestDao.getById(id)
	}

	override suspend fun insert(entity: ReliableRequestEntity) {
		reliableRequestDao.insert(entity)
	}

	override suspend fun insertAll(listOfEntities: List<ReliableRequestEntity>) {
		reliableRequestDao.insertAll(listOfEntities)
	}

	override suspend fun deleteById(id: Long) {
		reliableRequestDao.deleteById(id)
	}

	override suspend fun deleteByIds(ids: List<Long>) {
		reliableRequestDao.deleteByIds(ids)
	}

	override suspend fun getAllForCurrentUser(): List<ReliableRequestEntity> {
		// Without a session or either id, this returns an empty list instead of querying.
		val companyCode =
			userSessionRepository.getUserSession()?.companyCode ?: return emptyList()
		val employeeId = userSessionRepository.getUserSession()?.employeeId ?: return emptyList()
		return reliableRequestDao.getAll(
			selectedApiEnvironment.selectedApiEnvironment.environmentName,
			companyCode,
			employeeId
		)
	}
}
