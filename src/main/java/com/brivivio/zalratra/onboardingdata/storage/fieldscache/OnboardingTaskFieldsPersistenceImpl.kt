/*
 * Stores onboarding task field values through a DAO by converting between domain TaskField objects
 * and TaskFieldEntity rows. On write, the content becomes a type tag plus a string: plain text for
 * strings and booleans, Moshi JSON for structured kinds. That string is encrypted by
 * SecurityHelper when the field is flagged, and the row is stamped with the current time. On read,
 * the stored string is decrypted if flagged and decoded by its type tag, and JSON that fails to
 * parse is logged and read as empty content. The other methods pass deletes and queries straight
 * to the DAO.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelper
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.storage.entity.EducationTaskField
import com.brivivio.zalratra.onboardingdata.models.storage.entity.FileUploadTaskField
import com.brivivio.zalratra.onboardingdata.models.storage.entity.InterestsTaskField
import com.brivivio.zalratra.onboardingdata.models.storage.entity.InventorySelectionTaskField
import com.brivivio.zalratra.onboardingdata.models.storage.entity.MultiselectTaskField
import com.brivivio.zalratra.onboardingdata.models.storage.entity.ShippingAddressTaskField
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Holds no state beyond its injected collaborators, so one instance can serve as both the
 * read/write persistence and the delete-only contract.
 */
