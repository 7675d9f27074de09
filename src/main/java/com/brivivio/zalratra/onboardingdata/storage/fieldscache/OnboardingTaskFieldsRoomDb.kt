/*
 * Declares the Room database that holds the task field table at schema version 7 and exposes its
 * DAO.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity

@Database(
    entities = [TaskFieldEntity::class],
    version = 7,
    exportSchema = true
)
/**
 * Registers both converter classes for every DAO and entity in this database.
 */
@TypeConverters(OnboardingTaskFieldsConverter::class, OnboardingTaskTypeConverter::class)
abstract class OnboardingTaskFieldsRoomDb : RoomDatabase() {
    abstract val onboardingTaskFieldsDao: OnboardingTaskFieldsDao
}
