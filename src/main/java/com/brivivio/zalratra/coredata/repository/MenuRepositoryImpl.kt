/*
 * Keeps the menu data and the recents list as JSON strings in a keyed storage hub, under the Data
 * and Recents entries of MenuStorageKeyFor. Serializing and deserializing run on the storage's
 * default dispatcher, with kotlinx.serialization or Moshi chosen per type. Before it is saved, the
 * menu loses its Unknown stepped-up-auth pages. Recents are stored only as id strings and turned
 * back into entities on read. Claim availability is worked out from the stored menu, either once
 * or for each emission of the menu flow.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.model.MenuItemNameEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import timber.log.Timber
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.MenuStorageKeyFor
import com.brivivio.zalratra.coredata.model.MenuStorageKeys
import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthPageDto
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer

/**
 * Gives false for a missing menu or a claim with no codes, and also when the menu's claims list is
 * null.
 */
private fun MyBrivivioDto?.isMenuItemAvailable(claim: ClaimData): Boolean {
    if (this == null || claim.claimCodes.isEmpty()) {
        Timber.d("IsMenuItemAvailable returns false for claim $claim with securityMenu $this")
        return false
    }
    // claimCodes holds alternatives separated by '|', and each is matched exactly. For example,
    // "A|B" becomes [A, B] and matches a menu claim whose code is "B", or one with an empty code
    // whose name is "A".
    val mobileCodes = claim.claimCodes.split("|")

    // A claim matches by its mobile item code, or by its name when that code is empty
    return this.claims?.any {
        (it.xMobileItemCode?.takeIf { mobileCode -> mobileCode.isNotEmpty() } ?: it.name)
            ?.let { claimName -> mobileCodes.contains(claimName) } == true
    } == true
}

private fun List<String>?.recentsIdsToMenuItemNameEntities(): List<MenuItemNameEntity> {
    // Null input gives an empty list. Ids that fromIdOrNull maps to null are left out, so the
    // result can be shorter than the stored list.
    return this.orEmpty().mapNotNull { MenuItemNameEntity.fromIdOrNull(it) }
}

internal class MenuRepositoryImpl(private val storage: Storage<MenuStorageKeys>) : MenuRepository {
    override suspend fun saveMenuData(myBrivivioDto: MyBrivivioDto) {
        // Sanitising first keeps Unknown pages out of storage. If serialization fails, null is
        // passed to store as the value.
        val finalData = sanitiseData(myBrivivioDto)
        storage.storageHub.store(
            scope = MenuStorageKeyFor.Data.scope,
            key = MenuStorageKeyFor.Data.name,
            value = withContext(storage.defaultDispatcher) { serialize<MyBrivivioDto?>(finalData) },
            storageType = MenuStorageKeyFor.Data.storageType,
        )
    }

    override suspend fun getMenuData(): MyBrivivioDto? {
        val jsonData: String? = storage.storageHub.value(
            scope = MenuStorageKeyFor.Data.scope,
            key = MenuStorageKeyFor.Data.name,
            storageType = MenuStorageKeyFor.Data.storageType,
        )

        // A missing or blank string skips deserializing, so missing, blank and unreadable data all
        // read as null.
        return jsonData?.takeIf { it.isNotBlank() }?.let { data ->
            withContext(storage.defaultDispatcher) { deserialize<MyBrivivioDto?>(data) }
        }
    }

    /**
     * Reads the stored menu again on every call, since no copy is kept in the class.
     */
    override suspend fun isMenuItemAvailable(claim: ClaimData): Boolean =
        getMenuData().isMenuItemAvailable(claim)

    /**
     * Unlike getMenuData, this does not filter out blank strings. A blank value reaches
     * deserialize, whose failure also yields null.
     */
    override fun getMenuDataFlow(): Flow<MyBrivivioDto?> =
        storage.storageHub.flow(
            scope = MenuStorageKeyFor.Data.scope,
            key = MenuStorageKeyFor.Data.name,
            storageType = MenuStorageKeyFor.Data.storageType,
        ).map { storedValue: String? ->
            // A missing stored value is passed on as null
            storedValue?.let {
                withContext(storage.defaultDispatcher) { deserialize<MyBrivivioDto?>(it) }
            }
        }

