/*
 * Room type converters that turn dates, bitmaps, string lists, string maps and SDK enums into
 * Long, ByteArray, String and Int column values, and turn them back on load. Each pair must be
 * exact inverses, because the value one method writes is the value its partner reads. Enums are
 * stored by ordinal and rebuilt by indexing the enum's values. Lists and maps are stored as Gson
 * JSON text, and bitmaps as PNG bytes. Most pairs pass null straight through, but the
 * EnvelopeStatus and DSRecipientType pairs take only non-null values.
 */
package com.dalvoza.androidsdk.domain.db

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.room.TypeConverter

import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.util.CustomFieldType
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSStampType
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.androidsdk.util.SyncStatus

import com.google.gson.reflect.TypeToken

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Date

/**
 * Type converters that help convert different types to basic types and back so that it can be saved to sqlite
 */
class Converters {
    /**
     * Dates are stored as epoch milliseconds; for example, 1000L becomes Date(1000), and fromDate
     * turns that date back into 1000L.
     */
    @TypeConverter
    fun fromLong(dateLong: Long?) = dateLong?.let { Date(it) }

    @TypeConverter
    fun fromDate(date: Date?) = date?.time

    @TypeConverter
    fun fromBitmap(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) {
            return null
        }

        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect and the decoded bitmap
        // keeps the same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return outputStream.toByteArray()
    }

    @TypeConverter
    fun fromByteArray(byteArray: ByteArray?): Bitmap? {
        // BitmapFactory returns null for bytes it cannot decode, so an unreadable blob loads as a
        // null bitmap.
        return byteArray?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    @TypeConverter
    fun fromString(value: String?): ArrayList<String>? {
        return if (value == null) null else {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<String> at
            // runtime, so Gson builds that list type instead of a raw collection.
            val type = (object : TypeToken<ArrayList<String>>() {}).type
            return DSMUtils.getGson().fromJson(value, type)
        }
    }

    @TypeConverter
    fun fromArrayList(list: ArrayList<String>?): String? {
        // An empty list is written as null and therefore reads back as null, not as an empty list;
        // for example, ["a","b"] is stored as the JSON text ["a","b"].
        return if (list.isNullOrEmpty()) null else DSMUtils.getGson().toJson(list)
    }

    /**
     * The stored Int is the constant's position, so reordering or inserting EnvelopeStatus
     * constants changes the meaning of rows already saved; the same holds for every ordinal
     * converter below.
     */
    @TypeConverter
    fun fromEnvelopeStatus(status: EnvelopeStatus): Int {
        return status.ordinal
    }

    @TypeConverter
    fun toEnvelopeStatus(ordinal: Int): EnvelopeStatus {
        // The round trip relies on values listing the constants in the same order that ordinal
        // counts them.
        return EnvelopeStatus.values[ordinal]
    }

    @TypeConverter
    fun fromDownloadStatus(status: DownloadStatus?): Int? {
        return status?.ordinal
    }

    @TypeConverter
    fun toDownloadStatus(ordinal: Int?): DownloadStatus? {
        // A null column stays null; otherwise the stored ordinal selects the constant, as in the
        // other nullable enum readers.
        return ordinal?.let { DownloadStatus.values[ordinal] }
    }

    @TypeConverter
    fun fromSyncStatus(status: SyncStatus?): Int? {
        return status?.ordinal
    }

    @TypeConverter
    fun toSyncStatus(ordinal: Int?): SyncStatus? {
        return ordinal?.let { SyncStatus.values[ordinal] }
    }

    @TypeConverter
    fun fromRecipientStatus(status: RecipientStatus?): Int? {
        return status?.ordinal
    }

    @TypeConverter
    fun toRecipientStatus(ordinal: Int?): RecipientStatus? {
        return ordinal?.let { RecipientStatus.values[ordinal] }
    }

    @TypeConverter
    fun fromDSRecipientType(type: DSRecipientType): Int {
        return type.ordinal
    }

    @TypeConverter
    fun toDSRecipientType(ordinal: Int): DSRecipientType {
        return DSRecipientType.values[ordinal]
    }

    @TypeConverter
    fun fromIpsType(type: IpsType?): Int? {
        return type?.ordinal
    }

    @TypeConverter
    fun toIpsType(ordinal: Int?): IpsType? {
        return ordinal?.let { IpsType.values[ordinal] }
    }

    // DSTab converters
    // region
    @TypeConverter
    fun fromDSTabType(type: DSTabType?): Int? {
        return type?.ordinal
    }

    @TypeConverter
    fun toDSTabType(ordinal: Int?): DSTabType? {
        return ordinal?.let { DSTabType.values[ordinal] }
    }

    @TypeConverter
    fun fromStampType(typeDS: DSStampType?): Int? {
        return typeDS?.ordinal
    }

    @TypeConverter
    fun toStampType(ordinal: Int?): DSStampType? {
        return ordinal?.let { DSStampType.values[ordinal] }
    }
    // endregion

    // Custom Fields converters
    // region
    @TypeConverter
    fun fromCustomFieldType(type: CustomFieldType?): Int? {
        return type?.ordinal
    }

    @TypeConverter
    fun toCustomFieldType(ordinal: Int?): CustomFieldType? {
        return ordinal?.let { CustomFieldType.values[ordinal] }
    }

    @TypeConverter
    fun toMap(value: String?): Map<String, String>? {
        return if (value == null) null else {
            // As with lists, the token carries Map<String, String>, so Gson reads the JSON object
            // into a map with string keys and values.
            val type = object : TypeToken<Map<String, String>>() {}.type
            return DSMUtils.getGson().fromJson(value, type)
        }
    }

    @TypeConverter
    fun fromMap(map: Map<String, String>?): String? {
        // An empty map, like an empty list, is stored as null and reads back as null.
        return if (map.isNullOrEmpty()) null else DSMUtils.getGson().toJson(map)
    }
    // endregion

}
