/*
 * Reads cost center levels, assignments, policies and suggestions through CostCentersApi, and
 * wraps every remote call in apiCall so errors come back as Result failures. Levels are cached for
 * the instance's lifetime and are not refetched once a non-empty list is stored. Policies are
 * cached per employee id. getCostCenterLevelsWithAssignments loads levels first, then fetches the
 * policy and the selected assignments concurrently, and merges them into one entry per level.
 * Paged assignment search appends pages to a shared flow and keeps the next-page token in a field;
 * a Refresh fetch resets both.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.costcentersapi.domain.CostCenterLevelRepository
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevelWithAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.costcentersimpl.data.model.CostCenterAssignmentDto
import com.brivivio.zalratra.costcentersimpl.data.model.CostCenterLevelDto
import com.brivivio.zalratra.costcentersimpl.data.model.toDomain
import com.brivivio.zalratra.costcentersimpl.data.remote.CostCentersApi
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlin.reflect.KFunction

/**
 * Page size sent with each paged search request in fetchCostCenterLevelAssignments.
 */
private const val COST_CENTERS_LIMIT = 25

/**
 * Maximum number of suggestions requested per getCostCenterSuggestions call.
 */
private const val COST_CENTER_SUGGESTIONS_LIMIT = 3

/**
 * Cost Center Level Repository responsible for fetching and caching cost center levels.
 */
