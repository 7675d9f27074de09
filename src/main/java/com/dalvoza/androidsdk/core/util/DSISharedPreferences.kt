/*
 * Keeps this SDK's settings in one private SharedPreferences file and exposes them as typed get
 * and put helpers plus named flags and strings, each under its own key from the companion object.
 * Every write opens its own edit and finishes with apply(). Every getter falls back to a default
 * chosen per setting when the key is absent. storeAccountSettingsValues copies an account settings
 * object into several of these flags and the two sign date formats in one pass. setTempFiles and
 * getTempFiles save a list of files as a single path string and read it back.
 */
package com.dalvoza.androidsdk.core.util

import android.content.Context
import android.content.SharedPreferences
import com.dalvoza.esign.model.AccountSettingsInformation
import java.io.File
import java.util.Locale

internal class DSISharedPreferences(
    private val context: Context,
) {
    /**
     * Opened on first access and then reused; lazy is synchronized by default, so concurrent first
     * calls open the file only once. The type is nullable, so every helper uses safe calls: with a
     * null store, puts do nothing and getters return null.
     */
    private val sharedPreferences: SharedPreferences? by lazy { initPreferences() }

    /**
     * Going through applicationContext gives the same preferences file whichever Context was
     * passed in, and MODE_PRIVATE limits it to this app.
     */
    private fun initPreferences(): SharedPreferences? = context
        .applicationContext
        .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun putString(
        key: String,
        value: String,
    ) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getString right after sees the new value. Each put is a separate edit, so setting
        // several values means several separate writes.
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }

    fun putBoolean(
        key: String,
        value: Boolean,
    ) {
        sharedPreferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putInt(
        key: String,
        value: Int,
    ) {
        sharedPreferences?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(
        key: String,
        value: Long,
    ) {
        sharedPreferences?.edit()?.putLong(key, value)?.apply()
    }

    /**
     * Removing a key that is not stored leaves the file as it was.
     */
    fun remove(key: String) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }

    /**
     * Returns null when the key is absent, and also when the store is null. SharedPreferences
     * throws ClassCastException if the key holds a value of another type, for example one written
     * with putBoolean.
     */
    fun getString(key: String): String? = sharedPreferences?.getString(key, null)

    /**
     * Returns null only when the store itself is null. The properties below pass their own default
     * and then repeat it after ?:, so a missing key and a null store give the same answer.
     */
    fun getBoolean(
        key: String,
        defaultValue: Boolean = false,
    ): Boolean? = sharedPreferences?.getBoolean(key, defaultValue)

    /**
     * Returns -1 for a missing key, so a stored -1 looks the same as no value; containsKey tells
     * the two apart.
     */
    fun getInt(key: String): Int? = sharedPreferences?.getInt(key, -1)

    /**
     * Same rule as getInt: a missing key and a stored -1L both read as -1L.
     */
    fun getLong(key: String): Long? = sharedPreferences?.getLong(key, -1L)

    /**
     * Reports false when the store is null, not only when the key is missing.
     */
    fun containsKey(key: String): Boolean = sharedPreferences?.contains(key) == true

    /**
     * Reads as false until set, either directly or through storeAccountSettingsValues.
     */
    var allowOfflineSigning: Boolean
        get() {
            return getBoolean(ALLOW_OFFLINE_SIGNING, false) ?: false
        }
        set(isOfflineSigningAllowed) {
            putBoolean(ALLOW_OFFLINE_SIGNING, isOfflineSigningAllowed)
        }

    var recipientsCanSignOffline: Boolean
        get() = getBoolean(RECIPIENTS_CAN_SIGN_OFFLINE, false) ?: false
        set(value) {
            putBoolean(RECIPIENTS_CAN_SIGN_OFFLINE, value)
        }

    fun setCanSignOnMobile(value: Boolean) {
        putBoolean(CAN_SIGN_ON_MOBILE, value)
    }

    fun canSignOnMobile(): Boolean {
        // Unlike most flags here, this defaults to true, so signing on mobile counts as allowed
        // until something stores false.
        return getBoolean(CAN_SIGN_ON_MOBILE, true) ?: true
    }

    /**
     * Also defaults to true when never stored.
     */
    var inSessionEnabled: Boolean
        get() = getBoolean(IN_SESSION_ENABLED, true) ?: true
        set(value) {
            putBoolean(IN_SESSION_ENABLED, value)
        }

    fun setSignDateFormat(value: String) {
        putString(SIGN_DATE_FORMAT, value)
    }

    /**
     * Has no fallback and returns null until set, unlike serverSignDateFormat, which reads the
     * same value through another key.
     */
    fun getSignDateFormat(): String? {
        return getString(SIGN_DATE_FORMAT)
    }

    /**
     * Falls back to "MM/dd/yyyy" from DSMDateFormat when nothing is stored, so callers always get
     * a usable pattern.
     */
    var serverSignDateFormat: String
        get() = getString(SERVER_SIGN_DATE_FORMAT) ?: DSMDateFormat.MM_DD_YYYY.dateFormat
        set(value) {
            putString(SERVER_SIGN_DATE_FORMAT, value)
        }
    var includeAccountSettingsWhileLogin: Boolean
        get() = getBoolean(INCLUDE_ACCOUNT_SETTINGS_WHILE_LOGIN, true) ?: true
        set(includeAccountSettingsWhileLogin) {
            putBoolean(INCLUDE_ACCOUNT_SETTINGS_WHILE_LOGIN, includeAccountSettingsWhileLogin)
        }

    var displayTemplateRecipientsScreen: Boolean
        get() = getBoolean(DISPLAY_TEMPLATE_RECIPIENTS_SCREEN, true) ?: true
        set(value) {
            putBoolean(DISPLAY_TEMPLATE_RECIPIENTS_SCREEN, value)
        }

    var includeConsumerDisclosureWhileLogin: Boolean
        get() = getBoolean(INCLUDE_CONSUMER_DISCLOSURE_WHILE_LOGIN, true) ?: true
        set(includeConsumerDisclosureWhileLogin) {
            putBoolean(INCLUDE_CONSUMER_DISCLOSURE_WHILE_LOGIN, includeConsumerDisclosureWhileLogin)
        }

    var enableParallelSyncing: Boolean
        get() = getBoolean(ENABLE_PARALLEL_SYNCING, false) ?: false
        set(enableParallelSyncing) {
            putBoolean(ENABLE_PARALLEL_SYNCING, enableParallelSyncing)
        }

    var allowScreenCapture: Boolean
        get() = getBoolean(ALLOW_SCREEN_CAPTURE, false) ?: false
        set(screenCaptureAllowed) = putBoolean(ALLOW_SCREEN_CAPTURE, screenCaptureAllowed)

    /**
     * == true turns the nullable result into a Boolean, giving false for a null store, the same as
     * ?: false elsewhere.
     */
    var enableBrandingInCaptiveSigning: Boolean
        get() = getBoolean(ENABLE_BRANDING_CAPTIVE_SIGNING, false) == true
        set(displayBranding) {
            putBoolean(ENABLE_BRANDING_CAPTIVE_SIGNING, displayBranding)
        }

    /**
     * The fallback is read again on every get and is never stored. On a device whose default
     * locale is French, this returns "fr" until a code is set.
     */
    var languageCode: String
        get() = getString(LANGUAGE_CODE) ?: Locale.getDefault().language
        set(languageCode) {
            putString(LANGUAGE_CODE, languageCode)
        }

    var enableSignWithPhotoOfflineSigning: Boolean
        get() = getBoolean(ENABLE_SIGN_WITH_PHOTO_OFFLINE_SIGNING, false) == true
        set(value) {
            putBoolean(ENABLE_SIGN_WITH_PHOTO_OFFLINE_SIGNING, value)
        }

    var handleSignWithPhotoCapture: Boolean
        get() = getBoolean(HANDLE_SIGN_WITH_PHOTO_CAPTURE, false) == true
        set(value) {
            putBoolean(HANDLE_SIGN_WITH_PHOTO_CAPTURE, value)
        }

    var disableNativeComponentsInOnlineSigning: Boolean
        get() = getBoolean(DISABLE_NATIVE_COMPONENTS_ONLINE_SIGNING, false) == true
        set(disableNativeComponentsInOnlineSigning) {
            putBoolean(
                DISABLE_NATIVE_COMPONENTS_ONLINE_SIGNING,
                disableNativeComponentsInOnlineSigning,
            )
        }

    var enablePreConfiguredSignatureInOfflineSigning: Boolean
        get() = getBoolean(ENABLE_PRE_CONFIGURED_SIGNATURE_IN_OFFLINE_SIGNING, false) == true
        set(enablePreConfiguredSignatureInOfflineSigning) {
            putBoolean(
                ENABLE_PRE_CONFIGURED_SIGNATURE_IN_OFFLINE_SIGNING,
                enablePreConfiguredSignatureInOfflineSigning,
            )
        }

    var disableSigningCompleteScreen: Boolean
        get() = getBoolean(DISABLE_SIGNING_COMPLETE_SCREEN, false) == true
        set(disable) {
            putBoolean(DISABLE_SIGNING_COMPLETE_SCREEN, disable)
        }

    var enablePerformanceMonitoring: Boolean
        get() = getBoolean(ENABLE_PERFORMANCE_MONITORING, false) == true
        set(value) {
            putBoolean(ENABLE_PERFORMANCE_MONITORING, value)
        }

    var disableMenuInTitleBarInOfflineSigningScreen: Boolean
        get() = getBoolean(DISABLE_MENU_TITLE_BAR_OFFLINE_SIGNING_SCREEN, false) == true
        set(disableMenuInTitleBarInOfflineSigningScreen) {
            putBoolean(
                DISABLE_MENU_TITLE_BAR_OFFLINE_SIGNING_SCREEN,
                disableMenuInTitleBarInOfflineSigningScreen,
            )
        }

    /**
     * Defaults to true, so authentication counts as needed until false is stored.
     */
    var isAuthNeeded: Boolean
        get() = getBoolean(AUTH_REQUIRED, true) ?: true
        set(authReqd) {
            putBoolean(AUTH_REQUIRED, authReqd)
        }

    fun setDeclineToSignOnlineSigningOptionVisibility(isVisible: Boolean) {
        putBoolean(DECLINE_OPTION_VISIBLE, isVisible)
    }

    fun isDeclineToSignOnlineSigningOptionVisible(): Boolean {
        // Defaults to true, so the option shows until false is stored.
        return getBoolean(DECLINE_OPTION_VISIBLE, true) ?: true
    }

    var isThirdPartyAllowContentAccess: Boolean
        get() = getBoolean(THIRD_PARTY_ALLOW_CONTENT_ACCESS, false) ?: false
        set(isAllowedContentAccess) =
            putBoolean(THIRD_PARTY_ALLOW_CONTENT_ACCESS, isAllowedContentAccess)

    fun enableFileAccess(enable: Boolean) {
        putBoolean(ENABLE_FILE_ACCESS, enable)
    }

    fun isFileAccessEnable(): Boolean {
        return getBoolean(ENABLE_FILE_ACCESS, false) ?: false
    }

    fun disableThirdPartyUrls(disable: Boolean) {
        putBoolean(DISABLE_THIRD_PARTY_URLS, disable)
    }

    fun isThirdPartyUrlsDisabled(): Boolean {
        return getBoolean(DISABLE_THIRD_PARTY_URLS, false) ?: false
    }

    fun enableAnchorStringsDuringSync(enable: Boolean) {
        putBoolean(ENABLE_ANCHOR_STRINGS_DURING_SYNC, enable)
    }

    fun isAnchorStringsDuringSyncEnabled(): Boolean {
        return getBoolean(ENABLE_ANCHOR_STRINGS_DURING_SYNC, false) ?: false
    }

    fun enableFileEncryption(enable: Boolean) {
        putBoolean(ENABLE_FILE_ENCRYPTION, enable)
    }

    fun isFileEncryptionEnabled(): Boolean {
        return getBoolean(ENABLE_FILE_ENCRYPTION, false) ?: false
    }

    fun enableDomStorage(enable: Boolean) {
        putBoolean(ENABLE_DOM_STORAGE, enable)
    }

    fun isDomStorageEnabled(): Boolean {
        return getBoolean(ENABLE_DOM_STORAGE, false) ?: false
    }

    fun setSignInEachLocation(enable: Boolean) {
        putBoolean(ENABLE_SIGN_IN_EACH_LOCATION, enable)
    }

    fun isSignInEachLocationEnabled(): Boolean {
        return getBoolean(ENABLE_SIGN_IN_EACH_LOCATION, false) ?: false
    }

    var isSupplementalDocsMustView: Boolean
        get() = getBoolean(ENABLE_SUPPLEMENTAL_DOCS_MUST_VIEW, false) ?: false
        set(enable) {
            putBoolean(ENABLE_SUPPLEMENTAL_DOCS_MUST_VIEW, enable)
        }
    var isSupplementalDocsMustRead: Boolean
        get() = getBoolean(ENABLE_SUPPLEMENTAL_DOCS_MUST_READ, false) ?: false
        set(enable) {
            putBoolean(ENABLE_SUPPLEMENTAL_DOCS_MUST_READ, enable)
        }
    var isSupplementalDocsMustAccept: Boolean
        get() = getBoolean(ENABLE_SUPPLEMENTAL_DOCS_MUST_ACCEPT, false) ?: false
        set(enable) {
            putBoolean(ENABLE_SUPPLEMENTAL_DOCS_MUST_ACCEPT, enable)
        }

    /**
     * Each account field is parsed with toBoolean, which is true only for "true" in any letter
     * case: "TRUE" gives true, "yes" gives false. A null field does not keep the earlier stored
     * value; it writes the default shown in that branch.
     */
    fun storeAccountSettingsValues(accountSettingInformation: AccountSettingsInformation) {
        allowOfflineSigning = if (accountSettingInformation.allowOfflineSigning != null) {
            accountSettingInformation.allowOfflineSigning.toBoolean()
        } else {
            false
        }
        recipientsCanSignOffline = if (accountSettingInformation.recipientsCanSignOffline != null) {
            accountSettingInformation.recipientsCanSignOffline.toBoolean()
        } else {
            false
        }
        // The default of true here matches the default in canSignOnMobile().
        setCanSignOnMobile(
            if (accountSettingInformation.signerCanSignOnMobile != null) {
                accountSettingInformation.signerCanSignOnMobile.toBoolean()
            } else {
                true
            },
        )
        // The default of true matches the inSessionEnabled getter.
        inSessionEnabled = if (accountSettingInformation.inSessionEnabled != null) {
            accountSettingInformation.inSessionEnabled.toBoolean()
        } else {
            true
        }
        // Written through setSignInEachLocation, which stores under the "SignInEachLocation" key.
        setSignInEachLocation(
            if (accountSettingInformation.senderCanSignInEachLocation != null) {
                accountSettingInformation.senderCanSignInEachLocation.toBoolean()
            } else {
                false
            },
        )

        // The three supplemental document flags are set separately, and each is reset to false
        // when its field is null.
        isSupplementalDocsMustView =
            if (accountSettingInformation.supplementalDocumentsMustView != null) {
                accountSettingInformation.supplementalDocumentsMustView.toBoolean()
            } else {
                false
            }

        isSupplementalDocsMustAccept =
            if (accountSettingInformation.supplementalDocumentsMustAccept != null) {
                accountSettingInformation.supplementalDocumentsMustAccept.toBoolean()
            } else {
                false
            }

        isSupplementalDocsMustRead =
            if (accountSettingInformation.supplementalDocumentsMustRead != null) {
                accountSettingInformation.supplementalDocumentsMustRead.toBoolean()
            } else {
                false
            }

        val signDateFormat = accountSettingInformation.signDateFormat
        val signTimeFormat = accountSettingInformation.signTimeFormat
        val signTimeShowAmPm = accountSettingInformation.signTimeShowAmPm
        // Unlike the flags above, both date format keys keep their earlier values when the account
        // has no signDateFormat; the time format and AM/PM setting are only used when it is
        // present.
        if (signDateFormat != null) {
            val dateFormat = DSMDateUtils.getAccountDateFormat(
                signDateFormat,
                signTimeFormat,
                signTimeShowAmPm,
            )
            // The same combined pattern goes into both keys, so getSignDateFormat and
            // serverSignDateFormat agree after this call.
            setSignDateFormat(dateFormat)
            serverSignDateFormat = dateFormat
        }
    }

    // Paths are stored as one string, each followed by ":"
    fun setTempFiles(files: List<File>?) {
        // A null or empty list stores an empty string rather than removing the key. For [/a/x.tmp,
        // /b/y.tmp] the stored value is "/a/x.tmp:/b/y.tmp:".
        val builder = StringBuilder()
        if (files != null) {
            for (file in files) {
                builder.append(file.absolutePath)
                builder.append(":")
            }
        }
        val filesPath = builder.toString()
        putString(TEMP_FILES_PATHS, filesPath)
    }

    fun getTempFiles(): List<File> {
        val filesPath = getString(TEMP_FILES_PATHS)
        val filesToDelete: MutableList<File> = ArrayList()
        if (filesPath != null) {
            // Because every path ends with ":", the split always ends in an empty piece, which the
            // isNotEmpty check skips.
            val files = filesPath.split(":")
            for (file in files) {
                if (file.isNotEmpty()) {
                    val temp = File(file)
                    // Only files that still exist are returned. Entries for deleted files are left
                    // out of the result, but the stored string is not updated.
                    if (temp.exists()) {
                        filesToDelete.add(temp)
                    }
                }
            }
        }
        // Empty when nothing was ever stored or when none of the listed files exist.
        return filesToDelete
    }

    companion object {
        /**
         * Name of the preferences file. Changing it opens a new, empty file, and every setting
         * falls back to its default.
         */
        const val SHARED_PREFERENCE_NAME = "DocuSignAndroidSDK"
        const val ALLOW_OFFLINE_SIGNING = "AllowOfflineSigning"
        const val RECIPIENTS_CAN_SIGN_OFFLINE = "RecipientsCanSignOffline"
        const val CAN_SIGN_ON_MOBILE = "CanSignOnMobile"
        const val IN_SESSION_ENABLED = "InSessionEnabled"
        const val SIGN_DATE_FORMAT = "SignDateFormat"
        /**
         * The key text differs from the constant name, so it is the string "StoredSignDateFormat"
         * that must stay stable for saved values to be found.
         */
        const val SERVER_SIGN_DATE_FORMAT = "StoredSignDateFormat"
        const val INCLUDE_ACCOUNT_SETTINGS_WHILE_LOGIN = "IncludeAccountSettingsWhileLogin"
        const val DISPLAY_TEMPLATE_RECIPIENTS_SCREEN = "DisplayTemplateRecipientsScreen"
        const val PHOTO_CAPTURED = "PhotoCaptured"

        const val INCLUDE_CONSUMER_DISCLOSURE_WHILE_LOGIN =
            "IncludeConsumerDisclosureWhileLogin"
        const val ENABLE_PARALLEL_SYNCING = "EnableParallelSyncing"
        const val ALLOW_SCREEN_CAPTURE = "AllowScreenCapture"
        const val ENABLE_BRANDING_CAPTIVE_SIGNING = "EnableBrandingInCaptiveSigning"
        const val LANGUAGE_CODE = "Language"
        const val ENABLE_SIGN_WITH_PHOTO_OFFLINE_SIGNING =
            "EnableSignWithPhotoOfflineSigning"
        const val HANDLE_SIGN_WITH_PHOTO_CAPTURE = "HandleSignWithPhotoCapture"
        const val DISABLE_NATIVE_COMPONENTS_ONLINE_SIGNING =
            "DisableNativeComponentsInOnlineSigning"
        const val ENABLE_PRE_CONFIGURED_SIGNATURE_IN_OFFLINE_SIGNING =
            "EnablePreConfiguredSignatureInOfflineSigning"
        const val DISABLE_SIGNING_COMPLETE_SCREEN = "DisableSigningCompleteScreen"
        const val ENABLE_PERFORMANCE_MONITORING = "EnablePerformanceMonitoring"
        const val DISABLE_MENU_TITLE_BAR_OFFLINE_SIGNING_SCREEN =
            "DisableMenuInTitleBarInOfflineSigningScreen"
        const val AUTH_REQUIRED = "AuthRequired"
        /**
         * Saved as "DeclineToSign"; renaming any key string here makes earlier saved values
         * unreachable under the new name.
         */
        const val DECLINE_OPTION_VISIBLE = "DeclineToSign"
        const val THIRD_PARTY_ALLOW_CONTENT_ACCESS = "ThirdPartyAllowContentAccess"
        const val TEMP_FILES_PATHS = "TempFilesPaths"
        const val ENABLE_FILE_ACCESS = "EnableFileAccess"
        const val DISABLE_THIRD_PARTY_URLS = "DisableThirdPartyUrls"
        const val ENABLE_ANCHOR_STRINGS_DURING_SYNC = "EnableAnchorStringsDuringSync"
        const val ENABLE_FILE_ENCRYPTION = "EnableFileEncryption"
        const val ENABLE_DOM_STORAGE = "EnableDomStorage"
        const val ENABLE_SIGN_IN_EACH_LOCATION = "SignInEachLocation"
        const val ENABLE_SUPPLEMENTAL_DOCS_MUST_VIEW = "SupplementalDocsMustView"
        const val ENABLE_SUPPLEMENTAL_DOCS_MUST_READ = "SupplementalDocsMustRead"
        const val ENABLE_SUPPLEMENTAL_DOCS_MUST_ACCEPT = "SupplementalDocsMustAccept"
    }
}
