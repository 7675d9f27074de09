/*
 * Keeps the account list and the current account in key-value storage as JSON, exposes both as
 * flows of domain models, and calls the remote API to switch account. storeAccounts writes the two
 * storage entries. The accounts and currentAccount flows re-read their entry whenever storage
 * emits for its key, so a store is seen through the flows rather than returned. Encoding and
 * decoding go through private helpers that choose kotlinx.serialization or Moshi per type and turn
 * any failure into a logged null. switchAccount only performs the request and does not touch the
 * stored accounts.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.accountswitchimpl.data.model.AccountData
import com.brivivio.zalratra.accountswitchimpl.data.model.AccountsStorageKeyFor
import com.brivivio.zalratra.accountswitchimpl.data.model.AccountsStorageKeys
import com.brivivio.zalratra.accountswitchimpl.data.model.toDomain
import com.brivivio.zalratra.accountswitchimpl.data.remote.AccountSwitchApi
import com.brivivio.zalratra.accountswitchimpl.data.remote.dto.SwitchAccountsRequestDto
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableAccount
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountSource
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class AccountsRepository(
    private val accountSwitchApi: Lazy<AccountSwitchApi>,
    private val storage: Storage<AccountsStorageKeys>
) : StoreAccountsUseCase {

    /**
     * Maps stored JSON to domain accounts. A missing entry and a failed decode both end up as an
     * empty list, because deserialize returns null on error and orEmpty follows. Decoding runs on
     * the storage's default dispatcher.
     */
    val accounts: Flow<List<SwitchableAccount>> =
        AccountsStorageKeyFor.Accounts.let { key ->
            storage.storageHub.flow(key.scope, key.name, key.storageType)
                .map { json ->
                    json?.let { value ->
                        withContext(storage.defaultDispatcher) { value.deserialize<List<AccountData>>() }
                    }
                }
                .map { list -> list.orEmpty().map { it.toDomain() } }
        }
    /**
     * Emits null when no current account is stored or when its JSON cannot be decoded.
     */
    val currentAccount: Flow<SwitchableAccount?> =
        AccountsStorageKeyFor.CurrentAccount.let { key ->
            storage.storageHub.flow(key.scope, key.name, key.storageType)
                .map { json ->
                    json?.let { value ->
                        withContext(storage.defaultDispatcher) { value.deserialize<AccountData>() }
                    }
                }
                .map { it?.toDomain() }
        }

    /**
     * Stores the whole list first and then the current account, as two separate writes in that
     * order.
     */
    override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>) {
        val accountsData = accounts.map { it.toData() }
        val accountsKey = AccountsStorageKeyFor.Accounts
        storage.storageHub.store(
            accountsKey.scope,
            accountsKey.name,
            withContext(storage.defaultDispatcher) { accountsData.serialize() },
            accountsKey.storageType,
        )
        // The first DTO flagged isCurrent wins. If none is flagged, a null value is serialized and
        // stored under the current-account key.
        val currentAccountData = accounts.firstOrNull { it.isCurrent }?.toData()
        val currentAccountKey = AccountsStorageKeyFor.CurrentAccount
        storage.storageHub.store(
            currentAccountKey.scope,
            currentAccountKey.name,
            withContext(storage.defaultDispatcher) { currentAccountData.serialize() },
            currentAccountKey.storageType,
        )
    }

    /**
     * apiCall wraps the request so failures come back as a failed Result. Here they are only
     * logged, and the Result is returned unchanged. Because the API is Lazy, it is created on the
     * first switch.
     */
    suspend fun switchAccount(employeeId: String, companyCode: String): Result<LoginResponseDto> {
        return apiCall { accountSwitchApi.value.switchAccounts(SwitchAccountsRequestDto(companyCode, employeeId)) }
            .onFailure { Logger.warning("Account switch failed: $it", LogCategory.AccountSwitch) }
    }

    /**
     * Only the Assignment source sets the boolean flag to true; any other source maps to false.
     */
    private fun SwitchableAccountDto.toData(): AccountData {
        return AccountData(
            employeeId,
            username,
            companyId,
            companyName,
            switchableAccountSource == SwitchableAccountSource.Assignment,
        )
    }
}

// Decodes with kotlinx.serialization when the type supports it, otherwise with Moshi; failures are logged and yield null.
private inline fun <reified T> String.deserialize(): T? =
    runCatching {
        // Checks the nullable type, so the check matches the T? that is decoded below.
        if (isKotlinXSerializableRecursive(typeOf<T?>())) {
            KotlinxSerializerFactory.json.decodeFromString<T?>(this)
        } else {
            // The anonymous TypeToken subclass keeps T's full generic type, for example
            // List<AccountData>, in its superclass. That type is read back here so Moshi can build
            // an adapter for it.
            val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<T?>(type).fromJson(this)
        }
    }.getOrNullWithLog()

// Encodes with kotlinx.serialization when the type supports it, otherwise with Moshi; failures are logged and yield null.
private inline fun <reified T> T.serialize(): String? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<T?>())) {
            KotlinxSerializerFactory.json.encodeToString<T?>(this)
        } else {
            val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            // Any exception here, including one from the non-null assertion, is caught by
            // runCatching and becomes a logged null.
            moshiAdapter<T?>(type).toJson(this)!!
        }
    }.getOrNullWithLog()