internal class CostCenterLevelRepositoryImpl(
    private val costCentersApi: CostCentersApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : CostCenterLevelRepository {
    /**
     * Written only by a successful getCostCenterLevels call. An empty list counts as not loaded,
     * so an empty API response is requested again on every call. getDefaultCostCenterAssignments
     * reads this value to build its level filter.
     */
    private val cachedCostCenterLevels = MutableStateFlow<List<CostCenterLevel>>(emptyList())

    // Map<EmployeeId, CostCenterPolicy> (used to prevent duplicate network calls)
    private val cachedCostCenterPolicies =
        MutableStateFlow<Map<String, CostCenterPolicy>>(emptyMap())

    /**
     * Null means no page has loaded since the last reset. The public flow drops nulls, so
     * collectors get nothing until the first page arrives rather than an empty list.
     */
    private val _costCenterAssignmentsFlow =
        MutableStateFlow<List<CostCenterAssignment>?>(null)

    /**
     * Set from the X-Pcty-Next-Token response header after each page and cleared on Refresh. Null
     * means the next request carries no token.
     */
    private var costCentersNextToken: String? = null

    private val _recentCostCenters =
        MutableStateFlow(CostCenterSuggestions(suggestions = emptyList()))
    override fun getRecentCostCenters(): Flow<CostCenterSuggestions> = _recentCostCenters

    override fun getCostCenterAssignmentsFlow(): Flow<List<CostCenterAssignment>> =
        _costCenterAssignmentsFlow.filterNotNull()

    /**
     * Returns the cached levels when there are any; otherwise it fetches, converts and caches
     * them. A failure is logged and returned, and the cache is left unchanged.
     */
    override suspend fun getCostCenterLevels(companyId: String): Result<List<CostCenterLevel>> {
        val cachedLevels = cachedCostCenterLevels.value
        return when {
            cachedLevels.isNotEmpty() -> Result.success(cachedLevels)
            else -> apiCall {
                costCentersApi.getCostCenterLevels(companyId)
                    .map(CostCenterLevelDto::toDomain)
                    .also { newDefaultCostCenterLevels ->
                        cachedCostCenterLevels.update { newDefaultCostCenterLevels }
                    }
            }.logApiFailure(
                humanReadableMessage = "Failed to fetch Cost Center Levels",
                function = this::getCostCenterLevels,
            )
        }
    }

    /**
     * Example: cached levels 1, 2 and 3 with filterAvailableLevels true send the filter "level in
     * (1,2,3)". With no cached levels, or with the flag false, the filter is null and no level
     * restriction is sent.
     */
    override suspend fun getDefaultCostCenterAssignments(
        employeeId: String,
        companyId: String,
        filterAvailableLevels: Boolean,
    ): Result<List<CostCenterAssignment>> = cachedCostCenterLevels.value
        .map(CostCenterLevel::level)
        .let { levelsList ->
            val levelsFilter = levelsList.joinToString(separator = ",", prefix = "level in (", postfix = ")") {
                it.toString()
            }
            // An empty level list would produce "level in ()", so that case is also turned into a
            // null filter.
            when (levelsList.isEmpty() || !filterAvailableLevels) {
                true -> null
                else -> levelsFilter
            }
        }.let { filter ->
            apiCall {
                costCentersApi.getCostCenterAssignments(
                    isDefault = true,
                    fields = AssignmentsRequiredFields.entries.joinToString(",") { it.rawValue },
                    companyId = companyId,
                    employeeId = employeeId,
                    filter = filter,
                ).map(CostCenterAssignmentDto::toDomain)
            }.logApiFailure(
                humanReadableMessage = "Failed to fetch Default Cost Center Assignments",
                function = this::getDefaultCostCenterAssignments,
            )
        }

    /**
     * Example: ids a and b give the filter "id in ('a','b')". An empty id list sends a null filter
     * instead of "id in ()".
     */
    override suspend fun getCostCenterAssignments(
        employeeId: String,
        companyId: String,
        assignmentsIds: List<String>,
    ): Result<List<CostCenterAssignment>> = assignmentsIds
        .joinToString(",") { "'$it'" }
        .let { "id in ($it)" }
        .let { idFilter ->
            if (assignmentsIds.isEmpty()) null else idFilter
        }.let { filter ->
            apiCall {
                costCentersApi.getCostCenterAssignments(
                    fields = AssignmentsRequiredFields.entries
                        .joinToString(",") { it.rawValue },
                    companyId = companyId,
                    employeeId = employeeId,
                    filter = filter,
                ).map(CostCenterAssignmentDto::toDomain)
            }.logApiFailure(
                humanReadableMessage = "Failed to fetch Cost Center Assignments",
                function = this::getCostCenterAssignments,
            )
        }

    /**
     * Takes the employee and company from the current session. Without a session it returns
     * UserSessionNotFoundException and makes no request.
     */
    override suspend fun getCostCentersCodeForCurrentUser(
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean,
    ) = getUserSessionUseCase()?.let {
        getCostCentersCode(
            employeeId = it.employeeId,
            companyId = it.companyCode,
            selectedAssignments = selectedAssignments,
            isEditModeActive = isEditModeActive,
        )
    } ?: Result.failure(UserSessionNotFoundException())

    override suspend fun getCostCentersCode(
        employeeId: String,
        companyId: String,
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean,
    ): Result<String> = coroutineScope {
        // coroutineScope suspends until both requests started inside costCentersCode have
        // completed, so neither outlives this call.
        costCentersCode(
            selectedAssignments = selectedAssignments,
            isEditModeActive = isEditModeActive,
            repository = this@CostCenterLevelRepositoryImpl,
            employeeId = employeeId,
            companyId = companyId,
        )
    }

    /**
     * Non-empty ids are fetched directly. An empty list loads the default assignments without any
     * level filter.
     */
    override suspend fun getSelectedCostCenters(
        employeeId: String,
        companyId: String,
        costCenterIds: List<String>,
    ): Result<List<CostCenterAssignment>> = when {
        costCenterIds.isNotEmpty() -> getCostCenterAssignments(
            employeeId = employeeId,
            companyId = companyId,
            assignmentsIds = costCenterIds,
        )

        else -> getDefaultCostCenterAssignments(
            employeeId = employeeId,
            companyId = companyId,
            filterAvailableLevels = false,
        )
    }

    override suspend fun getSelectedCostCenters(
        costCenterIds: List<String>,
        employeeId: String,
        companyId: String,
        isEditModeActive: Boolean,
    ): Result<List<CostCenterAssignment>> = when {
        costCenterIds.isNotEmpty() -> getCostCenterAssignments(
            employeeId = employeeId,
            companyId = companyId,
            assignmentsIds = costCenterIds,
        )

        // In edit mode no defaults are loaded for an empty selection
        isEditModeActive -> Result.success(emptyList())

        else -> getDefaultCostCenterAssignments(
            employeeId = employeeId,
            companyId = companyId,
            filterAvailableLevels = false,
        )
    }

    override suspend fun getCostCenterLevelsWithAssignments(
        employeeId: String,
        companyId: String,
        selectedAssignments: List<CostCenterAssignment>,
        isEditModeActive: Boolean,
        isSupervisor: Boolean,
    ): Result<List<CostCenterLevelWithAssignment>> = coroutineScope {
        // Levels are loaded first, the default assignments filter relies on the cached levels
        val costCenterLevelsResult = getCostCenterLevels(companyId)
        // The policy and assignment requests start only after the levels call has finished, and
        // then run concurrently with each other.
        val costCenterPolicy = async { getCostCenterPolicy(employeeId, companyId) }
        val costCenterAssignments = async {
            getSelectedCostCenters(
                costCenterIds = selectedAssignments.map(CostCenterAssignment::id),
                isEditModeActive = isEditModeActive,
                employeeId = employeeId,
                companyId = companyId,
            )
        }

        val costCenterPolicyResult = costCenterPolicy.await()
        val costCenterAssignmentsResult = costCenterAssignments.await()

        // Failures are collected in the order levels, policy, assignments, which decides which
        // failure is returned. Every failure is logged as a warning first.
        val errors = listOf(
            costCenterLevelsResult,
            costCenterPolicyResult,
            costCenterAssignmentsResult
        ).mapNotNull(Result<*>::exceptionOrNull)

        errors.forEach { error ->
            Logger.warning(
                message = "GetCostCenterLevelsWithAssignmentsUseCase#invoke: $error",
                category = LogCategory.CostCenters,
            )
        }

        // Return the first error
        errors.firstOrNull()?.let { error ->
            return@coroutineScope Result.failure(error)
        }

        // Process the results
        val levels = costCenterLevelsResult.getOrNull().orEmpty()
        val assignments = costCenterAssignmentsResult.getOrNull().orEmpty()
        val policy = costCenterPolicyResult.getOrNull()

        // Produces one entry per level, in the order the levels came from the API. Each level
        // takes the first assignment with the same level number, and assignments matching no level
        // are dropped. Example: levels 1 and 2 with one assignment on level 2 give Unassigned(1),
        // Assigned(2).
        Result.success(
            levels.map { costCenterLevel ->
                assignments.find { it.level == costCenterLevel.level }.let {
                    getCostCenterLevelWithAssignment(
                        matchingAssignment = it,
                        costCenterLevel = costCenterLevel,
                        costCenterPolicy = policy,
                        isSupervisor = isSupervisor,
                    )
                }
            },
        )
    }

    /**
     * Both variants carry the same level, description and transferability; only Assigned also
     * carries the matched assignment.
     */
    private fun getCostCenterLevelWithAssignment(
        matchingAssignment: CostCenterAssignment?,
        costCenterLevel: CostCenterLevel,
        costCenterPolicy: CostCenterPolicy?,
        isSupervisor: Boolean,
    ) = when (matchingAssignment) {
        null -> CostCenterLevelWithAssignment.Unassigned(
            level = costCenterLevel.level,
            description = costCenterLevel.description,
            isTransferable = costCenterLevel.isTransferable(
                costCenterPolicy = costCenterPolicy,
                isSupervisor = isSupervisor,
            ),
        )

        else -> CostCenterLevelWithAssignment.Assigned(
            level = costCenterLevel.level,
            description = costCenterLevel.description,
            isTransferable = costCenterLevel.isTransferable(
                costCenterPolicy = costCenterPolicy,
                isSupervisor = isSupervisor,
            ),
            selectedAssignment = matchingAssignment,
        )
    }

    /**
     * Supervisors can transfer every level. Other users can transfer only levels listed in
     * transferableCostCenterLevels, so a null policy makes every level non-transferable for them.
     * Example: a policy listing [2] for a non-supervisor gives level 1 false and level 2 true.
     */
    private fun CostCenterLevel.isTransferable(
        costCenterPolicy: CostCenterPolicy?,
        isSupervisor: Boolean,
    ) = when {
        !isSupervisor &&
                costCenterPolicy?.transferableCostCenterLevels.orEmpty()
                    .none { costCenterLevelId -> costCenterLevelId == level } -> false

        else -> true
    }

    /**
     * Fetches the user related [CostCenterPolicy].
     * Returns the cached value if available otherwise fetch it from API.
     */
    override suspend fun getCostCenterPolicy(
        employeeId: String,
        companyId: String,
    ): Result<CostCenterPolicy> = cachedCostCenterPolicies.value[employeeId].let { cachedPolicy ->
        when {
            // The cache is keyed by employee id alone, so a cached policy is returned for any
            // companyId without a network call.
            cachedPolicy != null -> Result.success(cachedPolicy)
            else -> getPunchPolicyId(
                companyId = companyId,
                employeeId = employeeId,
            ).getOrNull()?.let { punchPolicyId ->
                apiCall {
                    // Cached only on success. update adds this entry to the current map
                    // atomically, so entries for other employees written concurrently are kept.
                    costCentersApi.getCostCenterPolicy(companyId, punchPolicyId)
                        .toDomain()
                        .also { policy ->
                            cachedCostCenterPolicies.update { it + (employeeId to policy) }
                        }
                }.logApiFailure(
                    humanReadableMessage = "Failed to fetch Cost Center Policy",
                    function = this::getCostCenterPolicy,
                )
            } ?: PunchPolicyMissingException(
                employeeId = employeeId,
                companyId = companyId,
            ).also {
                // Reached when the employee request failed or returned a null policy id. The
                // underlying error is not kept, and this case is logged as an error rather than a
                // warning.
                Logger.error(
                    throwable = it,
                    category = LogCategory.CostCenters,
                )
            }.let { Result.failure(it) }
        }
    }

    /**
     * The policy id may be null even on success. Failures here are not logged by this method.
     */
    internal suspend fun getPunchPolicyId(
        companyId: String,
        employeeId: String,
    ): Result<String?> = apiCall {
        costCentersApi.getEmployee(
            companyId = companyId,
            employeeId = employeeId,
        ).policyId
    }

    /**
     * Fetches the next page of Cost Center Level Assignments.
     *
     * @return `true` if a next page is available.
     */
    override suspend fun fetchCostCenterLevelAssignments(
        employeeId: String,
        companyId: String,
        level: Int,
        query: String,
        fetchMode: FetchMode,
    ): Result<Boolean> {
        // A Refresh clears the loaded list and the token before the request, so this request has
        // no token and its page replaces everything shown before.
        if (fetchMode is FetchMode.Refresh)
            invalidateCostCenterLevelAssignments()
        return apiCall {
            val requiredFields = AssignmentsRequiredFields.entries.joinToString(",") { it.rawValue }

            val response = costCentersApi.getCostCenterAssignments(
                fields = requiredFields,
                companyId = companyId,
                employeeId = employeeId,
                level = level,
                limit = COST_CENTERS_LIMIT,
                query = query,
                nextToken = costCentersNextToken,
            )
            // A missing header stores a null token and makes the method return false.
            val nextPageToken = response.headers()["X-Pcty-Next-Token"]
            // A null body is treated as an empty page.
            val newCostCenterAssignments = response.body().orEmpty().map(CostCenterAssignmentDto::toDomain)
            // Appends the new page to the earlier ones, and a reset null list counts as empty.
            // Example: 25 items already loaded plus 10 new ones give 35.
            _costCenterAssignmentsFlow.update { oldCostCenterAssignments ->
                oldCostCenterAssignments.orEmpty() + newCostCenterAssignments
            }
            costCentersNextToken = nextPageToken
            nextPageToken != null
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch Cost Centers",
            function = this::fetchCostCenterLevelAssignments,
        )
    }

    override suspend fun getCostCenterSuggestions(
        types: List<CostCenterSuggestionPunchType>,
    ): Result<CostCenterSuggestions> = getUserSessionUseCase()?.run {
        apiCall {
            costCentersApi.getCostCenterSuggestions(
                companyId = companyCode,
                employeeId = employeeId,
                timeEntryType = types.toPunchTypeString(),
                limit = COST_CENTER_SUGGESTIONS_LIMIT,
            ).toDomain()
        }
    } ?: Result.failure(UserSessionNotFoundException())

    override suspend fun refreshRecentCostCenters(
        types: List<CostCenterSuggestionPunchType>,
    ): Result<Unit> {
        // The list is cleared first, so collectors see it empty while the request runs, and it
        // stays empty if the request fails.
        _recentCostCenters.value = CostCenterSuggestions(emptyList())
        // On success the fetched suggestions replace the emptied value. The suggestions result,
        // passed through mapToUnit, is what the caller receives.
        return types?.let { getCostCenterSuggestions(it) }
            ?.onSuccess { _recentCostCenters.value = it }
            ?.mapToUnit() ?: Result.success(Unit)
    }

    /**
     * Resets paging: a null token makes the next request carry no token, and a null list hides the
     * flow from collectors until a page arrives.
     */
    private fun invalidateCostCenterLevelAssignments() {
        costCentersNextToken = null
        _costCenterAssignmentsFlow.value = null
    }

    /**
     * When this result failed, logs a warning with the message, the function name and the
     * exception. It returns the same Result unchanged in every case, so it can end a call chain.
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<*>,
    ): Result<T> {
        exceptionOrNull()?.let {
            Logger.warning(
                message = "$humanReadableMessage: CostCenterRepositoryImpl#${function.name}: $it",
                category = LogCategory.CostCenters,
            )
        }
        return this
    }
}
