package com.dalvoza.androidsdk.core.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.models.Status
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object DSMUtils {

    private const val UNABLE_TO_COMMUNICATE_WITH_SERVER = "unable to communicate with server"
    private const val SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException"
    private const val HASHING_ALGORITHM = "MD5"
    private const val KEY_DOCUSIGN_SDK = "DocuSignSDK"
    private const val NATIVE_ANDROID_SDK = "NativeAndroidSDK"
    private const val KEY_ANDROID_SDK_VERSION = "AndroidSDKVersion"
    private const val KEY_APP_IDENTIFIER = "AppIdentifier"
    private const val KEY_HEADER_CLIENT_TRANSACTIONID = "X-DocuSign-ClientTransactionId"
    private const val KEY_HEADER_AUTH_HEADER_KEY = "X-DocuSign-Authentication"
    private const val KEY_HEADER_CORRELATION_TOKEN = "X-DocuSign-CorrelationToken"
    private var TAG = "DSMUtils"
    private var packageName:String? = null
    private const val MINIMUM_DISK_SPACE = 1024 * 1024 * 1024


    /**
     * Compute the MD5 hash of a string
     * @param text string to compute md5 of
     * @return the hashed representation of the given string
     */

    fun md5Hash(text: String): String? {
        if (TextUtils.isEmpty(text))
            return null
        val hasher = StringBuilder()
        val messageDigest: MessageDigest
        try {
            messageDigest = MessageDigest.getInstance(HASHING_ALGORITHM)
            messageDigest.update(text.toByteArray())
            val arr = messageDigest.digest()
            for (b in arr)
                hasher.append(String.format(Locale.US, "%02x", 0xFF and b.toInt()))

            if (hasher.isEmpty())
                return null
        } catch (e: NoSuchAlgorithmException) {
            DSMLog.e(e.message)
        }
        return hasher.toString()
    }


    fun getGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateGsonConverter())
        .create()

    fun clearWebViewCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Returns -1 when the data directory cannot be queried, so callers read failure as "not enough
     * space".
     */
    private fun getAvailableInternalDiskSpace(): Long {
        var available: Long = -1
        try {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            available = stat.availableBytes
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error getting internal memory size: " + e.message)
        }

        return available
    }

    /**
     * The threshold is 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB) free on the data
     * partition.
     */
    fun hasEnoughDiskSpace(): Boolean {
        return getAvailableInternalDiskSpace() >= MINIMUM_DISK_SPACE
    }

    /**
     * Appends the rest api portion of the URL to the base URL
     * @param baseUrl the base url to which the rest api url is to be appended to
     * @return the full rest url of the API
     */
    fun appendRestApiPathToBaseUrl(baseUrl: String): String {
        // A blank base URL yields just "restapi/", because appendTrailingSlash turns it into an
        // empty string.
        return appendTrailingSlash(baseUrl) + "restapi/"
    }

    /**
     * This method extracts the base URL (scheme and host) from the given legacy base URL.
     */
    fun getBaseUrlFromLegacyBaseUrl(legacyBaseUrl: String): String {
        try {
            val uri = URI(legacyBaseUrl.trim())
            if (uri.scheme == null || uri.host == null) {
                // Unparseable or relative input comes back unchanged and untrimmed.
                return legacyBaseUrl
            }
            return appendTrailingSlash(uri.scheme + "://" + uri.host)
        } catch (e: URISyntaxException) {
            DSMLog.e(TAG , "Unable to parse String into URI", e)
            return legacyBaseUrl
        }

    }

    /**
     * This method appends a forward slash("/") to the given string, if there isn't already one.
     * If there is one, it skips the step and simply returns the string itself.
     */
    private fun appendTrailingSlash(originalString: String): String {
        // Input is trimmed before the check, so a whitespace-only string also returns "".
        val baseUrl = originalString.trim()
        if (TextUtils.isEmpty(baseUrl)) {
            return ""
        }

        val slashCheck = baseUrl.substring(baseUrl.length - 1)
        if (slashCheck != "/") {
            return "$baseUrl/"
        }
        return baseUrl
    }

    fun isEmailValid(email: String?): Boolean {
        return if (TextUtils.isEmpty(email)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
        }
    }

    /**
     * Delete document in given path
     * @param uri of the file
     */
    fun deleteDocumentFileByUri(uri: String) {
        // The argument is a plain file path, not a URI with a scheme.
        val file = File(uri)
        try {
            file.delete()
            // If the first delete leaves the file in place, it tries once more through the
            // canonical path, which resolves links and relative segments.
            if (file.exists()) {
                file.canonicalFile.delete()
            }
        } catch (e: SecurityException) {
            DSMLog.e(TAG, "Unable to delete file at " + uri, e)
        }

    }

    /**
     * Returns common headers that must be set on all API requests
     * @param context
     * @param traceToken
     * @return map of header names to header values
     */
    fun getCommonApiHeaders(context: Context, traceToken: String): MutableMap<String, String> {
        // Calling this may generate and store an app instance ID the first time.
        val networkAndAvailability = DSMNetworkUtils.getInstance().getNetworkAndAvailability()

        val headers =  mutableMapOf(
                KEY_DOCUSIGN_SDK to NATIVE_ANDROID_SDK,
                KEY_ANDROID_SDK_VERSION to getSDKVersion(),
                KEY_APP_IDENTIFIER to getPackageName(context),
                KEY_HEADER_CLIENT_TRANSACTIONID to getAppInstanceId() + "_" + networkAndAvailability.type + "_" + networkAndAvailability.subType,
                KEY_HEADER_AUTH_HEADER_KEY to getDocuSignAuthHeader()
        )

        headers[KEY_HEADER_CORRELATION_TOKEN] = traceToken
        return headers
    }

    fun setPackageName(packageName:String){
        this.packageName = packageName
    }

    /**
     * @return String representation the DocuSign Credentials.
     */
    private fun getDocuSignAuthHeader():String{
        return String.format(Locale.US, "<DocuSignCredentials><IntegratorKey>%s</IntegratorKey></DocuSignCredentials>", DSMCore.getInstance().getIntegratorKey())
    }

    /**
     * This method gets the full package name of the SDK library client using the SDK
     */
    fun getPackageName(context: Context): String {
        // The first value seen is cached for the life of the process; setPackageName replaces it.
        return packageName ?: context.packageName.also {  packageName = it }
    }

    /**
     * This method gets the model of the device and the manufacturer
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The comparison is case-sensitive: with manufacturer "Acme", model "Acme X1" stays "Acme
        // X1" and model "X1" becomes "Acme X1".
        return if (model.startsWith(manufacturer)) {
            model
        } else manufacturer + " " + model
    }

    /**
     * This method returns the available RAM and whether or not the system is low on memory
     */
    fun getDeviceRAMInfo(context: Context): Pair<String, String> {
        try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE)as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val isLowMemory = if (memoryInfo.lowMemory) Status.YES else Status.NO
            // availMem is in bytes, as a decimal string; any failure gives a pair of empty
            // strings.
            return Pair(memoryInfo.availMem.toString(), isLowMemory.state)
        } catch (e: Exception) {
            return Pair("", "")
        }

    }

    fun decode(value: String): String {
        // Steps: reverse the input, Base64-decode it, remove dashes, then read triples of one
        // decimal digit and two hex digits. Each output char is digit XOR hex, so "141" gives 1
        // xor 0x41 = 0x40, '@'.
        val inputbytes = StringBuilder(value).reverse().toString()
        val resultbytes = Base64.decode(inputbytes, Base64.NO_WRAP)
        var final = ""

        resultbytes?.let {
            var tmpStr = String(it)

            tmpStr = tmpStr.replace("-", "")

            var i = 0
            while(i < tmpStr.length) {
                // The remaining length must be a multiple of 3, or substring throws.
                val hex = tmpStr.substring(i + 1, i + 3).toInt(16)
                val xor = tmpStr[i].toString().toInt() xor hex
                final += xor.toChar()
                i += 3
            }
        }
        return final
    }

    /**
     * Splits on single spaces only, so "" or a leading space gives "".
     */
    fun getFirstName(fullName: String?): String? = fullName?.split(" ")?.first()


    fun getLastName(fullName: String?): String?{
        val splitted = fullName?.split(" ")
        if (splitted != null && splitted.isNotEmpty()) {
            return when{
                splitted.size == 1 -> null
                splitted.size == 2 -> splitted.last()
                else -> splitted[2]
            }
        }
        return null
    }

    fun isTimeOutException(exception: Exception?): Boolean {

        if (exception is TimeoutException || exception is SocketTimeoutException)
            return true

        var pattern:Pattern? = null
        try {
            // Matches "timeout", "timed out" and "time out" in the lowercased message.
            pattern = Pattern.compile("time[d\\s]*out")
        } catch (e:PatternSyntaxException) {
            DSMLog.e(TAG, "error in pattern syntax", e)
        }

        // Lowercased with a fixed locale so the match does not depend on device language.
        val message = exception?.message?.trim()?.lowercase(Locale.ENGLISH)
        return message?.contains(UNABLE_TO_COMMUNICATE_WITH_SERVER) == true ||
                message?.contains(SOCKET_TIMEOUT_EXCEPTION) == true ||
                pattern?.matcher(message ?: "")?.find() == true
    }

    /**
     * Returns true if the supplied string contains at least one character
     * that isn't whitespace.
     */
    fun hasSignificantCharacters(string: String?): Boolean {
        if (string != null) {
            val stripWhitespace = string.replace("\\s".toRegex(), "")
            return stripWhitespace.isNotEmpty()
        }
        return false
    }

    /**
     * Returns true if the supplied string contains &# or < or >
     */
    fun hasSpecialCharacters(string: String): Boolean {
        return string.contains("&#") || string.contains("<") || string.contains(">")
    }

    /**
     * This method splits the given name into tokens from which it extracts the initials present in it
     */
    fun getInitialsFromName(name: String): String? {

        if (TextUtils.isEmpty(name)) {
            return null
        }
        // "mary ann smith" gives "MS": first letter of the first token plus first letter of the
        // last token.
        val splitString = name.split("\\s+".toRegex())
        val initials: String
        val count = splitString.size
        if (count == 1) {
            val firstNameLetter = splitString[0].substring(0, 1)
            initials = firstNameLetter
        } else if (count == 2) {
            val firstNameLetter = splitString[0].substring(0, 1)
            val lastNameLetter = splitString[1].substring(0, 1)
            initials = firstNameLetter + lastNameLetter
        } else if (count > 2) {
            val firstNameLetter = splitString[0].substring(0, 1)
            val lastNameLetter = splitString[splitString.size - 1].substring(0, 1)
            initials = firstNameLetter + lastNameLetter
        } else {
            return null
        }
        return initials.uppercase(Locale.getDefault())
    }

    /**
     * This method returns the app instance ID from the secure store, generating and storing
     * a new one if none is stored yet.
     */
    fun getAppInstanceId(): String {
        val secureStore = DSMCore.getInstance().getSecureStore()
        // When there is no secure store, a fresh UUID is returned on every call and nothing is
        // persisted.
        val appInstanceId = secureStore?.getData("AppInstanceID")
        return appInstanceId?.let {
            String(it, Charsets.UTF_8)
        }
            ?: run {
                val generatedUUID = UUID.randomUUID().toString()
                secureStore?.setData("AppInstanceID", generatedUUID.toByteArray())
                generatedUUID
            }
    }

    fun getIntegratorKey() = DSMCore.getInstance().getIntegratorKey()

    fun getAndroidVersion(): String = Build.VERSION.RELEASE

    fun getSDKVersion(): String = "2.0.1"

    fun getAccountId(): String = DSMCore.getInstance().getAccountId()

    fun getAccountName(): String = DSMCore.getInstance().getAccountName()

    fun getAccountNameWithNoEmail(): String = redactEmail(DSMCore.getInstance().getAccountName())

    fun getAppVersion(context: Context):String? {
        return try {
            // Uses the cached package name, so an override from setPackageName changes which
            // package is looked up.
            val pInfo = context.packageManager.getPackageInfo(getPackageName(context), 0)
            pInfo.versionName
        } catch (e:PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun showKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            // showSoftInput acts on the focused view, so focus is requested first.
            view.requestFocus()
            val inputFlowFlag = InputMethodManager.SHOW_IMPLICIT
            imm.showSoftInput(view, inputFlowFlag)
        }
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            val inputFlowFlag = 0
            imm.hideSoftInputFromWindow(view.windowToken, inputFlowFlag)
        }
    }

    private fun redactEmail(email: String?): String {
        email?.let {
            return if (email.contains("@"))
                // "user@host" becomes "user"; null becomes "".
                email.substring(0, email.indexOf('@'))
            else
                email
        }
        return ""
    }

    /**
     * Returns the device width in pixels.
     */
    fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
