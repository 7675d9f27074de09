/*
 * Defines one TasksDto key with StorageType.Cache in the onboarding_tasks scope under the
 * TasksDataStorageKeys family.
 */
package com.brivivio.zalratra.onboardingdata.storage

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto

sealed class TasksDataStorageKeysFor<T> (
    override val name: String,
    override val storageType: StorageType = StorageType.Cache,
    override val scope: String = "onboarding_tasks",
) : StorageKey<TasksDataStorageKeys, T> {

    /**
     * The only subclass, named tasks_data, and it keeps the default scope.
     */
    data object TasksData : TasksDataStorageKeysFor<TasksDto>(
        name = "tasks_data",
    )
}
