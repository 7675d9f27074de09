/*
 * Starts and warms up the React Native host held by ObdaviaApplication. Native setup runs once
 * through a synchronized lazy. preload then starts the "obdavia" surface, waits for it on
 * ioDispatcher inside MainScope and stops it; a failure is logged with ABI and fbjni packaging
 * diagnostics. reload acts only after preload has started and setReloadRequired was called, and
 * finishes by forcing a fresh preload.
 */
package com.brivivio.zalratra.airbaseimpl.domain

import android.os.Build
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.interfaces.TaskInterface
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.brivivio.zalratra.airbaseimpl.ObdaviaApplication
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import expo.modules.ApplicationLifecycleDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * If the library cannot be found this throws UnsatisfiedLinkError. Inside preload, runCatching
 * catches any Throwable, so the error reaches the failure log.
 */
fun loadFbjniLibrary() {
    System.loadLibrary("fbjni")
}

fun initialiseSoLoader(application: ObdaviaApplication) {
    SoLoader.init(application, OpenSourceMergedSoMapping)
}

internal class ReactNativeManager(
    private val application: ObdaviaApplication,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private var isReloadRequired: Boolean = false
    /**
     * MainScope runs launched work on the main dispatcher under a SupervisorJob, so one failed
     * launch does not cancel the others.
     */
    private val scope = MainScope()

    /** Initialise [SoLoader] and dispatch on app create expo event. */
    private val initialiseOnce: Unit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The SYNCHRONIZED lazy runs these steps at most once across threads. If a step throws,
        // the caller gets the exception and the next access runs the block again.
        initialiseSoLoader(application)
        DefaultNewArchitectureEntryPoint.load()
        ApplicationLifecycleDispatcher.onApplicationCreate(application)
        Logger.debug("ReactNativeManager: React native initialise", LogCategory.Obdavia)
    }

    private var wasPreloadStarted = AtomicBoolean(false)

    internal fun ensureInitialised() {
        initialiseOnce
    }

    /**
     * Calls [ensureInitialised] to be sure the library is initialised, starts [preload] process if
     * not previously invoked.
     *
     * However, if preload is called you can ensure that we will restart it [force] is true.
     *
     * @param [force] will restart the preload every time it is called.
     */
    internal fun preload(force: Boolean) {
        ensureInitialised()
        // For example, the first preload(false) sees false and proceeds, and a second
        // preload(false) sees true and returns. preload(true) always proceeds. The flag stays true
        // even if the first attempt failed, so only a forced call retries.
        if (wasPreloadStarted.getAndSet(true) && !force) return

        runCatching {
            loadFbjniLibrary()

            // A null surface makes !! throw, and runCatching routes that to the failure log.
            val surface = application.reactHost.createSurface(
                application,
                "obdavia",
                null,
            )!!

            val task: TaskInterface<Void> = surface.start()

            // Fire and forget
            scope.launch {
                // awaitResult blocks on ioDispatcher, then stop runs back on the main thread, so
                // the surface lives only until its start task completes.
                awaitResult(task)
                surface.stop()
                Logger.debug("ReactNativeManager#preload: React native preloaded", LogCategory.Obdavia)
            }
        }.onFailure { error ->
            // Fire and forget
            scope.launch {
                val additionalMessage = getFbjniLoadContextMessage()
                Logger.logThrowable(
                    throwable = error,
                    LogCategory.Obdavia,
                    "ReactNativeManager#preload: Failed to preload react native. Fbjni load context: $additionalMessage "
                )
            }
        }
    }

    private suspend fun getFbjniLoadContextMessage(): String {
        return runCatching {
            withContext(context = ioDispatcher) {
                val applicationInfo = application.applicationInfo
                val primaryAbi = Build.SUPPORTED_ABIS.firstOrNull() ?: "unknown"

                // x86_64 is tested before x86 because "x86_64" also contains "x86". An ABI
                // matching none of the four checks passes through unchanged.
                val requiredAbi = when {
                    primaryAbi.contains("arm64", ignoreCase = true) -> "arm64-v8a"
                    primaryAbi.contains("x86_64", ignoreCase = true) -> "x86_64"
                    primaryAbi.contains("x86", ignoreCase = true) -> "x86"
                    primaryAbi.contains("armeabi", ignoreCase = true) -> "armeabi-v7a"
                    else -> primaryAbi
                }
                // For example, "arm64-v8a" becomes "arm64_v8a", the form used in split names and
                // in split APK file names.
                val requiredAbiSplit = requiredAbi.replace('-', '_')

                val allApkPaths = buildList {
                    applicationInfo.splitSourceDirs?.let { addAll(it.toList()) }
                    applicationInfo.sourceDir?.let(::add)
                }

                // 2. Check if the split APK for this ABI is installed
                // The split name usually looks like "config.arm64_v8a" or parent "base"
                val isAbiSplitPresent = runCatching {
                    // Any exception here, such as a failing package lookup, makes the result false
                    // instead of failing the whole message.
                    val installedSplits =
                        application.packageManager.getPackageInfo(application.packageName, 0).splitNames
                    installedSplits.any { split ->
                        split.contains(requiredAbiSplit, ignoreCase = true)
                    } || allApkPaths.any { apkPath ->
                        apkPath.contains("split_config.$requiredAbiSplit", ignoreCase = true)
                    }
                }.getOrDefault(false)

                // 3. Check if fbjni is packaged in any installed APK for this ABI.
                // This distinguishes a missing/incorrect native payload from a non-fbjni failure.
                val expectedFbjniLibraryName = System.mapLibraryName("fbjni")
                // Opens each .apk as a zip and looks for an entry such as
                // "lib/arm64-v8a/libfbjni.so". A file that cannot be opened counts as not
                // containing the library.
                val isFbjniPackagedInApks = runCatching {
                    allApkPaths.any { apkPath ->
                        apkPath.endsWith(".apk", ignoreCase = true) && runCatching {
                            ZipFile(apkPath).use { zipFile ->
                                zipFile.getEntry("lib/$requiredAbi/$expectedFbjniLibraryName") != null
                            }
                        }.getOrDefault(false)
                    }
                }.getOrDefault(false)

                // 4. Construct the message
                "deviceAbi=$primaryAbi | isAbiSplitPresent=$isAbiSplitPresent | isFbjniPackagedInApks=$isFbjniPackagedInApks"
            }
        }.getOrElse { error ->
            "Error obtaining additional info: ${error.message}."
        }
    }

    /**
     * Reloads the react native bundle, and ensures that preload will happen.
     */
    internal suspend fun reload(reason: String) {
        if (wasPreloadStarted.get() && isReloadRequired) {
            // coroutineScope keeps reload suspended until the launched child finishes, meaning the
            // host reload has completed and preload(true) has returned.
            coroutineScope {
                launch {
                    val reloadTask: TaskInterface<Void> = application.reactHost.reload(reason)
                    awaitResult(reloadTask)
                    Logger.debug("ReactNativeManager#reload: Reloaded", LogCategory.Obdavia)
                    preload(true)
                }
            }
        }
    }

    fun setReloadRequired() {
        this.isReloadRequired = true
    }

    /**
     * waitForCompletion blocks the calling thread, so it runs on ioDispatcher. The result is then
     * cast to T without a check.
     */
    private suspend fun <T> awaitResult(task: TaskInterface<T>): T {
        return withContext(context = ioDispatcher) {
            task.waitForCompletion()
            task.getResult() as T
        }
    }
}
