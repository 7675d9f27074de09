package com.dalvoza.androidsdk.pdf.domain.models

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.data.repository.PDFDocRepositoryImpl
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocBuilderListener
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocCombineListener
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocExportListener
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocRotateListener
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFDocSearchTextListener
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMWidgetListener
import com.dalvoza.androidsdk.pdf.domain.repository.PDFDocRepository
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import java.io.File
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Represents the processing and manipulation of a PDF document.
 * @see Builder
 * @see DSMPDFPage
 * @see export
 * @see combine
 * @see searchText
 * @see rotate
 **/
class DSMPDFDoc internal constructor(
    var file: File,
    val documentId: String? = null,
    private var pdfPages: List<DSMPDFPage>? = null,
    private val pdfDocRepository: PDFDocRepository,
) {

    /**
     * Reference to the Pages inside the document.
     */
    val pages: List<DSMPDFPage>
        get() {
            // Only a null list throws here; an empty list is returned as is.
            if (pdfPages == null) {
                throw DSMPDFException("903", "No pages in the document")
            }

            return pdfPages!!
        }

    /**
     * Get a Page using a page index (0-based).
     */
    fun getPage(index: Int): DSMPDFPage? {
        // Unlike getPages, an empty list also throws 903 here.
        if (pdfPages.isNullOrEmpty()) {
            throw DSMPDFException("903", "No pages in the document")
        }
        if (index < 0) {
            throw DSMPDFException("904", "Invalid page index")
        }
        // pdfPages is a mutable property, so the earlier null check does not smart-cast it. The
        // let block and the trailing null return exist for the compiler.
        pdfPages?.let {
            if (index >= it.size) {
                throw DSMPDFException("904", "Invalid page index")
            }

            return it[index]
        }

        return null
    }

    /**
     * Listener to report on user events for this document's widgets.
     */
    var widgetListener: DSMWidgetListener? = null

    private val lock = ReentrantLock()

    /**
     * Locks the document for thread-safe operations.
     *
     * This function acquires a lock on the document so that only one thread
     * holding the lock can work with the document at a time.
     *
     * **Usage Example:**
     * ```
     * val document = DSMPDFDoc.Builder(file).build()
     *
     * document.lock()
     * try {
     *     // Perform thread-safe operations on the document
     *     document.combine(
     *         document2,
     *         object: DSMPDFDocCombineListener {
     *             override fun onCombineSuccess(pdfDoc: DSMPDFDoc, fileLocation: File) {
     *                 // Handle successful combine operation
     *             }
     *         }
     *     )
     * } finally {
     *     document.unlock()
     * }
     *
     * // Or use the convenient withLock function:
     * val document = DSMPDFDoc.Builder(file).build()
     * document.withLock {
     *     // Your thread-safe operations here
     *     document.export(outputFile, object: DSMPDFDocExportListener { ... })
     * }
     * ```
     *
     * **Important Notes:**
     * - Always pair with [unlock] or use [withLock] for automatic lock management.
     * - The lock is held until [unlock] is called, so ensure proper exception handling.
     * - Reentrant: the same thread may acquire the lock multiple times and must release it as often.
     *
     * **Recommended Approach:**
     * Use [withLock] for safer resource management:
     * ```
     * document.withLock {
     *     // Automatically unlocked even if exception is thrown
     *     document.searchText(0, "keyword", object: DSMPDFDocSearchTextListener { ... })
     * }
     * ```
     *
     * @see unlock
     * @see withLock
     */
    fun lock() {
        // This blocks until the lock is free. A thread that already holds it acquires it again and
        // must call unlock once for each lock call.
        lock.lock()
    }

    /**
     * Releases the lock held on this document.
     *
     * This function must always be called after [lock] to release the lock and allow
     * other threads to acquire it. Failure to call [unlock] after [lock] will
     * cause all future [lock] calls from other threads to block indefinitely.
     *
     * **Proper Usage Pattern:**
     * ```
     * val document = DSMPDFDoc.Builder(file).build()
     * document.lock()
     * try {
     *     // Your thread-safe operations here
     *     document.combine(otherDoc, listener)
     * } finally {
     *     // ALWAYS unlock in finally block
     *     document.unlock()
     * }
     * ```
     *
     * **Preferred Alternative:**
     * Use [withLock] which handles unlocking automatically:
     * ```
     * document.withLock {
     *     // unlock() is called automatically, even if an exception occurs
     *     document.export(file, listener)
     * }
     * ```
     *
     * @throws IllegalMonitorStateException if the current thread does not hold the lock
     * @see lock
     * @see withLock
     */
    fun unlock() {
        lock.unlock()
    }

    /**
     * Executes the given [block] of code while holding the document's lock.
     *
     * This function provides a convenient and safe way to execute thread-safe
     * operations on the document. The lock is automatically acquired before [block] executes
     * and automatically released after it completes, regardless of whether the block succeeds
     * or throws an exception.
     *
     * **Usage Examples:**
     *
     * Example 1: Thread-safe export operation
     * ```
     * val document = DSMPDFDoc.Builder(pdfFile).build()
     * document.withLock {
     *     document.export(outputFile, object: DSMPDFDocExportListener {
     *         override fun onExportPageSuccess(
     *             outPDFPage: DSMPDFPage,
     *             fileLocation: File
     *         ) {
     *             println("Export completed")
     *         }
     *     })
     * }
     * ```
     *
     * Example 2: Thread-safe combine operation
     * ```
     * val result = document.withLock {
     *     document.combine(
     *         document2,
     *         object: DSMPDFDocCombineListener {
     *             override fun onCombineSuccess(
     *                 pdfDoc: DSMPDFDoc,
     *                 fileLocation: File
     *             ) {
     *                 println("Combine successful")
     *             }
     *         }
     *     )
     * }
     * ```
     *
     * Example 3: Thread-safe search and processing
     * ```
     * document.withLock {
     *     document.searchText(
     *         pageIndex = 0,
     *         text = "search_term",
     *         object: DSMPDFDocSearchTextListener {
     *             override fun onSearchTextSuccess(pdfTextSearchResult: DSMPDFTextSearchResult) {
     *                 // Process results atomically
     *             }
     *         }
     *     )
     * }
     * ```
     *
     * **Key Benefits:**
     * - **Automatic Lock Management**: No need to manually call lock() and unlock().
     * - **Exception Safe**: Lock is released even if [block] throws an exception.
     * - **Concise Syntax**: Cleaner than manual lock/unlock calls.
     * - **Type Safe**: Returns the result of [block], enabling chained operations.
     *
     * **Thread Safety Warning:**
     * While this lock prevents multiple threads from executing locked operations simultaneously,
     * it does NOT prevent external code from accessing the document's properties directly.
     * Always access document state only through locked methods when thread safety is required.
     *
     * @param T the return type of the block
     * @param block the code to execute while holding the lock
     * @return the result of executing [block]
     * @see lock
     * @see unlock
     */
    inline fun <T> withLock(block: () -> T): T {
        // lock() is called outside the try, so a failing lock() never reaches unlock(). The public
        // lock()/unlock() are used because a public inline function cannot reach the private lock
        // field.
        lock()
        return try {
            // The document methods launch a coroutine and return at once. The lock therefore
            // covers starting the operation, not the background work or the listener callback.
            block()
        } finally {
            unlock()
        }
    }

    /**
     * Checks if the document is valid PDF.
     */
    fun isValidPDF(): Boolean {
        return PdfUtils.isPDFValid(file)
    }

    /**
     * To export a single Page from this document to a different file.
     * @param [page] is a reference to the specified page.
     * @param [outFile] is the file representing the single-page PDF.
     * @param [listener] is the listener callback.
     */
    fun export(
        page: DSMPDFPage,
        outFile: File,
        listener: DSMPDFDocExportListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        // The file is read once before launching, so reassigning the public file property
        // afterwards does not change what this export reads.
        val inFile = file
        // Both files must already exist; outFile is not created here. The failure is thrown
        // synchronously to the caller, not sent to the listener.
        if (!inFile.exists() || !outFile.exists()) {
            throw DSMPDFException("901", "File does not exist")
        }

        // Each call starts a new standalone scope on Dispatchers.IO that nothing cancels. Results
        // are switched to dispatcher, Main by default, before the listener runs.
        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfDocRepository.export(inFile, page, outFile)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(result.data)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * To Combine this PDFDoc with a DSMPDFDoc.
     * @param [doc] is the DSMPDFDoc which will be combined with this PDFDoc.
     * @param [listener] is the listener which handles combination outcomes.
     */
    fun combine(
        doc: DSMPDFDoc,
        listener: DSMPDFDocCombineListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        // Unlike export, combine reads file inside the coroutine, so the file property is read
        // again when the work runs.
        if (!file.exists() || !doc.file.exists()) {
            throw DSMPDFException("902", "File does not exist")
        }

        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfDocRepository.combine(file, doc)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(result.data)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * To Combine this PDFDoc with a DSMPDFDoc.
     * @param [doc] is the DSMPDFDoc which will be combined with this PDFDoc.
     * @param [listener] is the listener which handles combination outcomes.
     */
    fun combinePDFs(
        doc: DSMPDFDoc,
        listener: DSMPDFDocCombineListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        if (!file.exists() || !doc.file.exists()) {
            throw DSMPDFException("902", "File does not exist")
        }

        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfDocRepository.combinePDFs(file, doc)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(result.data)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * To export all Pages from this document to a different file.
     *
     * @param [outFile] is the destination file where the PDF will be exported.
     * @param [listener] is the listener callback to handle export success or error.
     */
    fun export(
        outFile: File,
        listener: DSMPDFDocExportListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        val inFile = file
        // Like the single-page export, outFile must already exist, and a failure throws code 901
        // to the caller.
        if (!inFile.exists() || !outFile.exists()) {
            throw DSMPDFException("901", "File does not exist")
        }

        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfDocRepository.export(inFile, outFile)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(result.data)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * To search the document for text in a specific Page.
     * @param [pageIndex] is the index of the Page in the document, 0-based.
     * @param [text] is the string to search for.
     * @param [listener] is the Listener callback to handle outcome.
     */
    fun searchText(
        pageIndex: Int,
        text: String,
        listener: DSMPDFDocSearchTextListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        // pageIndex is not checked against the document's pages here; it is passed through
        // unchanged.
        if (!file.exists()) {
            throw DSMPDFException("909", "File does not exist")
        }

        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfDocRepository.searchText(file, pageIndex, text)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(result.data)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * To search the document for a text string.
     * @param [text] is the string to search for.
     * @param [listener] is the Listener callback to handle outcome.
     */
    fun searchText(
        text: String,
        listener: DSMPDFDocSearchTextListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        // Only this document's file is checked; an empty text is passed through as given.
        if (!file.exists()) {
            throw DSMPDFException("909", "File does not exist")
        }

        CoroutineScope(Dispatchers.IO).launch {
            val result = pdfDocRepository.searchText(file, text)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(result.data)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * To recreate on disk the rotated pages on this document.
     * @param [rotation] is the rotation value to be applied.
     * @param [outFile] is the file to rotate and write.
     * @param [listener] is the listener callback.
     */
    fun rotate(
        rotation: DSMPageRotation,
        outFile: File,
        listener: DSMPDFDocRotateListener,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) {
        // Both checks throw the same code 913, so the code alone does not tell which file is
        // missing.
        if (!file.exists()) {
            throw DSMPDFException("913", "File does not exist")
        }
        if (!outFile.exists()) {
            throw DSMPDFException("913", "File does not exist")
        }

        CoroutineScope(Dispatchers.IO).launch {
            // When pdfPages is null the coroutine returns without calling the listener, so no
            // success or error callback is made.
            val result = pdfPages?.let {
                pdfDocRepository.rotate(file, outFile, it, rotation)

            } ?: return@launch
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    // Success reports the outFile passed by the caller rather than a path taken
                    // from the result.
                    listener.onComplete(result.data, outFile)
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }

    /**
     * Builder class to create a PDFDoc object.
     */
    class Builder(var file: File) {
        var documentId: String? = null
        var pdfDoc: DSMPDFDoc? = null

        internal lateinit var pdfDocRepository: PDFDocRepository

        /**
         * List of pages in the document.
         */
        var pdfPages: MutableList<DSMPDFPage> = mutableListOf()

        /**
         * Sets <b>[documentId]</b> for the <b>[DSMPDFDoc]</b> object.
         *
         * @return a <b>[DSMPDFDoc.Builder]</b> object.
         */
        fun setDocumentId(documentId: String): Builder {
            this.documentId = documentId
            return this
        }

        /**
         * Setup pages for this document.
         * Allows for defining custom pages or changing
         * the setup of pre-populated pages.
         * @param [pages] is the list of Page definitions.
         */
        fun setPages(pages: List<DSMPDFPage>): Builder {
            if (pages.isEmpty()) {
                throw DSMPDFException("903", "No pages in the document")
            }
            // Pages are inserted in ascending pageIndex order so that a contiguous set can be
            // given in any order. For example, indices 2, 0, 1 on an empty builder are added as 0,
            // 1, 2. A gap makes add throw IndexOutOfBoundsException: indices 0 and 2 on an empty
            // builder fail at 2, because the list size is then 1.
            pages.sortedBy { it.pageIndex }.forEach { page ->
                if (page.pageIndex < 0) {
                    throw DSMPDFException("904", "Invalid page index")
                } else if (page.pageIndex < this.pdfPages.size) {
                    val pageAtIndex = this.pdfPages[page.pageIndex]
                    // The slot is found by the new page's pageIndex, but removal uses the stored
                    // page's own pageIndex.
                    this.pdfPages.removeAt(pageAtIndex.pageIndex)
                }
                // An index equal to the current size appends. An index below the size replaces the
                // page removed above. An index above the size throws IndexOutOfBoundsException.
                this.pdfPages.add(page.pageIndex, page)
            }
            return this
        }

        /**
         * Setup Page for this document.
         * Allows for defining custom page or changing
         * the setup of a pre-populated page.
         * @param [page] is reference to a Page.
         */
        fun setPage(page: DSMPDFPage): Builder {
            if (page.pageIndex < 0) {
                throw DSMPDFException("904", "Invalid page index")
            } else if (page.pageIndex < this.pdfPages.size) {
                // A page whose index is already filled replaces that page. For example, setPage
                // with index 1 on a three-page list leaves three pages.
                val pageAtIndex = this.pdfPages[page.pageIndex]
                this.pdfPages.removeAt(pageAtIndex.pageIndex)
            }
            // An index equal to the size appends, so pages 0..n-1 must be set before page n. A
            // larger index throws IndexOutOfBoundsException.
            this.pdfPages.add(page.pageIndex, page)
            return this
        }

        /**
         * To actually build the document for processing.
         * @param [listener] is the listener callback.
         */
        fun build(
            listener: DSMPDFDocBuilderListener,
            dispatcher: CoroutineDispatcher = Dispatchers.Main,
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                // A generated id is stored back on the builder. Every later build() on the same
                // builder then reuses it instead of creating a new UUID.
                val docId = this@Builder.documentId ?: UUID.randomUUID().toString()
                if (this@Builder.documentId == null) {
                    this@Builder.documentId = docId
                }
                if (file.isFile && file.exists()) {
                    // The lateinit repository is assigned here before any use. Reading it before a
                    // build would throw UninitializedPropertyAccessException.
                    pdfDocRepository = PDFDocRepositoryImpl(dispatcher = Dispatchers.IO)
                    // Pages are read from the file only when none were set. Otherwise the
                    // builder's own pages are used, and this asynchronous path does not run
                    // isValidPDF.
                    if (pdfPages.isEmpty()) {
                        populatePages(docId, pdfDocRepository, listener, dispatcher)
                    } else {
                        // The built document holds the builder's mutable pdfPages list itself.
                        // Later setPage or setPages calls on this builder therefore change the
                        // pages of documents already built.
                        withContext(dispatcher) {
                            listener.onComplete(
                                DSMPDFDoc(
                                    this@Builder.file,
                                    docId,
                                    this@Builder.pdfPages,
                                    pdfDocRepository
                                )
                            )
                        }
                    }
                } else {
                    // A missing file, or a path that is a directory, is reported through
                    // onError with code 905. Nothing is thrown from this variant.
                    withContext(dispatcher) {
                        listener.onError(DSMPDFException("905", "File does not exist"))
                    }
                }
            }
        }

        /**
         * To actually build the document for processing.
         */
        fun build(): DSMPDFDoc {
            val docId = this.documentId ?: UUID.randomUUID().toString()
            if (this.documentId == null) {
                this.documentId = docId
            }
            if (file.isFile && file.exists()) {
                pdfDocRepository = PDFDocRepositoryImpl(dispatcher = Dispatchers.IO)
                // When no pages were set, the synchronous build reads pages from the file on the
                // calling thread. It leaves the pdfDoc property unassigned on this branch.
                return if (pdfPages.isEmpty()) {
                    val pdfPages = PdfUtils.populatePages(file, docId)
                    DSMPDFDoc(this.file, docId, pdfPages, pdfDocRepository)
                } else {
                    pdfDoc = DSMPDFDoc(this.file, docId, this.pdfPages, pdfDocRepository)

                    pdfDoc?.let {
                        // Only builds with caller-supplied pages are checked here; an invalid file
                        // throws 906.
                        if (!it.isValidPDF()) {
                            throw DSMPDFException("906", "Invalid PDF")
                        }
                    }

                    pdfDoc!!
                }
            } else {
                // The synchronous build throws 905 where the listener variant calls onError.
                throw DSMPDFException("905", "File does not exist")
            }
        }

        /**
         * Populates the document Pages from the file.
         * @param [docId] is the document id.
         * @param [listener] is the listener callback.
         */
        private suspend fun populatePages(
            docId: String,
            pdfDocRepository: PDFDocRepository,
            listener: DSMPDFDocBuilderListener,
            dispatcher: CoroutineDispatcher = Dispatchers.Main,
        ) {
            val result = pdfDocRepository.populatePages(file, docId)
            when (result) {
                is Result.OnSuccess -> withContext(dispatcher) {
                    listener.onComplete(
                        DSMPDFDoc(
                            this@Builder.file,
                            docId,
                            result.data,
                            pdfDocRepository
                        )
                    )
                }

                is Result.OnError -> withContext(dispatcher) {
                    listener.onError(result.error as? DSMPDFException ?: DSMPDFException(null, result.error?.message))
                }
                Result.Default -> Unit
            }
        }
    }
    companion object {
        internal var TAG = DSMPDFDoc::class.java.simpleName
    }
}
