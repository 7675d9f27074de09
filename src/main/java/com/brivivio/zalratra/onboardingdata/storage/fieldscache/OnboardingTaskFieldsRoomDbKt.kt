/*
 * Builds the task fields database stored under the file name below.
 */
@file:JvmName("OnboardingTaskFieldsRoomDbKt")

package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import android.content.Context
import androidx.room.Room

internal fun provideOnboardingTaskFieldsDb(
    context: Context
): OnboardingTaskFieldsRoomDb {
    // A file left at any version from 1 to 6 is dropped and rebuilt instead of migrated, so the
    // field values stored in it are lost.
    return Room.databaseBuilder(
        context,
        OnboardingTaskFieldsRoomDb::class.java,
        "onboarding_task_fields_db"
    ).fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6).build()
}
