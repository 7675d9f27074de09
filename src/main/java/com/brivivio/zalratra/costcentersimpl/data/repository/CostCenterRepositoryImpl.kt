/*
 * Implements the cost center repository over a remote API, converting DTOs to domain models and
 * wrapping each request in a Result through apiCall. State kept in memory across calls: a level
 * list cached once fetched, policies cached per employee, and a paged assignment list plus its
 * continuation token that grows with each fetch. The level filter in
 * getDefaultCostCenterAssignments is built from the level cache, so it only takes effect after
 * getCostCenterLevels has succeeded. Composite calls start independent requests with async inside
 * coroutineScope and merge their Results.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.costcentersapi.domain.CostCenterRepository
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevelWithAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.costcentersimpl.data.model.PunchPolicyDto
import com.brivivio.zalratra.costcentersimpl.data.model.toDomain
import com.brivivio.zalratra.costcentersimpl.data.remote.CostCentersApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlin.reflect.KFunction

/**
 * Page size sent on every paged level-assignment request.
 */
const val COST_CENTER_LEVEL_ASSIGNMENTS_LIMIT = 25

class CostCenterRepositoryImpl(
    private val costCentersApi: CostCentersApi,
    private val userSessionRepository: UserSessionRepository
) : CostCenterRepository {

    /**
     * Filled only by a successful fetch with a non-empty result; an empty list means the next
     * getCostCenterLevels call goes to the network again.
     */
    private val cachedCostCenterLevels = MutableStateFlow<List<CostCenterLevel>>(emptyList())
    /**
     * Keyed by employeeId alone, so the same employee under another companyId gets the cached
     * entry.
     */
    private val cachedCostCenterPolicies = MutableStateFlow<Map<String, CostCenterPolicy>>(emptyMap())
    /**
     * Null means nothing has loaded since the last reset; each fetched page is appended to the
     * list.
     */
    private val _costCenterLevelAssignmentsFlow = MutableStateFlow<List<CostCenterAssignment>?>(null)
    /**
     * filterNotNull hides the reset state, so collectors see nothing after a reset until the next
     * page arrives.
     */
    override val costCenterLevelAssignmentsFlow: Flow<List<CostCenterAssignment>> =
        _costCenterLevelAssignmentsFlow.filterNotNull()
    /**
     * Continuation token from the last page; it is not tied to a level, so it carries over unless
     * a Refresh clears it.
     */
    private var costCenterLevelAssignmentsNextToken: String? = null

    /**
     * A cached non-empty list is returned without a request; otherwise the mapped API result is
     * both cached and returned.
     */
    override suspend fun getCostCenterLevels(companyId: String): Result<List<CostCenterLevel>> {
        // Use cache if it exists, otherwise hit the network
        return if (cachedCostCenterLevels.value.isNotEmpty()) {
            Result.success(cachedCostCenterLevels.value)
        } else {
            apiCall {
                costCentersApi
                    .getCostCenterLevels(companyId)
                    .map { it.toDomain() }
                    .also { dtos ->
                        cachedCostCenterLevels.update { dtos }
                    }
            }.logApiFailure("Failed to fetch Cost Center Levels", ::getCostCenterLevels)
        }
    }

    /**
     * With levels 1 and 3 cached and filterAvailableLevels true, the filter is "level in (1,3)".
     * An empty cache or a false flag sends no filter, so every default assignment comes back.
     */
    override suspend fun getDefaultCostCenterAssignments(
        employeeId: String,
        companyId: String,
        filterAvailableLevels: Boolean
    ): Result<List<CostCenterAssignment>> {
        val levels = cachedCostCenterLevels.value.map { it.level }
        val levelFilter = levels.joinToString(separator = ",", prefix = "level in (", postfix = ")") { "$it" }
        val queryParamForLevels = levelFilter.takeIf {
            levels.isNotEmpty() && filterAvailableLevels
        }

        return apiCall {
            val costCenters = costCentersApi.getCostCenterAssignments(
                companyId = companyId,
                employeeId = employeeId,
                fields = AssignmentsRequiredFields.entries.joinToString(separator = ",") { it.rawValue },
                default = true,
                filter = queryParamForLevels
            )
            costCenters.map { it.toDomain() }
        }.logApiFailure("Failed to fetch Default Cost Center Assignments", ::getDefaultCostCenterAssignments)
    }

    override suspend fun getCostCenterAssignments(
        employeeId: String,
        companyId: String,
        assignmentsIds: List<String>
    ): Result<List<CostCenterAssignment>> {
        // For ids a and b this builds "id in ('a','b')", with each id quoted.
        val idsFilter = assignmentsIds.joinToString(separator = ",", prefix = "id in (", postfix = ")") { "'$it'" }
        // An empty id list sends no filter rather than "id in ()", so the request is unfiltered.
        val queryParamForIds = idsFilter.takeIf { assignmentsIds.isNotEmpty() }
        return apiCall {
            costCentersApi.getCostCenterAssignments(
                companyId = companyId,
                employeeId = employeeId,
                fields = AssignmentsRequiredFields.entries.joinToString(separator = ",") { it.rawValue },
                filter = queryParamForIds
            ).map { it.toDomain() }
        }.logApiFailure("Failed to fetch Cost Center Assignments", ::getCostCenterAssignments)
    }

    /**
     * Fails with UserSessionNotFoundException before any request when there is no session;
     * otherwise it uses the session's employee and company.
     */
    override suspend fun getCostCentersCodeForCurrentUser(
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean,
    ): Result<String> {
        val userSession =
            userSessionRepository.getUserSession() ?: return Result.failure(UserSessionNotFoundException())

        return getCostCentersCode(
            employeeId = userSession.employeeId,
            companyId = userSession.companyCode,
            selectedAssignments = selectedAssignments,
            isEditModeActive = isEditModeActive,
        )
    }

    /**
     * Runs the id list and the punch-policy-based partial text in parallel, then joins them as
     * "ids|partial". Only a punch policy failure fails the whole call, because a failed
     * default-assignment lookup becomes an empty id list.
     */
    override suspend fun getCostCentersCode(
        employeeId: String,
        companyId: String,
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean
    ): Result<String> = coroutineScope {
        val costCenterIdResult = async {
            // Selected assignments win; edit mode with nothing selected yields no ids; otherwise
            // unfiltered defaults are fetched.
            val mergedAssignments = when {
                selectedAssignments.isNotEmpty() -> selectedAssignments
                isEditModeActive -> emptyList()
                else -> getDefaultCostCenterAssignments(
                    employeeId = employeeId,
                    companyId = companyId,
                    filterAvailableLevels = false
                ).getOrNull().orEmpty()
            }
            // Ids are comma-joined in the order given, e.g. "a,b"; an empty list gives "".
            mergedAssignments.joinToString(",") { it.assignmentId }
        }
        val costCentersPartial = async {
            getPunchPolicy(companyId, employeeId)
                .mapCatching { punchPolicyValue ->
                    val levels = selectedAssignments.sortedBy { it.level }
                    buildString {
                        // joinTo writes into this builder and returns it, so
                        // partialMinusFirstValue is the builder, already holding "|" plus every
                        // level after the first, joined by "|". A level whose companySource
                        // matches the punch policy contributes its partial number, and any other
                        // level contributes its full number.
                        val partialMinusFirstValue = levels.drop(1).joinTo(
                            buffer = this,
                            separator = "|",
                            prefix = "|"
                        ) { costCenter ->
                            if (costCenter.companySource == punchPolicyValue.companySource) {
                                costCenter.accountNumberPartial
                            } else {
                                costCenter.accountNumber
                            }
                        }
                        // Check if the first cost center should be included in the partial
                        val shouldIncludeFirstInPartial = when {
                            partialMinusFirstValue.length <= 1 -> {
                                // If partialMinusFirstValue is empty (or just "|"),
                                // the first item will always be included, as it's the only one.
                                true
                            }

                            else -> {
                                // partialMinusFirstValue has other items.
                                // The first item is part of this partial only if its source matches.
                                selectedAssignments.first().companySource == punchPolicyValue.companySource
                            }
                        }

                        // Calculate startIndex and endIndex based on the determination above.
                        val startIndex: Int
                        val endIndex: Int

                        if (shouldIncludeFirstInPartial) {
                            // First item IS included in the partial.
                            startIndex = 0
                            // With startIndex 0 and endIndex 1, the inclusive range lets the first
                            // two sorted levels take their partial numbers.
                            endIndex = 1
                        } else {
                            // First item is NOT included in the partial (its source differs).
                            startIndex = 1
                            // This reads the first of the unsorted selection, not of the sorted
                            // levels.
                            val firstCostCenterAccountNumber = selectedAssignments.first().accountNumber

                            endIndex = if (firstCostCenterAccountNumber.isEmpty()) {
                                // endIndex 0 with startIndex 1 makes the range 1..0 empty, so
                                // every level takes its full number.
                                0
                            } else {
                                // The first item has to count with the delimiter.
                                val firstItemWithDelimiter = (firstCostCenterAccountNumber + '-')

                                // check all the possibilities of where the first item could be splitted
                                (firstItemWithDelimiter.indices).firstOrNull { i ->
                                    firstItemWithDelimiter.substring(startIndex = 0, endIndex = i + 1) == firstItemWithDelimiter.drop(i + 1)
                                }.let {
                                    // For "X-X" the text is "X-X-", the prefix "X-" equals the
                                    // rest at i = 1, and the substring "X-X" gives an endIndex of
                                    // 3.
                                    firstItemWithDelimiter.substring(startIndex = 0, endIndex = (it ?: firstItemWithDelimiter.count()) + 1)
                                }.count()
                            }
                        }
                        // Each level is prefixed with '-' and the leading dash is dropped, giving
                        // e.g. "a-B"; this is appended straight after the pipe part. For one level
                        // with partial "a", the builder holds "|" and then "a", so the text is
                        // "|a".
                        append(
                            levels.foldIndexed("") { index, accumulator, costCenter ->
                                val accountNumberToAppend = if (index in (startIndex..endIndex)) {
                                    costCenter.accountNumberPartial
                                } else {
                                    costCenter.accountNumber
                                }
                                accumulator + '-' + accountNumberToAppend
                            }.drop(1)
                        )
                    }
                }
        }

        // Awaiting both before branching means neither child is left running when the result is
        // built.
        val costCenterId = costCenterIdResult.await()
        val costCentersPartialResult = costCentersPartial.await()
        when {
            costCentersPartialResult.isSuccess -> {
                val cost = costCentersPartialResult.getOrThrow()
                if (cost.isBlank()) {
                    // A blank partial still keeps the separator, e.g. "a,b|".
                    Result.success("$costCenterId|")
                } else {
                    val costCentersCode = "$costCenterId|$cost"
                    Result.success(costCentersCode)
                }
            }

            costCentersPartialResult.isFailure -> {
                // Keeps the punch policy error as the result and drops the id list.
                Result.failure(costCentersPartialResult.exceptionOrNull()!!)
            }

            else -> {
                throw IllegalStateException("Other permutations result in either a success or failure so this will not get printed out")
            }
        }
    }

    /**
     * Non-empty ids are looked up directly; an empty list falls back to unfiltered defaults.
     */
    override suspend fun getSelectedCostCenters(
        employeeId: String,
        companyId: String,
        costCenterIds: List<String>
    ): Result<List<CostCenterAssignment>> {
        return if (costCenterIds.isNotEmpty()) {
            getCostCenterAssignments(
                employeeId = employeeId,
                companyId = companyId,
                assignmentsIds = costCenterIds
            )
        } else {
            getDefaultCostCenterAssignments(
                employeeId = employeeId,
                companyId = companyId,
                filterAvailableLevels = false
            )
        }
    }

    /**
     * Same as the overload above, except edit mode with no ids returns an empty list without a
     * request.
     */
    override suspend fun getSelectedCostCenters(
        costCenterIds: List<String>,
        employeeId: String,
        companyId: String,
        isEditModeActive: Boolean
    ): Result<List<CostCenterAssignment>> {
        return if (costCenterIds.isNotEmpty()) {
            getCostCenterAssignments(
                employeeId = employeeId,
                companyId = companyId,
                assignmentsIds = costCenterIds
            )
        } else if (isEditModeActive) {
            Result.success(emptyList())
        } else {
            getDefaultCostCenterAssignments(
                employeeId = employeeId,
                companyId = companyId,
                filterAvailableLevels = false
            )
        }
    }

    override suspend fun getCostCenterLevelsWithAssignments(
        employeeId: String,
        companyId: String,
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean,
        isSupervisor: Boolean
    ): Result<List<CostCenterLevelWithAssignment>> = coroutineScope {
        // Awaited before the two async calls start, so the level request finishes first and the
        // cache is filled by the time they run.
        val costCenterLevelsWasFailure = getCostCenterLevels(companyId)
        val costCenterPolicyResult = async { getCostCenterPolicy(employeeId, companyId) }
        val selectedCostCentersResult = async {
            getSelectedCostCenters(
                costCenterIds = selectedAssignments.map { it.assignmentId },
                employeeId = employeeId,
                companyId = companyId,
                isEditModeActive = isEditModeActive
            )
        }

        val costCenterPolicyWasFailure = costCenterPolicyResult.await()
        val selectedCostCentersWasFailure = selectedCostCentersResult.await()

        // The order fixes which error is returned: levels first, then policy, then the selected
        // assignments.
        val failures: List<Throwable> = listOf(
            costCenterLevelsWasFailure,
            costCenterPolicyWasFailure,
            selectedCostCentersWasFailure,
        ).mapNotNull { it.exceptionOrNull() }

        // Each failure is logged, not just the one that is returned.
        failures.forEach { Logger.warning("GetCostCenterLevelsWithAssignmentsUseCase#invoke: $it", LogCategory.CostCenters) }

        failures.firstOrNull()?.let { return@coroutineScope Result.failure(it) }

        val costCenterLevels = costCenterLevelsWasFailure.getOrDefault(emptyList())
        val costCentersAll = selectedCostCentersWasFailure.getOrDefault(emptyList())
        val costCenterPolicy = costCenterPolicyWasFailure.getOrNull()

        Result.success(
            costCenterLevels.map { costCenterLevel ->
                val matchingAssignment = costCentersAll.firstOrNull { it.level == costCenterLevel.level }

                getCostCenterLevelWithAssignment(
                    matchingAssignment = matchingAssignment,
                    costCenterLevel = costCenterLevel,
                    costCenterPolicy = costCenterPolicy,
                    isSupervisor = isSupervisor
                )
            }
        )
    }

    /**
     * Both branches compute transferability the same way; only the presence of an assignment picks
     * Assigned or Unassigned.
     */
    private fun getCostCenterLevelWithAssignment(
        matchingAssignment: CostCenterAssignment?,
        costCenterLevel: CostCenterLevel,
        costCenterPolicy: CostCenterPolicy?,
        isSupervisor: Boolean
    ): CostCenterLevelWithAssignment {
        if (matchingAssignment != null) {
            return CostCenterLevelWithAssignment.Assigned(
                level = costCenterLevel.level,
                levelDescription = costCenterLevel.description,
                isTransferable = isTransferable(
                    costCenterLevel = costCenterLevel,
                    costCenterPolicy = costCenterPolicy,
                    isSupervisor = isSupervisor
                ),
                assignment = matchingAssignment
            )
        }

        return CostCenterLevelWithAssignment.Unassigned(
            level = costCenterLevel.level,
            levelDescription = costCenterLevel.description,
            isTransferable = isTransferable(
                costCenterLevel = costCenterLevel,
                costCenterPolicy = costCenterPolicy,
                isSupervisor = isSupervisor
            )
        )
    }

    private fun isTransferable(
        costCenterLevel: CostCenterLevel,
        costCenterPolicy: CostCenterPolicy?,
        isSupervisor: Boolean
    ): Boolean {
        // Supervisors can always transfer; otherwise the level must be in the policy's list, and a
        // null policy allows no level.
        return isSupervisor || (costCenterPolicy?.transferableCostCenterLevels ?: emptyList()).contains(costCenterLevel.level)
    }

    override suspend fun getCostCenterPolicy(
        employeeId: String,
        companyId: String,
    ): Result<CostCenterPolicy> {
        val cachedPolicies = cachedCostCenterPolicies.value
        return if (cachedPolicies.containsKey(employeeId)) {
            Result.success(cachedPolicies.getValue(employeeId))
        } else {
            // The punch policy supplies the resource group and employee type the policy request
            // needs.
            val punchPolicyResult = getPunchPolicy(companyId, employeeId)
            val punchPolicyValue = punchPolicyResult.getOrNull()
            if (punchPolicyValue == null) {
                // Any punch policy failure, whatever its cause, is replaced by
                // PunchPolicyMissingException, which is logged as an error, and the policy request
                // is skipped.
                return Result.failure(PunchPolicyMissingException(employeeId = employeeId, companyId = companyId).also {
                    Logger.error(it, LogCategory.CostCenters)
                })
            } else {
                apiCall {
                    costCentersApi.getCostCenterPolicy(
                        companyId = companyId,
                        employeeId = employeeId,
                        resourceGroupId = punchPolicyValue.resourceGroupId,
                        employeeTypeId = punchPolicyValue.employeeTypeId
                    ).also { policy ->
                        cachedCostCenterPolicies.update { it + (employeeId to policy) }
                    }
                }.logApiFailure("Failed to fetch Cost Center Policy", ::getCostCenterPolicy)
            }
        }
    }

    /**
     * Returns true when the server sent a continuation token, meaning another call would load
     * more; each call appends one page to the shared flow.
     */
    override suspend fun fetchCostCenterLevelAssignments(
        employeeId: String,
        companyId: String,
        level: Int,
        fetchMode: FetchMode
    ): Result<Boolean> {
        // Refresh clears the token and the list before the request, so this page starts from the
        // beginning and replaces the old list.
        if (fetchMode is FetchMode.Refresh) {
            invalidateCostCenterLevelAssignments()
        }

        return apiCall {
            val response = costCentersApi.getCostCenterAssignments(
                companyId = companyId,
                employeeId = employeeId,
                fields = AssignmentsRequiredFields.entries.joinToString(separator = ",") { it.rawValue },
                level = level,
                limit = COST_CENTER_LEVEL_ASSIGNMENTS_LIMIT,
                nextToken = costCenterLevelAssignmentsNextToken
            )

            // A missing header leaves the token null, which ends paging and makes the result
            // false.
            val nextToken = response.headers()["X-Pcty-Next-Token"]
            // A null body counts as an empty page, so the list is unchanged but the token is still
            // updated.
            val assignments = response.body().orEmpty()

            _costCenterLevelAssignmentsFlow.update {
                // orEmpty turns the reset state into a starting list, so the first page after a
                // reset becomes the whole list.
                it.orEmpty() + assignments.map { dto -> dto.toDomain() }
            }

            costCenterLevelAssignmentsNextToken = nextToken
            costCenterLevelAssignmentsNextToken != null
        }.logApiFailure("Failed to fetch Cost Center Level Assignments", ::fetchCostCenterLevelAssignments)
    }

    /**
     * Unlike the other requests, failures here are not logged by logApiFailure; callers decide
     * what to do with them.
     */
    internal suspend fun getPunchPolicy(
        companyId: String,
        employeeId: String,
    ): Result<PunchPolicyDto> {
        return apiCall {
            costCentersApi.getPunchPolicy(companyId, employeeId)
        }
    }

    /**
     * Both must be cleared together, or the next fetch would continue an old page sequence into a
     * fresh list.
     */
    private fun invalidateCostCenterLevelAssignments() {
        costCenterLevelAssignmentsNextToken = null
        _costCenterLevelAssignmentsFlow.value = null
    }

    /**
     * Returns the same Result unchanged; on failure it logs a warning naming the message, this
     * class, the reflected function name and the error.
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<*>,
    ): Result<T> = this.also {
        it.onFailure { error ->
            val message = "$humanReadableMessage: CostCenterRepositoryImpl#${function.name}: $error"
            Logger.warning(message, LogCategory.CostCenters)
        }
    }
}
