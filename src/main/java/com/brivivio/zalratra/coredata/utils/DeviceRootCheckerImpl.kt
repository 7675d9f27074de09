package com.brivivio.zalratra.coredata.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks for the usual signs of root access: a build signed with test keys, an `su` binary on one
 * of the system paths, or an installed root manager app. The check reads the file system, so it
 * runs on the IO dispatcher, once; later calls reuse the answer.
 */
class DeviceRootCheckerImpl(
    private val applicationContext: Context,
    private val dispatchers: Dispatchers,
) : DeviceRootChecker {

    private var isRootedResult: Boolean? = null

    override suspend fun isRooted(): Boolean? {
        isRootedResult?.let { return it }
        return withContext(dispatchers.IO) {
            runCatching { hasTestKeys() || hasSuBinary() || hasRootManagerApp() }
                .getOrNull()
                ?.also { isRootedResult = it }
        }
    }

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { path -> File(path, "su").exists() }

    private fun hasRootManagerApp(): Boolean = ROOT_MANAGER_PACKAGES.any { packageName ->
        try {
            applicationContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin",
            "/system/xbin",
            "/sbin",
            "/system/sd/xbin",
            "/system/bin/failsafe",
            "/data/local/xbin",
            "/data/local/bin",
            "/data/local",
            "/su/bin",
        )

        val ROOT_MANAGER_PACKAGES = listOf(
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.noshufou.android.su",
            "com.thirdparty.superuser",
            "com.yellowes.su",
        )
    }
}
