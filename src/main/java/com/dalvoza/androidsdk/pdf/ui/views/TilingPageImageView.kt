package com.dalvoza.androidsdk.pdf.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.pdf.domain.utils.Utils
import com.dalvoza.androidsdk.pdf.ui.GlideApp
import com.dalvoza.androidsdk.pdf.ui.common.CoroutinesAsyncTask

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Comparator
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.PriorityBlockingQueue
import kotlin.math.sqrt

/** Represents a page image that gets downscaled and sliced into tiles of smaller images. */
class TilingPageImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val logTag = "TilingPageImageView"

    private var pageImageView: ImageView? = null
    private var tileLayout: LinearLayout? = null
    private var generateTilesTask: GenerateTilesTask? = null
    private var imageUri: String? = null
    private var targetWidth = 0
    private var targetHeight = 0
    private var totalRect: Rect? = null
    private var visibleRect: Rect? = null
    private var totalRows = 0
    private var totalColumns = 0
    private val tiles: MutableSet<Tile> = HashSet()

    fun setImage(uri: String?, width: Int, height: Int) {
        // Make sure tiles are cleared
        if (uri == null || uri != this.imageUri) {
            this.generateTilesTask?.cancel(true)
            this.generateTilesTask = null
            this.imageUri = uri
            this.totalRect = null
            this.visibleRect = null
            // Creates a fresh page image view and an empty tile layout for the new image.
            createRootViews()
            createTiles()
        }

        // Calculate how many rows and columns we should use
        val displayMetrics = context.resources.displayMetrics
        // Integer division, so an image narrower than the screen gives 0. For example, 3000 / 1080
        // gives 2.
        val goalDivider = width / displayMetrics.widthPixels
        val value = Utils().getMinWithinRange(1, goalDivider, 4)

        // An unchanged grid size keeps the existing tiles and leaves any running task alone.
        if (value == this.totalColumns) return

        this.totalRows = value
        this.totalColumns = value
        this.createTiles()

        // Tiles are scaled to the shorter screen side. A height of 0 tells generateTileAt to use
        // the width scale for both axes.
        this.targetWidth = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        this.targetHeight = 0

        // Dropping the task lets the next setVisibleRect start a new one with the new grid.
        this.generateTilesTask?.cancel(true)
        this.generateTilesTask = null
    }
    
    @Synchronized
    fun setVisibleRect(total: Rect?, visible: Rect?) {
        this.totalRect = total
        this.visibleRect = visible
        // Starts at most one task. It captures the grid size and tile set at this moment, and the
        // Tile objects stay shared with the view.
        if (this.generateTilesTask == null && this.imageUri != null) {
            val imageUri = this.imageUri!!
            val totalColumns = this.totalColumns
            val totalRows = this.totalRows
            val tiles = this.tiles
            this.generateTilesTask = GenerateTilesTask(imageUri, totalColumns, totalRows, tiles)
            generateTilesTask!!.execute()
        }
        updateAllTiles()
    }

    private fun createTiles() {
        tiles.clear()
        for (currentRow in 0 until totalRows) {
            for (currentColumn in 0 until totalColumns) {
                tiles.add(Tile(currentColumn, currentRow, totalColumns, totalRows))
            }
        }
    }

    private fun createRootViews() {
        // Remove any leftover views
        this.removeAllViews()

        // Create the imageview that will be used to display the full page first, then
        // replaced by tiled images as they arrive.
        pageImageView = ImageView(this.context)
        pageImageView!!.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        pageImageView!!.scaleType = ImageView.ScaleType.FIT_XY
        addView(pageImageView)

        // Create the tile layout that will be used to hold the tiled images
        tileLayout = LinearLayout(this.context)
        tileLayout!!.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        tileLayout!!.orientation = LinearLayout.VERTICAL
        addView(tileLayout)
    }

    private fun createRowsAndColumns() {
        tileLayout?.removeAllViews()

        for (currentRow in 0 until totalRows) {
            val rowLayout = LinearLayout(this.context)
            rowLayout.layoutParams =
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f) // equal weight for every row
            rowLayout.orientation = LinearLayout.HORIZONTAL

            for (i in 0 until totalColumns) {
                val colImageView = ImageView(this.context)
                colImageView.layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT,
                        1f,
                    ) // equal weight for every column
                colImageView.scaleType = ImageView.ScaleType.FIT_XY
                rowLayout.addView(colImageView)
            }

            tileLayout?.addView(rowLayout)
        }
    }

    private fun rowOrColumnViewInvalid(): Boolean {
        // Only the first row is checked for its column count. Every row is built with the same
        // count.
        if (tileLayout?.childCount != totalRows) return true
        if (tileLayout?.childCount!! > 0) {
            val rowLayout = tileLayout!!.getChildAt(0) as LinearLayout
            if (rowLayout.childCount != totalColumns) return true
        }
        return false
    }

    private fun updateAllTiles() {
        if (totalRect == null) return
        if (visibleRect == null) return

        // Make sure we have the right number of images in the layout
        if (rowOrColumnViewInvalid()) {
            // The freshly built image views are empty. Tiles load on the next update, once the
            // layout matches.
            createRowsAndColumns()
            return
        }

        var i: MutableIterator<Tile> = tiles.iterator()
        while (i.hasNext()) {
            if (!showOrHideTile(i.next())) {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // HashSet.
                i.remove()
            }
        }
    }

    private fun showOrHideTile(tile: Tile): Boolean {
        // A tile from an older grid returns false so that updateAllTiles drops it from the set.
        if (tile.rows != totalRows || tile.columns != totalColumns) return false

        val imageView = this.getImageViewForTile(tile)
        if (imageView != null) {
            if (totalRect != null && visibleRect != null) {
                if (tile.isVisible(totalRect!!, visibleRect!!) && tile.uri != null) {
                    // Show the tile
                    GlideApp.with(this.context).load(tile.uri).into(imageView)
                } else {
                    // Clear the tile
                    GlideApp.with(this.context).clear(imageView)
                    val drawable = imageView.drawable
                    var bitmap: Bitmap? = null
                    if (drawable is BitmapDrawable) {
                        bitmap = drawable.bitmap
                    }
                    if (bitmap != null && !bitmap.isRecycled) {
                        // Recycling frees the pixel memory right away, and the next step removes
                        // the drawable from the view.
                        bitmap.recycle()
                    }
                    imageView.setImageDrawable(null)
                    DSMLog.d(logTag, "Cleared tile " + tile.row + tile.column)
                }
            }
        } else {
            DSMLog.e(logTag, "Somehow our tile image view doesn't exist")
        }
        return true
    }

    /**
     * dontAnimate keeps the page from fading in.
     */
    private fun showPageImageTile(tile: Tile) = pageImageView?.let { imageView ->
        GlideApp.with(context).load(tile.uri).dontAnimate().into(imageView)
    }

    /**
     * Clears the imageviews and recycles their bitmaps so that the memory the images use
     * is released right away instead of when Android decides to run a GC.
     */
    fun clearViews() {
        // Clear the page image
         pageImageView?.let { imageView ->
            GlideApp.with(context).clear(imageView)
            val drawable = imageView.drawable
            var bitmap: Bitmap? = null
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
            }
            if (bitmap != null && bitmap.isRecycled.not()) {
                bitmap.recycle()
            }
            imageView.setImageDrawable(null)
        }


        // Clear all tiles
        for (tile in tiles) {
           getImageViewForTile(tile)?.let { imageView ->
                GlideApp.with(this.context).clear(imageView)
                val drawable = imageView.drawable
                var bitmap: Bitmap? = null
                if (drawable is BitmapDrawable) {
                    bitmap = drawable.bitmap
                }
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                imageView.setImageDrawable(null)
            }
        }
    }

    private fun getImageViewForTile(tile: Tile): ImageView? = tileLayout?.let {
        // Returns null while the layout has fewer rows or columns than the tile position needs.
        if (tileLayout!!.childCount <= tile.row) return null

        val rowLayout = tileLayout!!.getChildAt(tile.row) as LinearLayout
        if (rowLayout.childCount <= tile.column) return null

        return rowLayout.getChildAt(tile.column) as ImageView
    }

    class Tile
    (val column: Int, val row: Int, val columns: Int, val rows: Int) {
        var uri: String? = null

        /**
         * Gets the area that this represents in the context of the bigger rectangle
         */
        fun getRect(totalRect: Rect?): Rect {
            // Counts of zero or below are treated as 1 to avoid dividing by zero. A null totalRect
            // gives an empty rect at 0,0.
            var numRows = rows
            if (numRows <= 0) numRows = 1
            var numColumns = columns
            if (numColumns <= 0) numColumns = 1

            // Calc area of this "tile"
            val tileHeight = (totalRect?.height() ?: 0) / numRows
            val top = row * tileHeight

            // Integer division leaves any remainder outside every tile. For example, width 1000
            // over 3 columns gives 333, so the last column spans 666 to 999.
            val tileWidth = (totalRect?.width() ?: 0) / numColumns
            val left = column * tileWidth

            return Rect(left, top, left + tileWidth, top + tileHeight)
        }

        // Determines if the tile overlaps the visible rectangle
        fun isVisible(totalRect: Rect, visibleRect: Rect): Boolean {
            // Tiles that only share an edge with the visible rect do not count as overlapping.
            return Rect.intersects(visibleRect, getRect(totalRect))
        }

        /**
         * Generate a string representing the tile that can be used to identify its size and position
         *
         * @return string with tile size and position
         */
        fun key(): String {
            // Includes the grid size so that cached files from different grids never share a name.
            // For example, columns 2, rows 2, column 1, row 0 gives "2csx2rs_c1_r0.png".
            return String.format("%dcsx%drs_c%d_r%d.png", columns, rows, column, row)
        }

        /**
         * Determine if an object is equal to this one, based on rows, columns, and position
         *
         * @param o Object to compare
         * @return true if the object is of the same type and has the same characteristics, false otherwise
         */
        override fun equals(o: Any?): Boolean {
            if (o == null || o !is Tile) return false

            return o.rows == rows &&
                    o.columns == columns &&
                    o.row == row &&
                    o.column == column
        }

        /**
         * Gets the hashcode for this object
         *
         * @return a hashcode that combines rows, columns, and position
         */
        override fun hashCode(): Int {
            // uri is left out of equality and hashing, so setting it after the tile is in a
            // HashSet does not move it to another bucket.
            return Objects.hash(column, row, columns, rows)
        }
    }

    /**
     * Background task that loads the image passed in, cuts it into tiles, scales each tile
     * down to fit the desired size, then saves it.
     *
     */
    @Suppress("DEPRECATION")
    inner class GenerateTilesTask internal constructor(
        private val baseUri: String,
        columns: Int,
        rows: Int,
        tiles: Set<Tile>?
    ) : CoroutinesAsyncTask<Void?, Tile, Void?>(logTag) {
        /**
         * Tiles of the current grid come first, then tiles overlapping the visible rect, then the
         * invisible tile whose centre is nearer the visible centre. totalColumns, totalRect and
         * visibleRect are read live from the view.
         */
        private val tilePriorityComparator = object : Comparator<Tile> {
            override fun compare(lhs: Tile, rhs: Tile): Int {
                // Anything in the current display level gets priority
                if (lhs.columns == totalColumns && rhs.columns != totalColumns) {
                    return -1
                } else if (lhs.columns != totalColumns && rhs.columns == totalColumns) {
                    return 1
                }

                totalRect?.let {total ->
                    visibleRect?.let { visible ->
                        // Anything that's visible gets priority over anything that's not
                        val aVisible: Boolean = lhs.isVisible(total, visible)
                        val bVisible: Boolean = rhs.isVisible(total, visible)
                        if (aVisible && !bVisible) {
                            return -1
                        } else if (bVisible && !aVisible) {
                            return 1
                        }

                        // We're at the same level, and both invisible. We prioritize
                        // the one closest to center
                        if (!aVisible && !bVisible) {
                            val aRect: Rect = lhs.getRect(total)
                            val bRect: Rect = rhs.getRect(total)
                            val aPoint = Point(aRect.centerX(), aRect.centerY())
                            val bPoint = Point(bRect.centerX(), bRect.centerY())
                            val centerPoint = Point(visible.centerX(), visible.centerY())
                            // A negative result means lhs is nearer and is taken first.
                            return distance(centerPoint, aPoint) - distance(centerPoint, bPoint)
                        }
                    }
                }

                // We're at the same level, and both visible, no changes since visible
                return 0
            }

            // Gets the distance between two points
            private fun distance(one: Point, two: Point): Int {
                return sqrt(((one.x - two.x) * (one.x - two.x) + (one.y - two.y) * (one.y - two.y)).toDouble()).toInt()
            }
        }
        /**
         * PriorityBlockingQueue needs an initial capacity of at least 1, so rows and columns must
         * both be positive here.
         */
        private val tileQueue: PriorityBlockingQueue<Tile> =
            PriorityBlockingQueue(columns * rows, tilePriorityComparator)

        private var imagePublished = false

        init {
            if (tiles != null && !tiles.isEmpty()) {
                tileQueue.addAll(tiles)
            }
        }

        /**
         * Override of doInBackground, runs until all tiles have been
         * generated or task is cancelled.
         *
         * @param params ignored
         * @return nothing
         */
        override fun doInBackground(vararg params: Void?): Void? {
            // Start off by loading the full image at its current size
            val first = Tile(0, 0, 1, 1)
            first.uri = this.baseUri
            publishProgress(first)

            // Then move on to tiles
            while (!tileQueue.isEmpty()) {
                // If the task is cancelled, return immediately
                if (this@GenerateTilesTask.isCancelled) {
                    return null
                }

                // Pop the next item from the queue
                var tile: Tile? = null
                try {
                    // Nothing else takes from this queue, so after the isEmpty check this does not
                    // block. An interrupt from cancel(true) leaves tile null, and the cancelled
                    // check ends the loop on the next pass.
                    tile = tileQueue.take()
                } catch (ignored: InterruptedException) {
                }

                if (tile == null) continue

                // A file left by an earlier run for the same image and grid is reused as is,
                // without decoding again.
                val tileFile = getTileFile(baseUri, tile).let { tileFile ->
                    if (tileFile != null && !tileFile.exists()) {
                        generateTileAt(
                            baseUri,
                            tile,
                            tileFile,
                            targetWidth,
                            targetHeight
                        )
                    } else {
                        tileFile
                    }
                }

                // Null only when the tiles folder could not be created.
                if (tileFile != null) {
                    tile.uri = Uri.fromFile(tileFile).toString()
                    publishProgress(tile)
                }
            }

            return null
        }

        override fun onProgressUpdate(vararg values: Tile?) {
            if (values.isEmpty()) return

            val tile = values[0] ?: return

            // The first value is always the full-page tile published at the start of
            // doInBackground.
            if (!imagePublished) {
                // Set the full image to start
                this@TilingPageImageView.showPageImageTile(tile)
                imagePublished = true
            } else {
                // Show the tile if it's the right size
                showOrHideTile(tile)
            }
        }

        /**
         * generateTilesTask stays set after this. setVisibleRect does not start another task until
         * setImage resets it.
         */
        override fun onPostExecute(result: Void?) {
            updateAllTiles()
        }

        /**
         * Generates the file URI that a tile will be saved at. It does it in such a way
         * that we can generate consistent file URIs regardless of parent/tile dimensions.
         *
         * @param baseUri uri to base file
         * @param tile    tile to generate for
         * @return file to save tile at
         */
        private fun getTileFile(baseUri: String, tile: Tile): File? {
            val folder = File(
                Uri.parse(baseUri).path +
                        "_tiles"
            )
            if (!folder.mkdirs() && !folder.isDirectory) {
                return null
            }

            return File(folder, tile.key())
        }

        private fun getLowQualityFile(): File? {
            val folder = File(
                Uri.parse(baseUri).path +
                        "_tiles"
            )
            if (!folder.mkdirs() && !folder.isDirectory) {
                return null
            }

            return File(folder, "low")
        }

        /**
         * Generates a scaled tile file from the provided image URI. If the source image cannot be
         * decoded this returns the destination file without doing any work.
         *
         *
         * The section of the source image for the tile is cut out and saved to the destination file.
         * The bounds of that file are then decoded so that memory usage can be controlled, and
         * `inSampleSize` is doubled until the halved width no longer exceeds the desired width and
         * the decoded size fits in the allowed share of the heap.
         *
         *
         * Finally, the file is decoded with that sample size, scaled to the desired size and saved
         * to the destination file before returning.
         *
         * @param uriSource The uri where the original file to scale is stored
         * @param tempTile The file where the tile should be saved
         * @param resizeWidth The width in px
         * @param resizeHeight The height in px, if <= 0 the width scale is used for both dimensions
         */
        private fun generateTileAt(
            uriSource: String,
            tile: Tile,
            tempTile: File?,
            resizeWidth: Int,
            resizeHeight: Int
        ): File? {
            var resizeWidth = resizeWidth
            var resizeHeight = resizeHeight

            // Decode the full source image
            var bm = BitmapFactory.decodeFile(Uri.parse(uriSource).path)
            if (bm != null) {
                // Determine the rectangle of our section of the desired width/height (for tiles)
                var rows = tile.rows
                if (rows == 0) {
                    rows = 1
                }

                var columns = tile.columns
                if (columns == 0) {
                    columns = 1
                }

                // The section uses the same integer division as getRect. For example, a 2480 px
                // page over 2 columns gives column 1 the span 1240 to 2480.
                val sectionRect = Rect(
                    bm.width / columns * tile.column,
                    bm.height / rows * tile.row,
                    bm.width / columns * tile.column + bm.width / columns,
                    bm.height / rows * tile.row + bm.height / rows
                )

                // Cut the section from the original bitmap
                val sectionBitmap =
                    Bitmap.createBitmap(
                        bm,
                        sectionRect.left,
                        sectionRect.top,
                        sectionRect.width(),
                        sectionRect.height()
                    )
                // The config is read before the source bitmaps are recycled.
                val ordinal = sectionBitmap.config?.ordinal ?: 1
                // createBitmap can return the source bitmap itself when the section covers all of
                // it.
                if (sectionBitmap != bm) bm.recycle() // We don't need the original bitmap anymore

                // Save the bitmap to the temp file
                var out: FileOutputStream? = null
                try {
                    out = FileOutputStream(tempTile!!)
                    // PNG is lossless, so the quality value has no effect.
                    if (!sectionBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw IOException("Section not written")
                    }
                } catch (e: Exception) {
                    // A partly written section is removed and the tile is skipped
                    sectionBitmap.recycle()
                    tempTile?.delete()
                    return null
                } finally {
                    out?.close()
                }
                sectionBitmap.recycle()

                // Get the MAX resizeWidth we can downscale to without using more than 5% of the heap across all tiles
                val options = BitmapFactory.Options()
                // Reads only the section's dimensions, without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(tempTile!!.absolutePath, options)
                var maxWidth = options.outWidth
                var maxHeight = options.outHeight
                // Caps the target at the section size so tiles are never scaled up.
                if (resizeWidth > maxWidth) {
                    resizeWidth = maxWidth
                }
                if (resizeHeight > 0 && resizeHeight > maxHeight) {
                    resizeHeight = maxHeight
                }
                // Each tile may use 5% of the maximum heap divided by the tile count. For example,
                // a 2x2 grid gets 0.0125, which with a 256 MB heap allows about 3,355,443 bytes
                // per tile.
                val desiredScale = 0.05f / (tile.columns * tile.rows)
                var inSampleSize = 1
                // Doubles the sample size while halving still leaves the width above the target,
                // or while the estimated decode exceeds the tile's heap share. For example, a 2480
                // px wide section with a 1080 px target stops at inSampleSize 2, decoding 1240 px
                // wide.
                while (maxWidth / 2 > resizeWidth ||
                    getByteCountForBitmap(
                        ordinal.let { Bitmap.Config.entries.get(it) },
                        options.outWidth,
                        maxHeight,
                        inSampleSize
                    )
                    > desiredScale * Runtime.getRuntime().maxMemory()
                ) {
                    // Change inSampleSize by powers of two since that's most optimal for Android
                    inSampleSize *= 2
                    maxWidth /= 2
                    if (resizeHeight > 0) maxHeight /= 2
                }

                // Figure out the Scaling required to get back to desired size
                var sx = resizeWidth.toFloat() / maxWidth
                // setImage always passes a target height of 0, so sy equals sx and the tile keeps
                // its aspect ratio.
                var sy = if (resizeHeight > 0) resizeHeight.toFloat() / maxHeight else sx

                // Decode the bitmap, using the large amount of available memory to get more pixels
                val decodeOptions = BitmapFactory.Options()
                decodeOptions.inDither = false
                decodeOptions.inSampleSize = inSampleSize
                // Without density scaling, the decoded size is exactly the file size divided by
                // inSampleSize.
                decodeOptions.inScaled = false
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888 // Get the highest quality
                // If the section cannot be decoded, the unscaled section file is used as the tile.
                bm = BitmapFactory.decodeFile(tempTile.absolutePath, decodeOptions) ?: return tempTile

                // Calculate the scaling required
                val matrix = Matrix()
                matrix.postScale(sx, sy)

                // Generate a bitmap downscaled from the decoded one
                val scaledBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)

                // Do a lossless PNG compress and save the file
                if (scaledBitmap != bm) bm.recycle() // We are done with this one

                try {
                    // Overwrites the section file with the scaled tile, so the cached file is the
                    // final one.
                    out = FileOutputStream(tempTile)
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                } catch (e: Exception) {
                    out?.close()
                    scaledBitmap.recycle()
                    return tempTile
                } finally {
                    out?.close()
                }

                // We are done with this one
                scaledBitmap.recycle()
            }
            return tempTile
        }
    }

    companion object {
        val TAG: String = TilingPageImageView::class.java.simpleName

        /**
         * Gets the amounts of bytes of memory it takes per pixel for a given decoding bitmap config.
         *
         * @param config the bitmap config to calculate
         * @return the number of bytes per bitmap pixel
         */
        private fun getBytesPerPixel(config: Bitmap.Config): Int {
            return when (config) {
                // RGB/A = 4bytes
                Bitmap.Config.ARGB_8888 -> 4
                // RGB/ARGB = 2bytes
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                // Everything else counts as the lowest
                else -> 1
            }
        }

        /**
         * Gets the number of bytes for memory that would be used if we loaded the bitmap specified
         * using the options provided.
         *
         * @param config the bitmap config to calculate
         * @param width the tentative width
         * @param height the tentative height
         * @param inSampleSize the tentative sample size
         * @return the number of bytes as calculated
         */
        private fun getByteCountForBitmap(
            config: Bitmap.Config,
            width: Int,
            height: Int,
            inSampleSize: Int
        ): Int {
            val bytesPerPixel = getBytesPerPixel(config)
            // For example, 2480x1754 ARGB_8888 at sample size 2 gives 1240 * 877 * 4 = 4,349,920
            // bytes.
            return width / inSampleSize * (height / inSampleSize) * bytesPerPixel
        }
    }
}