    override suspend fun getRecents(): List<MenuItemNameEntity> {
        val jsonData = storage.storageHub.value(
            scope = MenuStorageKeyFor.Recents.scope,
            key = MenuStorageKeyFor.Recents.name,
            storageType = MenuStorageKeyFor.Recents.storageType,
        )

        // The value is a JSON array of ids, e.g. ["a","b"]. Blank or unreadable data gives null,
        // which becomes an empty list below.
        val recentIds: List<String>? = jsonData?.takeIf { it.isNotBlank() }?.let {
            withContext(storage.defaultDispatcher) { deserialize<List<String>?>(it) }
        }

        return recentIds.recentsIdsToMenuItemNameEntities()
    }

    /**
     * Ids are mapped to entities with mapLatest, so a mapping still running when a newer stored
     * value arrives is cancelled.
     */
    override fun getRecentsFlow(): Flow<List<MenuItemNameEntity>> {
        return storage.storageHub.flow(
            scope = MenuStorageKeyFor.Recents.scope,
            key = MenuStorageKeyFor.Recents.name,
            storageType = MenuStorageKeyFor.Recents.storageType,
        ).map { storedValue: String? ->
            storedValue?.let {
                withContext(storage.defaultDispatcher) { deserialize<List<String>?>(it) }
            }
        }.mapLatest { data: List<String>? -> data.recentsIdsToMenuItemNameEntities() }
    }

    override suspend fun setRecents(recents: List<MenuItemNameEntity>) {
        // Only the ids are persisted, in list order, and getRecents rebuilds the entities from
        // them.
        val id = recents.map { it.id }
        storage.storageHub.store(
            scope = MenuStorageKeyFor.Recents.scope,
            key = MenuStorageKeyFor.Recents.name,
            value = withContext(storage.defaultDispatcher) { serialize<List<String>?>(id) },
            storageType = MenuStorageKeyFor.Recents.storageType,
        )
    }

    override fun isMenuItemAvailableFlow(claim: ClaimData): Flow<Boolean> {
        // The check is made again for each menu emission, using the same matching as the suspend
        // version.
        return getMenuDataFlow().mapLatest { it.isMenuItemAvailable(claim) }
    }

    /**
     * Removes Unknown pages from each stepped-up auth area, then drops any area left with no
     * pages. For example, an area with [X, Unknown] keeps [X], and one with only [Unknown] is
     * removed. Area order is kept, and all other menu fields are carried over by copy.
     */
    private fun sanitiseData(myBrivivioDto: MyBrivivioDto): MyBrivivioDto {
        val sanitisedAuthAreas = buildList {
            myBrivivioDto.steppedUpAuthAreas.forEach { area ->
                area.pages.filter { it != SteppedUpAuthPageDto.Unknown }.also { pages ->
                    if (pages.isNotEmpty()) {
                        add(area.copy(pages = pages))
                    }
                }
            }
        }

        return myBrivivioDto.copy(steppedUpAuthAreas = sanitisedAuthAreas)
    }
}

// Encodes with kotlinx.serialization when the type supports it, otherwise with Moshi; failures are logged and give null.
private inline fun <reified T> serialize(value: T): String? = runCatching {
    // The choice is made on the full reified type from typeOf, so a List<String> is checked with
    // its type argument and not as a bare List.
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        val json = KotlinxSerializerFactory.json
        json.encodeToString(value)
    } else {
        // The anonymous TypeToken subclass records T as its generic superclass argument. This
        // gives Moshi a java.lang.reflect.Type that keeps type arguments, such as the String in
        // List<String>.
        val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        moshiAdapter<T>(type).toJson(value)
    }
}.getOrNullWithLog()

// Decodes with kotlinx.serialization when the type supports it, otherwise with Moshi; failures are logged and give null.
private inline fun <reified T> deserialize(value: String): T? = runCatching {
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        // serializer<T>() is resolved for the reified type, including its nullability.
        KotlinxSerializerFactory.json.decodeFromString(serializer<T>(), value)
    } else {
        // Uses the same type capture as serialize, so Moshi decodes into the full generic type.
        val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        moshiAdapter<T>(type).fromJson(value)
    }
}.getOrNullWithLog()
