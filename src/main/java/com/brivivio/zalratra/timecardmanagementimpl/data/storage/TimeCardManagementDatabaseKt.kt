/*
 * Builds this module's on-device Room database file and wipes its data, rather than migrating,
 * when upgrading from version 1 or 2.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage

import android.content.Context
import androidx.room.Room

internal fun provideTimeCardManagementDb(context: Context): TimeCardManagementDatabase =
    Room.databaseBuilder(
        context = context,
        klass = TimeCardManagementDatabase::class.java,
        name = "time_card_management",
    ).fallbackToDestructiveMigrationFrom(1,2).build()
