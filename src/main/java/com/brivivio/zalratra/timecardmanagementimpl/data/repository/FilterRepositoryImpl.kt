/*
 * Keeps the time card management filters. The chosen employee level is persisted as JSON in the
 * injected storage and read back as a flow. The home payroll policy selections and the loaded
 * payroll policy options live only in memory, in state flows keyed by employee option. Reading and
 * writing the employee level both pick kotlinx.serialization when the entity type is serializable
 * all the way down, and Moshi otherwise, and both run on the storage's default dispatcher.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.SelectedEmployeeLevelEntity
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.entity.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementStorage
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementStorageKeys
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel.EmployeeFilter
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel.PayrollPolicyFilter
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable

/**
 * Apart from the storage, all state lives in the two MutableStateFlows, so a new instance starts
 * with empty payroll policy selections and options.
 */
internal class FilterRepositoryImpl(
    private val timeCardManagementStorage: Storage<TimeCardManagementStorageKeys>,
) : FilterRepository {

    private val defaultHomePayrollPolicyFilterState = emptyMap<FilterOption.Employee, PayrollPolicyFilter?>()
    private val _payrollPolicyOptions = MutableStateFlow(
        mapOf<FilterOption.Employee, Result<List<FilterOption.PayrollPolicy>>>(),
    )
    override val payrollPolicyOptions: StateFlow<Map<FilterOption.Employee, Result<List<FilterOption.PayrollPolicy>>>> =
        _payrollPolicyOptions.asStateFlow()
    /**
     * Maps each JSON value that the storage hub's flow emits for the selected employee level key
     * to a filter. A missing value or a JSON null becomes DirectReports, and decode exceptions are
     * caught by runCatching instead of being thrown into the flow.
     */
    override val employeeFilterState: Flow<EmployeeFilter> =
        timeCardManagementStorage.storageHub
            .flow(
                TimeCardManagementStorage.SelectedEmployeeLevel.scope,
                TimeCardManagementStorage.SelectedEmployeeLevel.name,
                TimeCardManagementStorage.SelectedEmployeeLevel.storageType,
            )
            .map { json: String? ->
                if (json != null) {
                    withContext(timeCardManagementStorage.defaultDispatcher) {
                        runCatching {
                            // Prefer kotlinx.serialization, fall back to Moshi for non-serializable types
                            if (isKotlinXSerializableRecursive(typeOf<SelectedEmployeeLevelEntity?>())) {
                                // The nullable serializer lets a stored JSON null decode to null
                                // instead of failing.
                                KotlinxSerializerFactory.json.decodeFromString(
                                    SelectedEmployeeLevelEntity.serializer().nullable,
                                    json,
                                )
                            } else {
                                // The anonymous TypeToken subclass records its type argument in
                                // its generic superclass, so the first actual type argument is the
                                // entity type that Moshi needs.
                                val type = (
                                    object : TypeToken<SelectedEmployeeLevelEntity>() {}
                                        .javaClass.genericSuperclass as ParameterizedType
                                    ).actualTypeArguments.first()
                                moshiAdapter<SelectedEmployeeLevelEntity>(type).fromJson(json)
                            }
                        }.getOrNullWithLog()
                    }
                } else {
                    // When nothing is stored, decoding is skipped, and the next map turns this
                    // null into the DirectReports default.
                    null
                }
            }
            .map { selectedEmployeeLevelEntity ->
                EmployeeFilter(
                    selectedOption = selectedEmployeeLevelEntity?.toDomain() ?: FilterOption.Employee.DirectReports,
                )
            }

    /**
     * Starts as the shared empty default, so no employee option has a payroll policy filter until
     * one is applied.
     */
    private val _homePayrollPolicyFilterState = MutableStateFlow(defaultHomePayrollPolicyFilterState)

    override val homePayrollPolicyFilterState: StateFlow<Map<FilterOption.Employee, PayrollPolicyFilter?>> =
        _homePayrollPolicyFilterState.asStateFlow()

    /**
     * Encodes the option's storage entity with the same serializer choice that employeeFilterState
     * uses for decoding. It stores the result under the same scope, name and storage type that the
     * flow reads.
     */
    override suspend fun applyEmployeeLevelFilter(selected: FilterOption.Employee) {
        val employeeLevel = selected.toDto()
        val key = TimeCardManagementStorage.SelectedEmployeeLevel
        val storageHub = timeCardManagementStorage.storageHub
        val json = withContext(timeCardManagementStorage.defaultDispatcher) {
            runCatching {
                // Prefer kotlinx.serialization, fall back to Moshi for non-serializable types
                if (isKotlinXSerializableRecursive(typeOf<SelectedEmployeeLevelEntity?>())) {
                    KotlinxSerializerFactory.json.encodeToString(
                        SelectedEmployeeLevelEntity.serializer().nullable,
                        employeeLevel,
                    )
                } else {
                    val type = (
                        object : TypeToken<SelectedEmployeeLevelEntity>() {}
                            .javaClass.genericSuperclass as ParameterizedType
                        ).actualTypeArguments.first()
                    moshiAdapter<SelectedEmployeeLevelEntity>(type).toJson(employeeLevel)
                }
            }.getOrNullWithLog()
        }
        // Store is called whether or not encoding succeeded.
        storageHub.store(key.scope, key.name, json, key.storageType)
    }

    override fun applyHomePayrollPolicyFilter(
        employeeFilterOption: FilterOption.Employee,
        payrollPolicyFilter: PayrollPolicyFilter?,
    ) {
        // Plus replaces any entry already held for the same option, and a null filter stays as an
        // explicit entry instead of removing the key. Update retries the lambda if another writer
        // changed the map in the meantime.
        _homePayrollPolicyFilterState.update {
            it.plus(employeeFilterOption to payrollPolicyFilter)
        }
    }

    override fun resetHomePayrollPolicyFilter() {
        // Clears the selections for every employee option at once.
        _homePayrollPolicyFilterState.value = defaultHomePayrollPolicyFilterState
    }

    override fun setPayrollPolicyOptions(
        employeeFilterOption: FilterOption.Employee,
        options: Result<List<FilterOption.PayrollPolicy>>,
    ) {
        // GetOrNull is null both when the option has no entry and when its stored Result is a
        // failure.
        val result = payrollPolicyOptions.value[employeeFilterOption]?.getOrNull()
        // Only a missing or failed entry is replaced, so the first success for an option stays.
        // For example, after success(listA), a later success(listB) is ignored, but after
        // failure(e), success(listA) is stored.
        if (result == null) {
            _payrollPolicyOptions.update { it.plus(employeeFilterOption to options) }
        }
    }
}
