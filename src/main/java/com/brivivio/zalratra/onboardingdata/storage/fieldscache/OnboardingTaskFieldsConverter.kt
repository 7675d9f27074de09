/*
 * Lets Room store a task field's Type as an integer column, writing its id and reading it back
 * through Type.fromInt.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import androidx.room.TypeConverter
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity

internal class OnboardingTaskFieldsConverter {
    @TypeConverter
    fun toTaskFieldType(value: Int): TaskFieldEntity.Type {
        return TaskFieldEntity.Type.fromInt(value)
    }

    @TypeConverter
    fun fromTaskFieldType(value: TaskFieldEntity.Type): Int {
        return value.id
    }
}