internal class OnboardingTaskFieldsPersistenceImpl constructor(
    private val onboardingTaskFieldsDao: OnboardingTaskFieldsDao,
    private val secureHelper: SecurityHelper,
    private val timeProvider: TimeProvider,
    private val serializerDeserializer: Moshi,
) : OnboardingTaskFieldsPersistence,
    OnboardingTaskFieldsPersistenceDelete {

    // A field holding its default value is removed instead of stored.
    override suspend fun saveFieldValue(field: TaskField<*>) {
        // A field reset to its default is deleted rather than stored, so a stale value from an
        // earlier save cannot come back on the next read.
        val hasNonDefaultValue = field.taskFieldContent.isNotDefaultValue()
        if (hasNonDefaultValue) {
            // Conversion encrypts and serializes before the DAO call, so the stored value is
            // already in its final on-disk form.
            onboardingTaskFieldsDao.save(field.toTaskFieldEntity())
        } else {
            // Deleting by this field's task and field id leaves the task's other fields untouched.
            onboardingTaskFieldsDao.delete(
                taskId = field.taskId,
                fieldIds = listOf(field.fieldId),
            )
        }
    }

    override suspend fun removeFieldValuesForTaskId(taskId: String) {
        onboardingTaskFieldsDao.delete(taskId = taskId)
    }

    override suspend fun removeFieldValuesForTaskIds(taskIds: List<String>) {
        onboardingTaskFieldsDao.delete(taskIds)
    }

    override suspend fun removeAllFieldValuesExcludingTaskIds(taskIdsToExclude: List<String>) {
        onboardingTaskFieldsDao.deleteExcluding(taskIdsToExclude)
    }

    override suspend fun removeFieldsValues(taskId: String, fieldIds: List<String>) {
        return onboardingTaskFieldsDao.delete(
            taskId = taskId,
            fieldIds = fieldIds,
        )
    }

    /**
     * Rows are decoded one by one, in the order the DAO returns them.
     */
    override suspend fun getFieldValuesForTaskId(taskId: String): List<TaskField<*>> {
        return onboardingTaskFieldsDao.getValues(taskId = taskId).toTaskFields()
    }

    override fun getFieldValuesFlow(taskId: String): Flow<List<TaskField<*>>> {
        // distinctUntilChanged runs before map, so a re-emitted entity list that compares equal to
        // the previous one is dropped without being decrypted or parsed again.
        return onboardingTaskFieldsDao.getValuesFlow(taskId = taskId).distinctUntilChanged().map {
            it.toTaskFields()
        }
    }

    /**
     * T is erased at runtime, so filterIsInstance only checks the TaskField class and keeps every
     * row. The content type is decided by the fieldType query, not by this filter.
     */
    override suspend fun <T : TaskFieldContent> getFieldValuesForFieldType(type: TaskFieldEntity.Type): List<TaskField<T>> =
        onboardingTaskFieldsDao.getValues(fieldType = type).toTaskFields().filterIsInstance<TaskField<T>>()

    override suspend fun getFieldValueForFieldId(fieldId: String): TaskField<*>? {
        // Returns null when the DAO finds no row. A row that is found always converts, because
        // parse failures become empty content rather than null.
        return onboardingTaskFieldsDao.getValue(fieldId)?.toTaskField()
    }

    override suspend fun getFieldValueForFieldIdAndTaskId(
        fieldId: String,
        taskId: String
    ): TaskField<*>? {
        return onboardingTaskFieldsDao.getValue(fieldId = fieldId, taskId = taskId)?.toTaskField()
    }

    override suspend fun getTaskIdsThatHaveDraftValues(): List<String> {
        return onboardingTaskFieldsDao.getTaskIdsThatHaveDraftValues()
    }

    override suspend fun clearAll() {
        onboardingTaskFieldsDao.deleteAll()
    }

    /**
     * isEncrypted is carried over from the row, so saving this field again keeps the same
     * encryption setting.
     */
    private suspend fun TaskFieldEntity.toTaskField(): TaskField<*> {
        return TaskField(
            taskId = taskId,
            taskType = taskType,
            fieldId = fieldId,
            propertyCode = propertyCode,
            taskFieldContent = toTaskFieldContent(),
            isEncrypted = isEncrypted
        )
    }

    private suspend fun List<TaskFieldEntity>.toTaskFields(): List<TaskField<*>> {
        return map { it.toTaskField() }
    }

    /**
     * lastChanged is read from timeProvider at conversion time, so every save refreshes it even
     * when the value is unchanged.
     */
    private suspend fun TaskField<*>.toTaskFieldEntity(): TaskFieldEntity {
        return TaskFieldEntity(
            taskId = taskId,
            taskType = taskType,
            fieldId = fieldId,
            fieldType = taskFieldContent.toFieldType(),
            propertyCode = propertyCode,
            value = taskFieldContent.toTaskFieldRawString(isEncrypted),
            isEncrypted = isEncrypted,
            lastChanged = timeProvider.now(),
        )
    }

    private suspend fun TaskFieldEntity.toTaskFieldContent(): TaskFieldContent {
        val decryptedValue = decryptDataOrRawValue(
            rawValue = value,
            isEncrypted = isEncrypted
        )
        // Checkbox and SimpleStringValue are rebuilt with defaultValue equal to the stored value.
        // For example, a stored "true" gives Checkbox(value = true, defaultValue = true), so
        // isNotDefaultValue treats a freshly loaded field as default until its value changes.
        return when (fieldType) {
            // toBoolean gives true only for the text true, ignoring case. Any other text,
            // including a null value, gives false.
            TaskFieldEntity.Type.Checkbox -> TaskFieldContent.Checkbox(
                value = decryptedValue.toBoolean(),
                defaultValue = decryptedValue.toBoolean(),
            )
            // A missing or unparsable JSON value yields an empty school list instead of failing
            // the read.
            TaskFieldEntity.Type.Education -> TaskFieldContent.Education(
                schools = deserialize<EducationTaskField>(decryptedValue)?.schools.orEmpty()
                    .mapToTaskFieldContentSchools()
            )
            // When parsing fails, both fileGuid and fileName fall back to empty strings.
            TaskFieldEntity.Type.FileUpload -> {
                deserialize<FileUploadTaskField>(decryptedValue).let {
                    TaskFieldContent.FileUpload(
                        fileGuid = it?.fileGuid.orEmpty(),
                        fileName = it?.fileName.orEmpty(),
                    )
                }
            }
            TaskFieldEntity.Type.Interests -> TaskFieldContent.Interests(
                deserialize<InterestsTaskField>(decryptedValue)?.interestIds.orEmpty()
            )
            TaskFieldEntity.Type.Multiselect -> TaskFieldContent.MultiSelect(
                deserialize<MultiselectTaskField>(decryptedValue)?.ids.orEmpty()
            )
            // A null value is read back as an empty string.
            TaskFieldEntity.Type.SimpleStringField -> TaskFieldContent.SimpleStringValue(
                value = decryptedValue.orEmpty(),
                defaultValue = decryptedValue.orEmpty(),
            )
            // Only the text true, ignoring case, marks the document as seen.
            TaskFieldEntity.Type.DocumentSeen -> TaskFieldContent.DocumentSeen(
                value = decryptedValue.toBoolean()
            )
            // Empty ids on a failed parse make the field count as default under isNotDefaultValue,
            // because modelId is blank.
            TaskFieldEntity.Type.InventorySelection -> {
                deserialize<InventorySelectionTaskField>(decryptedValue).let {
                    TaskFieldContent.InventorySelection(
                        categoryId = it?.categoryId.orEmpty(),
                        modelId = it?.modelId.orEmpty(),
                    )
                }
            }
            // Every address part is nullable, so a failed parse yields an Address whose fields are
            // all null rather than no Address at all.
            TaskFieldEntity.Type.ShippingAddress -> {
                deserialize<ShippingAddressTaskField>(decryptedValue).let {
                    TaskFieldContent.ShippingAddress(
                        address = Address(
                            id = it?.id,
                            fullName = it?.fullName,
                            email = it?.email,
                            address1 = it?.address1,
                            address2 = it?.address2,
                            city = it?.city,
                            postalCode = it?.postalCode,
                            state = it?.state,
                        )
                    )
                }
            }
        }
    }

    /**
     * The branches here must cover every TaskFieldContent kind that toTaskFieldContent reads back,
     * and their formats must match: booleans as toString text, structured kinds as JSON of the
     * matching storage entity.
     */
    private suspend fun TaskFieldContent.toTaskFieldRawString(isEncrypted: Boolean): String {
        val rawValue = when (this) {
            is TaskFieldContent.SimpleStringValue -> value
            is TaskFieldContent.Checkbox -> value.toString()
            is TaskFieldContent.Education -> serialize(
                value = EducationTaskField(schools = this.mapToEducationTaskFieldSchools())
            )
            is TaskFieldContent.FileUpload -> serialize(
                value = FileUploadTaskField(
                    fileGuid = this.fileGuid,
                    fileName = this.fileName,
                )
            )
            is TaskFieldContent.Interests -> serialize(
                value = InterestsTaskField(this.ids)
            )
            is TaskFieldContent.MultiSelect -> serialize(
                value = MultiselectTaskField(this.ids)
            )
            is TaskFieldContent.DocumentSeen -> value.toString()
            is TaskFieldContent.InventorySelection -> serialize(
                value = InventorySelectionTaskField(
                    categoryId = this.categoryId,
                    modelId = this.modelId,
                )
            )
            is TaskFieldContent.ShippingAddress -> serialize(
                value = ShippingAddressTaskField(
                    id = this.address.id,
                    fullName = this.address.fullName,
                    email = this.address.email,
                    address1 = this.address.address1,
                    address2 = this.address.address2,
                    city = this.address.city,
                    postalCode = this.address.postalCode,
                    state = this.address.state,
                )
            )
        }
        // Encryption is applied after serialization, so the whole JSON text is encrypted as one
        // string.
        return encryptDataOrRawValue(rawValue, isEncrypted)
    }

    /**
     * The mapping here, the read side in toTaskFieldContent, isNotDefaultValue and
     * toTaskFieldRawString must stay in step. A new content kind needs a branch in each.
     */
    private fun TaskFieldContent.toFieldType(): TaskFieldEntity.Type {
        return when (this) {
            is TaskFieldContent.SimpleStringValue -> TaskFieldEntity.Type.SimpleStringField
            is TaskFieldContent.Checkbox -> TaskFieldEntity.Type.Checkbox
            is TaskFieldContent.Education -> TaskFieldEntity.Type.Education
            is TaskFieldContent.FileUpload -> TaskFieldEntity.Type.FileUpload
            is TaskFieldContent.Interests -> TaskFieldEntity.Type.Interests
            is TaskFieldContent.MultiSelect -> TaskFieldEntity.Type.Multiselect
            is TaskFieldContent.DocumentSeen -> TaskFieldEntity.Type.DocumentSeen
            is TaskFieldContent.InventorySelection -> TaskFieldEntity.Type.InventorySelection
            is TaskFieldContent.ShippingAddress -> TaskFieldEntity.Type.ShippingAddress
        }
    }

    /**
     * For FileUpload, a non-blank guid or name is enough to count as set. For InventorySelection,
     * only a non-blank modelId counts, so a category picked without a model is deleted on save.
     * DocumentSeen counts as set only when true.
     */
    private fun TaskFieldContent.isNotDefaultValue(): Boolean {
        return when (this) {
            is TaskFieldContent.SimpleStringValue -> value != defaultValue
            is TaskFieldContent.Checkbox -> value != defaultValue
            is TaskFieldContent.Education -> schools.isNotEmpty()
            is TaskFieldContent.FileUpload -> fileGuid.isNotBlank() || fileName.isNotBlank()
            is TaskFieldContent.Interests -> ids.isNotEmpty()
            is TaskFieldContent.MultiSelect -> ids.isNotEmpty()
            is TaskFieldContent.DocumentSeen -> value
            is TaskFieldContent.InventorySelection -> modelId.isNotBlank()
            is TaskFieldContent.ShippingAddress -> address.isNotEmpty()
        }
    }

    /**
     * Copies storage schools to domain schools field by field, and must change together with
     * mapToEducationTaskFieldSchools.
     */
    private fun List<EducationTaskField.School>.mapToTaskFieldContentSchools() =
        map {
            TaskFieldContent.School(
                id = it.id,
                name = it.name,
                description = it.description,
                year = it.year,
            )
        }

    /**
     * Copies domain schools back to the storage shape used for JSON, mirroring
     * mapToTaskFieldContentSchools.
     */
    private fun TaskFieldContent.Education.mapToEducationTaskFieldSchools() =
        schools.map {
            EducationTaskField.School(
                id = it.id,
                name = it.name,
                description = it.description,
                year = it.year,
            )
        }

    /**
     * reified is needed so T::class.java can select the Moshi adapter at each call site.
     */
    private inline fun <reified T : Any> deserialize(value: String?): T? {
        // runCatching turns parse errors into a logged null, so one corrupt row cannot fail a
        // whole list read.
        return runCatching {
            if (value != null) {
                serializerDeserializer
                    .adapter(T::class.java)
                    .fromJson(value)
            } else {
                // A null input returns null without logging. Only real parse failures are logged.
                null
            }
        }.onFailure {
            // The log names the target class only, never the value, which may be decrypted user
            // data.
            Logger.info(
                message = "OnboardingTaskFieldsPersistenceImpl#deserialize: failed to serialize value to ${T::class}",
                category = LogCategory.Onboarding
            )
        }.getOrNull()
    }

    /**
     * Exceptions from toJson are not caught here, so a write fails loudly, unlike a read.
     */
    private inline fun <reified T : Any> serialize(value: T): String {
        return serializerDeserializer
            .adapter(T::class.java)
            .toJson(value)
    }

    /**
     * Only flagged values go through SecurityHelper. An unflagged null passes through unchanged
     * and is handled by each type's fallback.
     */
    private suspend fun decryptDataOrRawValue(rawValue: String?, isEncrypted: Boolean): String? =
        if (isEncrypted) {
            // Decryption runs on the Default dispatcher to keep CPU-heavy crypto work off the
            // caller's thread.
            withContext(Dispatchers.Default) {
                secureHelper
                    .decrypt(EncryptedData.deserialize(rawValue))
            }
        } else {
            rawValue
        }

    private suspend fun encryptDataOrRawValue(rawValue: String, isEncrypted: Boolean): String =
        if (isEncrypted) {
            withContext(Dispatchers.Default) {
                // The encrypted result is turned into a string by EncryptedData.serialize so it
                // fits the entity's string column. Reading it back goes through
                // EncryptedData.deserialize in decryptDataOrRawValue.
                EncryptedData.serialize(secureHelper.encrypt(rawValue))
            }
        } else {
            rawValue
        }
}
