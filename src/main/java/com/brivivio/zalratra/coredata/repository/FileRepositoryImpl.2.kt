package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.FileDownloadStorageKeyFor
import com.brivivio.zalratra.coredata.model.FileDownloadStorageKeys
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.io.File
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.typeOf

/**
 * Returns null when nothing is stored, the stored value is blank, or decoding fails (the failure
 * is logged). The file is not checked for existence.
 */
internal suspend fun Storage<FileDownloadStorageKeys>.getFile(url: String): File? {
    val key = FileDownloadStorageKeyFor.DownloadedFilePath(url)
    // The stored value is a serialized path; blank values count as missing.
    val path: String? = storageHub.value(key.scope, key.name, key.storageType)
        ?.takeIf { it.isNotBlank() }
        ?.let { stored ->
            withContext(defaultDispatcher) {
                runCatching {
                    // Decoding runs on defaultDispatcher. It uses kotlinx when the type is
                    // serializable and Moshi otherwise.
                    if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, stored)
                    } else {
                        // The anonymous TypeToken subclass keeps String as its generic superclass
                        // argument, which Moshi needs as a reflect Type.
                        val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments
                            .first()
                        moshiAdapter<String?>(type).fromJson(stored)
                    }
                }.getOrNullWithLog()
            }
        }
    return path?.let { File(it) }
}
