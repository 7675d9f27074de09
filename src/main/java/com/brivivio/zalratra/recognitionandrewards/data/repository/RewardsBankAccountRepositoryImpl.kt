/*
 * Keeps the user's rewards bank-account status in a StateFlow and remembers which account was last
 * used for a cash-out. refreshBankAccountState builds the state from two API calls: the account
 * list first, then the first-paycheck status only when accounts exist. Both fetches read the user
 * session and log failures before returning them. The remembered account id is stored as a JSON
 * string through the storage hub, using kotlinx serialization when available and Moshi otherwise.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.recognitionandrewards.data.RecognitionAndRewardsStorageKeyFor
import com.brivivio.zalratra.recognitionandrewards.data.RecognitionAndRewardsStorageKeys
import com.brivivio.zalratra.recognitionandrewards.data.dto.BankAccountDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RewardsBankAccountApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class RewardsBankAccountRepositoryImpl(
    private val rewardsBankAccountApi: RewardsBankAccountApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val storage: Storage<RecognitionAndRewardsStorageKeys>,
) : RewardsBankAccountRepository {

    /**
     * Starts as Loading, so collectors see a loading state until the first refresh completes.
     */
    private val _bankAccountState = MutableStateFlow<BankAccountState>(BankAccountState.Loading)
    override val bankAccountState: StateFlow<BankAccountState> = _bankAccountState.asStateFlow()

    override suspend fun refreshBankAccountState() {
        // Set before the fetch so observers see Loading during the network calls instead of the
        // previous Loaded or Error value.
        _bankAccountState.value = BankAccountState.Loading
        // update retries its lambda if the value changes between read and compareAndSet, so a
        // concurrent write would cause both fetches to run again.
        _bankAccountState.update {
            fetchBankAccounts().fold(
                onSuccess = { dtos ->
                    if (dtos.isEmpty()) {
                        // With no accounts, the paycheck status is never requested: the state is
                        // Loaded with an empty list and the AddBankAccount callout.
                        BankAccountState.Loaded(
                            accounts = dtos.map(BankAccountDto::toDomain),
                            callout = BankAccountCallout.AddBankAccount,
                        )
                    } else {
                        // With accounts present, isPaid true gives no callout and false gives
                        // WaitForPaycheck. A failure here makes the whole state Error, even though
                        // the accounts loaded.
                        fetchIsFirstPaycheckPaid().fold(
                            onSuccess = { isPaid ->
                                BankAccountState.Loaded(
                                    accounts = dtos.map(BankAccountDto::toDomain),
                                    callout = if (isPaid) null else BankAccountCallout.WaitForPaycheck,
                                )
                            },
                            onFailure = { BankAccountState.Error(it) },
                        )
                    }
                },
                onFailure = { BankAccountState.Error(it) },
            )
        }
    }

    private suspend fun fetchBankAccounts(): Result<List<BankAccountDto>> {
        return apiCall {
            // A missing session is thrown inside the apiCall block, so it is handled the same way
            // as a failed request.
            val session = getUserSessionUseCase()
                ?: throw ApiDataException(message = "UserSession was null")
            rewardsBankAccountApi.fetchBankAccounts(session.personId)
        }.onFailure {
            Logger.warning(
                "Failed to get bank accounts: $it, RewardsBankAccountRepositoryImpl#fetchBankAccounts",
                LogCategory.Rnr,
            )
        }
    }

    private suspend fun fetchIsFirstPaycheckPaid(): Result<Boolean> {
        return apiCall {
            val session = getUserSessionUseCase()
                ?: throw ApiDataException(message = "UserSession was null")
            // A null isPaid from the API counts as unpaid, which leads to the WaitForPaycheck
            // callout.
            rewardsBankAccountApi
                .fetchIsFirstPaycheckPaid(session.companyCode, session.employeeId)
                .isPaid ?: false
        }.onFailure {
            Logger.warning(
                "Failed to get isFirstPaycheckPaid: $it, RewardsBankAccountRepositoryImpl#fetchIsFirstPaycheckPaid",
                LogCategory.Rnr,
            )
        }
    }

    override suspend fun getLastUsedAccountIdForCashOut(): String? {
        val key = RecognitionAndRewardsStorageKeyFor.LastSelectedBankAccountIdForCashOut
        // An absent or blank stored value returns null without any decoding attempt.
        val raw = storage.storageHub.value(key.scope, key.name, key.storageType)
            ?.takeIf { it.isNotBlank() }
            ?: return null
        // Decoding runs on the storage dispatcher. runCatching keeps decode exceptions from
        // escaping, and getOrNullWithLog turns the Result into a nullable value.
        return withContext(storage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                    // The id is stored as a JSON string, so a stored value of "\"acc1\"" decodes
                    // to acc1.
                    KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, raw)
                } else {
                    // Falls back to Moshi using the reified type argument captured by the type token
                    val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                        .first()
                    moshiAdapter<String>(type).fromJson(raw)
                }
            }.getOrNullWithLog()
        }
    }

    override suspend fun setLastUsedAccountIdForCashOut(accountId: String) {
        val key = RecognitionAndRewardsStorageKeyFor.LastSelectedBankAccountIdForCashOut
        val hub = storage.storageHub
        val scope = key.scope
        val name = key.name
        // Encoding mirrors getLastUsedAccountIdForCashOut, so ids written here can be read back.
        // For example, acc1 becomes "\"acc1\"".
        val data = withContext(storage.defaultDispatcher) {
            runCatching {
                if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                    KotlinxSerializerFactory.json.encodeToString<String?>(accountId)
                } else {
                    // Falls back to Moshi using the reified type argument captured by the type token
                    val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                        .first()
                    moshiAdapter<String>(type).toJson(accountId)!!
                }
            }.getOrNullWithLog()
        }
        // The write happens back on the caller's context, after encoding has finished on the
        // storage dispatcher.
        hub.store(scope, name, data, key.storageType)
    }
}
