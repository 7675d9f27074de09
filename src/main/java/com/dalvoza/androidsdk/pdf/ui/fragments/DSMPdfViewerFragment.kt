/*
 * Shows a PDF document as a column of page views in a RecyclerView and drives scrolling, zooming
 * and widget focus on top of it. Touches land on a drag container overlay, and onTouch feeds each
 * event to the pinch-zoom controller, the gesture controller and the auto-scroll helper before
 * forwarding it to the RecyclerView. The view model holds the document, render listener and
 * current page, while the adapter supplies the zoom scale and page spacing that all scroll math
 * reads. Rendering needs the layout manager and auto-scroll helper from onViewCreated. Jumping to
 * a widget either smooth-scrolls straight to its rect or snaps to its page first, then asks the
 * parent fragment, after a delay, to show or hide a text entry.
 */
package com.dalvoza.androidsdk.pdf.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.core.extensions.Extensions.dpToPx
import com.dalvoza.androidsdk.core.ui.fragments.DSMIFragment
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils.getDeviceWidth
import com.dalvoza.androidsdk.pdf.R
import com.dalvoza.androidsdk.pdf.domain.listeners.DSMPDFRenderListener
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFViewerSettings
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFWidget
import com.dalvoza.androidsdk.pdf.domain.utils.Extensions.getTopDisplayedView
import com.dalvoza.androidsdk.pdf.domain.utils.Extensions.getViewWithMostPercentageShowing
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils
import com.dalvoza.androidsdk.pdf.ui.GlideApp
import com.dalvoza.androidsdk.pdf.ui.adapter.PdfViewAdapter
import com.dalvoza.androidsdk.pdf.ui.common.DocumentDragAutoScrollHelper
import com.dalvoza.androidsdk.pdf.ui.common.TwoWayLayoutManager
import com.dalvoza.androidsdk.pdf.ui.controllers.GestureController
import com.dalvoza.androidsdk.pdf.ui.controllers.PinchZoomController
import com.dalvoza.androidsdk.pdf.ui.viewmodel.PdfViewModelFactory
import com.dalvoza.androidsdk.pdf.ui.viewmodel.PdfViewerFragmentViewModel
import com.dalvoza.androidsdk.pdf.ui.views.TilingPageImageView
import com.dalvoza.androidsdk.pdf.ui.widgets.DSMPDFTextWidget

/**
 * Fragment that displays a [DSMPDFDoc] in a [RecyclerView] and handles zooming,
 * scrolling and the interaction with the widgets of the document.
 */
class DSMPdfViewerFragment : DSMIFragment(), PinchZoomController.IPinchZoomController,
    GestureController.IGestureController, View.OnTouchListener {

    /**
     * Assigned in onCreateView and set to GONE on every visible-child change the layout manager
     * reports after a render.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Created only in renderPdfDoc, so gestures do nothing before the first render.
     */
    private var gestureController: GestureController? = null

    /**
     * Null until renderPdfDoc runs; onTouch treats null as "nothing rendered" and consumes the
     * event without forwarding it.
     */
    private var pinchZoomController: PinchZoomController? = null

    /**
     * Read in onCreateView for the RecyclerView margin and in renderPdfDoc for the adapter and
     * controllers, so it must be set before those calls to take effect.
     */
    private var pdfViewerSettings: DSMPDFViewerSettings? = null

    /**
     * Non-null only when the parent fragment implements IPdfViewerFragment; otherwise text entry
     * toggles are dropped.
     */
    private var pdfViewerInterface: IPdfViewerFragment? = null

    private var recyclerView: RecyclerView? = null

    private var dragContainer: FrameLayout? = null

    private var pdfViewAdapter: PdfViewAdapter? = null
    var currentPage: Int = 0

    /**
     * Set through setZoomInProgress; while true, onTouch stops after feeding the controllers, and
     * widgets are rendered with this flag.
     */
    private var isZoomInProgress = false

    /**
     * Landscape and portrait widths are captured separately so onConfigurationChanged can zoom by
     * their ratio; each stays 0 until that orientation has been seen.
     */
    private var widthInLandscape = 0

    private var widthInPortrait = 0

    private var viewModel: PdfViewerFragmentViewModel? = null

    /**
     * When true, any widget jump that crosses pages goes through scrollToPage instead of summing
     * page heights.
     */
    private var pagesDifferentHeight = false

    /**
     * The last editable text widget whose text entry was shown, so it can be hidden when a
     * non-editable widget is chosen next.
     */
    private var prevTextWidget: DSMPDFTextWidget? = null

    /**
     * Mirrors the RecyclerView's scroll state as reported by scrollListener; onTouch uses it to
     * decide whether to claim a gesture.
     */
    private var scrollState = 0
    /**
     * Built in onCreateView, added in onViewCreated and removed in onDestroyView.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var disallowIntercept = false
    /**
     * Wraps the RecyclerView from onViewCreated and is shared with both controllers and onTouch.
     */
    private var autoScrollerHelper: DocumentDragAutoScrollHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the document and current page in the view model outlive view
        // recreation.
        viewModel = ViewModelProvider(this, PdfViewModelFactory())[PdfViewerFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.pdf_view_fragment, container, false
        )
        // The non-null assertion throws if the layout lacks the progress bar id.
        progressBar = view.findViewById<ProgressBar>(R.id.ds_pdf_progress_bar)!!
        recyclerView = view.findViewById(R.id.ds_pdf_recycler_view)
        dragContainer = view.findViewById(R.id.ds_pdf_image_document_drag)
        // The configured margin is in dp, converted to px and applied equally to all four sides of
        // the RecyclerView.
        pdfViewerSettings?.let {
            val margin = it.pdfViewerMargin
            recyclerView?.let {
                val intMargin = dpToPx(margin, requireContext())
                val ps = it.layoutParams as ViewGroup.MarginLayoutParams
                ps.setMargins(intMargin, intMargin, intMargin, intMargin)
            }
        }
        // Only created here; it is attached to the RecyclerView in onViewCreated once the layout
        // manager is set.
        createRecyclerViewScrollListener()
        // Records the width only for the current orientation; the other width stays at its
        // previous value, 0 at first.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                widthInPortrait = getDeviceWidth(requireContext())
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                widthInLandscape = getDeviceWidth(requireContext())
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.let {
            // renderPdfDoc later casts to TwoWayLayoutManager to register the visibility and
            // dimension listeners.
            it.layoutManager = TwoWayLayoutManager()
            if (scrollListener != null) {
                it.addOnScrollListener(scrollListener!!)
            }
            // Without an item animator, notifyItemChanged redraws a page in place instead of
            // cross-fading it.
            it.itemAnimator = null
            autoScrollerHelper = DocumentDragAutoScrollHelper(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the interface null when there is no parent fragment or it doesn't
        // implement IPdfViewerFragment.
        pdfViewerInterface = parentFragment as? IPdfViewerFragment
    }

    override fun onDestroyView() {
        // Runs before super so the listener is detached while the RecyclerView reference is still
        // set.
        if (scrollListener != null && recyclerView != null) {
            recyclerView!!.removeOnScrollListener(scrollListener!!)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the adapter, caches and tile files before the fragment itself is destroyed.
        destroy()
        super.onDestroy()
    }

    /**
     * call this function to render the pdf document on the fragment.
     */
    @Throws(DSMPDFException::class)
    private fun renderPdfDoc(pdfDoc: DSMPDFDoc?, renderListener: DSMPDFRenderListener? = null) {
        // The document and listener are stored even when the doc has no pages; in that case no
        // adapter or controller is built and the previous ones stay in place.
        viewModel?.pdfDoc = pdfDoc
        viewModel?.renderListener = renderListener
        val pages = viewModel?.pdfDoc?.pages
        if (pages != null) {
            recyclerView?.let {
                pdfViewAdapter = PdfViewAdapter(
                    requireContext(),
                    this,
                    pages,
                    pdfViewerSettings,
                    renderListener
                ).apply {
                    // Stable ids keep view holders matched to pages across the notifyItemChanged
                    // calls made on scroll idle.
                    setHasStableIds(true)
                }
                it.adapter = pdfViewAdapter

                it.itemAnimator = null
                val context: Context = requireContext()
                // Both controllers are rebuilt on every render and replace any earlier instances;
                // they share the RecyclerView and the auto-scroll helper.
                pinchZoomController = PinchZoomController(
                    context, it, autoScrollerHelper,
                    this, pdfViewerSettings
                )
                gestureController = GestureController(
                    requireContext(), it, autoScrollerHelper,
                    this, this, pdfViewerSettings
                )
                (it.layoutManager as? TwoWayLayoutManager)?.apply {
                    // Each visibility change of a page updates the tiled image for the page's
                    // visible region.
                    setVisibleChildListener(object : TwoWayLayoutManager.VisibleChildListener {
                        override fun itemVisibilityChanged(item: TwoWayLayoutManager.VisibleChild) {
                            updateTilingImage(item)
                            progressBar.visibility = View.GONE
                        }
                    })

                    // The adapter receives item dimension callbacks from the layout manager.
                    setItemDimensionListener(pdfViewAdapter)
                }
                it.isNestedScrollingEnabled = false
                it.setHasFixedSize(true)
            }
            // The overlay only starts receiving touches once a document with pages has been
            // rendered.
            dragContainer?.setOnTouchListener(this)
            updateDragContainerLayout()
        }
    }

    /**
     * creates the scroll listener for the recyclerview.
     */
    private fun createRecyclerViewScrollListener() {
        // Once scrolling comes to rest, redraws the pages at the top and the most visible one.
        // Example: top page at position 2 and most visible at 3 refreshes both; if both are at 3,
        // position 3 is refreshed once.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                // The type check skips refreshing when the adapter is not a PdfViewAdapter, for
                // example before any render.
                if (recyclerView.adapter is PdfViewAdapter) {
                    (recyclerView.adapter as PdfViewAdapter?)?.takeIf {
                        it.itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                    }?.apply {
                        val mostVisiblePage = getMostVisiblePage()
                        val toPosition = mostVisiblePage?.let { page ->
                            this.getPagePosition(page)
                        } ?: RecyclerView.NO_POSITION

                        val topDisplayedPage = getTopDisplayedPage()
                        val fromPosition = topDisplayedPage?.let { page ->
                            this.getPagePosition(page)
                        } ?: RecyclerView.NO_POSITION

                        // A shared position is notified only once to avoid redrawing the same page
                        // twice.
                        if (toPosition != RecyclerView.NO_POSITION && toPosition == fromPosition) {
                            notifyItemChanged(toPosition)
                        } else {
                            // refresh both the most visible and the top displayed page once scrolling stops
                            if (toPosition != RecyclerView.NO_POSITION) {
                                notifyItemChanged(toPosition)
                            }
                            if (fromPosition != RecyclerView.NO_POSITION) {
                                notifyItemChanged(fromPosition)
                            }
                        }
                    }
                }
            }
        }
    }
    private fun updateDragContainerLayout() {
        // Posted so the resize happens after the current main-thread work, and only once a
        // PdfViewAdapter is attached, stretching the touch overlay over the whole parent.
        dragContainer?.post {
            if (recyclerView?.adapter is PdfViewAdapter)
                dragContainer?.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
    }

    /**
     * set the [DSMPDFViewerSettings] to the fragment.
     */
    fun setDSMPDFViewerSettings(pdfViewerSettings: DSMPDFViewerSettings) {
        // Takes effect only for views and renders created after this call.
        this.pdfViewerSettings = pdfViewerSettings
    }

    /**
     * returns the instance of the recyclerview used to display the pdf.
     */
    fun getPDFViewer(): RecyclerView? {
        // Returns null after destroy().
        return recyclerView
    }

    /**
     * pass the [DSMPDFDoc] object to render the pdf in the viewer.
     */
    @Throws(DSMPDFException::class)
    fun render(
        pdfDoc: DSMPDFDoc,
        listener: DSMPDFRenderListener? = null
    ) {
        // Builds a new adapter and controllers for the document each time it is called.
        renderPdfDoc(pdfDoc, listener)
    }

    @Throws(DSMPDFException::class)
    fun render(
        pdfDoc: DSMPDFDoc,
        pageIndex: Int,
        listener: DSMPDFRenderListener? = null
    ) {
        // Swaps the document in the view model without rebuilding the adapter, then redraws only
        // the item at pageIndex when that index is below the page count.
        viewModel?.pdfDoc = pdfDoc
        viewModel?.renderListener = listener
        if (viewModel?.pdfDoc?.pages != null && pageIndex < viewModel?.pdfDoc?.pages?.size!!)
            pdfViewAdapter?.notifyItemChanged(pageIndex)
    }

    /**
     * pass the [DSMPDFWidget] object to render the pdf widget in the viewer.
     */
    fun render(
        widget: DSMPDFWidget,
        pageIndex: Int,
        addWidget: Boolean = false
    ) {
        // findViewHolderForAdapterPosition returns null for pages that are not laid out, so
        // widgets on off-screen pages are not rendered.
        val widgetPageContainerLayout =
            recyclerView?.findViewHolderForAdapterPosition(
                pageIndex
            )
                ?.let {
                    if (it is PdfViewAdapter.PdfViewHolder) {
                        it.itemView?.findViewById<ViewGroup>(R.id.widget_container)
                    } else {
                        null
                    }
                }
        if (widgetPageContainerLayout != null)
            // The widget is drawn with the adapter's current zoom scale, or 1 when there is no
            // adapter, and told whether a pinch is underway.
            widget.renderWidget(
                this, widgetPageContainerLayout, addWidget,
                pdfViewAdapter?.zoomScale ?: 1f, isZoomInProgress
            )
    }

    /**
     * returns the parent container layout of the page where the pdf widget need to render [ViewGroup].
     */
    fun getParentContainer(
        pageIndex: Int
    ): ViewGroup? {
        // Uses the same holder lookup as render, so this is null for pages not currently laid out.
        val widgetPageContainerLayout =
            recyclerView?.findViewHolderForAdapterPosition(
                pageIndex
            )
                ?.let {
                    if (it is PdfViewAdapter.PdfViewHolder) {
                        it.itemView?.findViewById<ViewGroup>(R.id.widget_container)
                    } else {
                        null
                    }
                }
        return widgetPageContainerLayout
    }

    /**
     * call this to scroll to the perticular [DSMPDFWidget]
     */
    fun scrollToWidget(
        widget: DSMPDFWidget,
        pageIndex: Int
    ) {
        // Uses the widget's own page as the target when a top page is on screen; pageIndex is used
        // only in the fallback.
        val topDisplayedPage = getTopDisplayedPage()
        val mostVisiblePage = getMostVisiblePage()
        if (topDisplayedPage != null) {
            scrollToPageFrom(topDisplayedPage, mostVisiblePage, widget.page, widget)
        } else {
            scrollTo(pageIndex, widget)
        }
    }

    /**
     * scrolls to perticular page from the given widget.
     */
    private fun scrollToPageFrom(
        topDisplayedPage: DSMPDFPage,
        mostVisiblePage: DSMPDFPage?,
        toPage: DSMPDFPage,
        widget: DSMPDFWidget
    ) {
        // Inside run, pageIndex is the receiver's, so the result is mostVisiblePage only when it
        // has the same index as topDisplayedPage and topDisplayedPage otherwise; either way
        // fromPage carries the top page's index.
        val fromPage = (mostVisiblePage ?: topDisplayedPage).run {
            if (topDisplayedPage.pageIndex == pageIndex) {
                this
            } else {
                topDisplayedPage
            }
        }

        pdfViewAdapter?.apply {
            val fromPosition = getPagePosition(fromPage)
            val toPosition = getPagePosition(toPage)
            // Chooses between a single smooth scroll and snap-then-scroll. Example with
            // MAX_PAGES_TO_SCROLL 5: from 2 to 6 (4 ahead) smooth-scrolls directly; from 2 to 9 or
            // from 6 back to 2 snaps to the page first.
            if (pagesDifferentHeight && fromPosition != toPosition) {
                scrollToPage(toPage, toPosition, widget)
            } else if (fromPosition <= toPosition && (toPosition - fromPosition) <= MAX_PAGES_TO_SCROLL) {
                scrollToRect(toPage, widget, toPosition, fromPosition)
                // The text entry toggle is posted 50 ms later and toggleTextEntryVisibility adds
                // 100 ms, so the parent is told about 150 ms after the scroll starts.
                Handler(Looper.getMainLooper()).postDelayed({
                    callTextEntryVisibility(widget)
                }, 50)
            } else {
                scrollToPage(toPage, toPosition, widget)
            }
        }
    }

    /**
     * scroll to top of the given page and then scroll to the perticular widget in the page.
     */
    private fun scrollToPage(
        toPage: DSMPDFPage,
        toPosition: Int,
        widget: DSMPDFWidget
    ) {
        // After the instant jump, the rect scroll runs 50 ms later with equal from and to
        // positions, so it measures from whatever view is top displayed then, without summing page
        // heights.
        scrollToTop(toPage)
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToRect(toPage, widget, toPosition, toPosition)
            callTextEntryVisibility(widget)
        }, 50)
    }

    /**
     * scroll to the top of the given page.
     */
    private fun scrollToTop(
        page: DSMPDFPage
    ) {
        pdfViewAdapter?.apply {
            // currentPage in the view model is updated before the jump, even if the adapter
            // position for the page is not found.
            viewModel?.currentPage = page
            this@DSMPdfViewerFragment.recyclerView?.apply {
                val pageIndex = getPagePosition(page)
                // scrollToPosition jumps without animation.
                layoutManager?.scrollToPosition(pageIndex)
            }
        }
    }

    /**
     * returns the page index of the given co-ordinates in a page.
     */
    private fun getPageIndex(x: Float, y: Float): Int {
        // Coordinates are in the RecyclerView's space; -1 means no page view is under the point.
        val view: View? = recyclerView?.findChildViewUnder(x, y)
        return if (view != null && recyclerView != null) {
            recyclerView!!.getChildAdapterPosition(view)
        } else {
            -1
        }
    }

    /**
     * returns the focused text [DSMPDFWidget] found at the given off-set.
     */
    @Throws(DSMPDFException::class)
    public fun getWidgetAt(x: Float, y: Float): DSMPDFWidget? {
        // Returns null when the fragment is not attached to a context.
        val context = context ?: return null
        val pageIndex = getPageIndex(x, y)
        val uiUtils = UIUtils()
        // x, and y from the top of the page under the point, are converted to page units, so
        // matching uses the widget's rect. The first focused text widget containing the point wins.
        val modelX = uiUtils.getActualValue(
            context, x,
            pdfViewAdapter?.zoomScale ?: 1f
        )
        // The page view's top is negative when the page is scrolled partly above the list, which
        // raises the page-relative y; x is used without subtracting the page's left edge.
        val pageTop = recyclerView?.findChildViewUnder(x, y)?.top ?: 0
        val modelY = uiUtils.getActualValue(
            context, y - pageTop,
            pdfViewAdapter?.zoomScale ?: 1f
        )
        viewModel?.pdfDoc?.pages?.let {
            // Also rejects the -1 returned when no page is under the point.
            if (!(pageIndex < 0 || pageIndex >= it.size)) {
                val page: DSMPDFPage = it[pageIndex]
                for (widget in page.widgets) {
                    // Edges are inclusive, so a point on a widget's border counts as inside.
                    if (widget.rect.left <= modelX && widget.rect.right >= modelX &&
                        widget.rect.top <= modelY && widget.rect.bottom >= modelY) {
                        (widget as? DSMPDFTextWidget)?.apply {
                            if (textWidgetView?.isFocused == true) {
                                return widget
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * returns the instance of the complete document.
     */
    public fun getDoc(): DSMPDFDoc? {
        return viewModel?.pdfDoc
    }

    @Throws(DSMPDFException::class)
    public fun deselectAllWidgets() {
        // Every widget on every page is given the activity's focused view; requireActivity throws
        // if the fragment is detached.
        viewModel?.pdfDoc?.apply {
            this.pages?.forEach { page ->
                page.widgets.forEach { widget ->
                    widget.deselect(requireActivity().currentFocus)
                }
            }
        }
    }

    public fun selectWidget(widget: DSMPDFWidget, pageIndex: Int) {
        // Selection here means scrolling to the widget and toggling its text entry through
        // scrollTo.
        scrollTo(pageIndex, widget)
    }


    public fun showWidget(widget: DSMPDFWidget) {
        widget.visible(true)
    }

    public fun hideWidget(widget: DSMPDFWidget) {
        widget.visible(false)
    }

    fun getTopDisplayedPage(): DSMPDFPage? {
        // Exceptions from the lookup are logged and turned into null.
        return try {
            var page: DSMPDFPage? = null
            recyclerView?.apply {
                // The adapter's page spacing, or 0 without an adapter, is passed to the helper;
                // the view in the second slot of the pair is mapped through its adapter position
                // to a page.
                val toDisplayViewPair = getTopDisplayedView(
                    pdfViewAdapter?.getPageSpacing(requireContext()) ?: 0
                )
                toDisplayViewPair.second?.apply {
                    val fromPosition = getChildAdapterPosition(this)
                    page = pdfViewAdapter?.getPage(fromPosition)
                }
            }
            page
        } catch (exception: Exception) {
            DSMLog.d(TAG, "Error while retrieving the top displayed Page")
            null
        }
    }

    fun getMostVisiblePage(): DSMPDFPage? {
        try {
            recyclerView?.apply {
                // Maps the view with the largest visible share to its page; null when no view
                // qualifies or the lookup throws.
                getViewWithMostPercentageShowing()
                    ?.apply {
                        val fromPosition = getChildAdapterPosition(this)
                        return pdfViewAdapter?.getPage(fromPosition)
                    }
            }
        } catch (exception: Exception) {
            DSMLog.d(TAG, "Error while retrieving the most visible Page")
        }
        return null
    }

    fun scrollTo(pageIndex: Int, widget: DSMPDFWidget) {
        recyclerView?.apply {
            // Needs both a top displayed page and a valid target page; otherwise nothing scrolls
            // and no text entry is toggled.
            val fromPage = getTopDisplayedPage()
            val toPage = pdfViewAdapter?.getPage(pageIndex)
            if (toPage != null && fromPage != null) {
                scrollToPageFrom(fromPage, getMostVisiblePage(), toPage, widget)
            }
        }
    }

    /**
     * toggle text entry edit text of the perticular page.
     */
    fun callTextEntryVisibility(widget: DSMPDFWidget) {
        // An editable text widget gets its entry shown and is remembered; any other widget,
        // including a read-only text widget, hides the previously remembered one. Moving between
        // two editable text widgets only sends show for the new one.
        if (widget is DSMPDFTextWidget && !widget.readOnly) {
            toggleTextEntryVisibility(widget, true)
            prevTextWidget = widget
        } else {
            prevTextWidget?.apply {
                toggleTextEntryVisibility(this, false)
            }
            prevTextWidget = null
        }
    }

    /**
     * toggle text entry edit text of the perticular page after some delay.
     */
    private fun toggleTextEntryVisibility(
        widget: DSMPDFTextWidget,
        show: Boolean = false
    ) {
        // Read-only widgets are skipped again here; the parent is called 100 ms later on the main
        // thread.
        if (widget.readOnly.not()) {
            Handler(Looper.getMainLooper()).postDelayed({
                pdfViewerInterface?.toggleTextEntryVisibility(
                    show,
                    widget
                )
            }, 100)
        }
    }

    /**
     * destroys the instances of the pdf doc and cleanup the disk.
     */
    public fun destroy() {
        // The adapter reference is dropped first; after the RecyclerView reference is cleared,
        // render builds no adapter and getPDFViewer returns null.
        pdfViewAdapter = null
        viewModel?.clearDiskCache()
        // Glide's clearMemory has to run on the main thread, which holds for lifecycle callbacks.
        activity?.let { GlideApp.get(it.applicationContext).clearMemory() }
        viewModel?.clearTileFiles()
        recyclerView = null
    }

    /**
     * used to lock the current instance of the pdf doc.
     */
    public fun docLock() {
        viewModel?.pdfDoc?.lock()
    }

    /**
     * used to unlock the current instance of the pdf doc.
     */
    public fun docUnlock() {
        viewModel?.pdfDoc?.unlock()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only when the activity handles configuration changes itself instead of being
        // recreated. Example: portrait width 1080 and landscape 2340 give a zoom of about 2.17
        // around the origin; with no portrait width recorded the scale stays 1.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthInLandscape = getDeviceWidth(requireContext())
            var scale: Float = 1f
            if (widthInPortrait > 0) {
                scale = widthInLandscape.toFloat() / widthInPortrait
            }
            pinchZoomController?.apply {
                performZoom(PointF(0f, 0f), scale, 0)
            }
        } else {
            // Returning to portrait records the new width and zooms by the negated gesture zoom
            // step instead of by a width ratio.
            widthInPortrait = getDeviceWidth(requireContext())
            pinchZoomController?.apply {
                performZoom(PointF(0f, 0f), -GestureController.ZOOM_BY, 0)
            }
        }
    }


    private fun scrollToPageIndex(toPageIndex: Int) {
        // Stores the page for the adapter position, then jumps there without animation.
        viewModel?.currentPage = pdfViewAdapter?.getPage(toPageIndex)
        recyclerView?.apply {
            layoutManager?.scrollToPosition(toPageIndex)
        }
    }

    /**
     * scrolls to the perticular rect in the page
     */
    private fun scrollToRect(rect: Rect) {
        // Scrolls by a relative distance: the zoomed rect's top plus the action bar height.
        // Example: a rect top of 300 px after zoom and a 56 px action bar scrolls 356 px down.
        // Failures are only logged.
        try {
            val rectAfterZoom = Rect()
            val uiUtils = UIUtils()
            val context: Context = requireContext()
            uiUtils.getRect(
                context, rect, rectAfterZoom,
                pdfViewAdapter?.zoomScale ?: 1f
            )
            val actionBarHeight = (pdfViewerSettings?.actionbarHeight ?: 0)
            val bottomToolbarHeight = pdfViewerSettings?.bottomToolbarHeight ?: 0
            val toTheTop = rectAfterZoom.top + actionBarHeight
            recyclerView?.smoothScrollBy(0, toTheTop)

        } catch (exception: Exception) {
            DSMLog.d(TAG, "Error while scrolling")
        }
    }

    /**
     * scrolls to the perticular rect in the page.
     */
    private fun scrollToRect(
        toPage: DSMPDFPage,
        nextWidget: DSMPDFWidget,
        toPosition: Int,
        fromPosition: Int
    ) {
        try {
            // currentPage is set before any measurement, so it changes even if the scroll below
            // fails.
            viewModel?.currentPage = toPage
            val rectAfterZoom = Rect()
            val uiUtils = UIUtils()
            val context: Context = requireContext()
            uiUtils.getRect(
                context, nextWidget.rect, rectAfterZoom,
                pdfViewAdapter?.zoomScale ?: 1f
            )
            val actionBarHeight = (pdfViewerSettings?.actionbarHeight ?: 0)
            val bottomToolbarHeight = pdfViewerSettings?.bottomToolbarHeight ?: 0
            recyclerView?.apply recycler@{
                val screenWidth = width
                val pageMargins = pdfViewAdapter?.getPageSpacing(requireContext()) ?: 0
                // All offsets below are measured from the top displayed page view, which may be
                // partly scrolled off screen.
                val topDisplayedView = getTopDisplayedView(pageMargins)
                // first top view is attached which will be partial displayed.
                topDisplayedView.second?.apply {
                    // How far that view sticks out above and to the left of the list. Example: top
                    // of -250 gives 250; a positive top of 40 gives 0.
                    val toBeReduced = if (top > 0) 0 else Math.abs(top)
                    var currentX = if (left > 0) 0 else Math.abs(left)
                    val pageWidth = uiUtils.getWidthOfPageAtCurrentScale(
                        requireContext(), toPage,
                        pdfViewAdapter?.zoomScale ?: 1f
                    )
                    val pageHeight = uiUtils.getHeightOfPageAtCurrentScale(
                        requireContext(), toPage,
                        pdfViewAdapter?.zoomScale ?: 1f
                    )
                    val rectWidth = uiUtils.getValueAtCurrentScale(
                        requireContext(),
                        nextWidget.rect.width(),
                        pdfViewAdapter?.zoomScale ?: 1f
                    )
                    val pageSpacing = pdfViewAdapter?.getPageSpacing(requireContext()) ?: 0
                    val pageRect = Rect(0, 0, pageWidth.toInt(), pageHeight.toInt())
                    // With no display, for example when the view is detached, the block exits
                    // without scrolling.
                    val deviceHeight = this@recycler.display?.height ?: return@apply
                    // Screen height left for the page after both bars and one page spacing are
                    // removed.
                    val availableScreenHeight =
                        deviceHeight - actionBarHeight - bottomToolbarHeight - pageSpacing
                    // Aims at the horizontal middle of the list; when the zoomed widget is
                    // narrower than the list, half of the widget's unscaled rect width is taken
                    // off.
                    currentX += (screenWidth / 2)
                    if (rectWidth < screenWidth) {
                        currentX -= (nextWidget.rect.width() / 2)
                    }
                    // The widget's top is placed one sixth of the way down the available height.
                    // Example: 1800 px available gives 300 px.
                    val y = availableScreenHeight.toFloat() / 3 / 2

                    // Where the widget should end up, in the top view's coordinates. Example:
                    // toBeReduced 250, action bar 56, y 300 and spacing 20 give a y of 514.
                    val originA = PointF(
                        (currentX + pageSpacing).toFloat(),
                        (toBeReduced - actionBarHeight) + y + pageSpacing
                    )
                    // The widget's top-left corner mapped from page model units into the zoomed
                    // page rect, then shifted by one page spacing.
                    val originB: PointF = uiUtils.getViewPointFromModelPoint(
                        toPage, pageRect,
                        PointF(nextWidget.rect.left.toFloat(), nextWidget.rect.top.toFloat())
                    )
                    originB.set(originB.x + pageSpacing, originB.y + pageSpacing)
                    var toTheLeft = (originB.x - originA.x)
                    // Crossing pages forward adds each intervening page's zoomed height plus
                    // spacing. Example: from 2 to 4 with pages 1500 px tall and 20 px spacing adds
                    // 3040 before the in-page difference. Adapter positions are used directly as
                    // indexes into the doc's page list.
                    if (fromPosition < toPosition) {
                        var multiplied = 0f
                        val pages = viewModel?.pdfDoc?.pages ?: mutableListOf()
                        if ((toPosition - fromPosition) >= 1) {
                            for (index in fromPosition until toPosition) {
                                val page = pages[index]
                                multiplied += uiUtils.getHeightOfPageAtCurrentScale(
                                    requireContext(),
                                    page, pdfViewAdapter?.zoomScale ?: 1f
                                ) + pageSpacing
                            }
                        }
                        multiplied += (originB.y - originA.y)
                        smoothScrollBy(toTheLeft.toInt(), multiplied.toInt())
                    } else {
                        // The callers in this class reach this branch only with equal positions,
                        // so only the in-page difference is scrolled.
                        toTheLeft = (originB.x - originA.x)
                        val toTheTop = (originB.y - originA.y)
                        smoothScrollBy(toTheLeft.toInt(), toTheTop.toInt())
                    }
                }
            }
        } catch (exception: Exception) {
            DSMLog.d(TAG, "Error while scrolling")
        }
    }

    /**
     * Implemented by the parent fragment to show or hide the text entry for an editable text
     * widget.
     */
    internal interface IPdfViewerFragment : DSMIFragment.IDSMIFragment {
        fun toggleTextEntryVisibility(show: Boolean, textWidget: DSMPDFTextWidget)
    }

    override fun setZoomInProgress(zoomInProgress: Boolean) {
        // The flag is kept here for onTouch and widget rendering and is also passed to the
        // adapter.
        isZoomInProgress = zoomInProgress
        pdfViewAdapter?.setZoomInProgress(zoomInProgress)
    }

    override fun onPinchZoom(pointF: PointF) {
        pdfViewerSettings?.tapListener?.onPinchZoom(pointF)
    }

    fun setTapped(isTapped: Boolean) {
        pdfViewAdapter?.setTapped(isTapped)
    }

    /**
     * Both controllers and the auto-scroll helper see every event, even during a zoom, before the
     * event is forwarded to the RecyclerView. While idle or settling, ACTION_DOWN is claimed so
     * the overlay keeps receiving the rest of the gesture, and its point is given to the pinch
     * controller; all other events return false.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.apply {
            if (pinchZoomController == null) {
                return true
            }
            pinchZoomController?.recordOnTouchEvent(this)
            this@DSMPdfViewerFragment.gestureController?.recordOnTouchEvent(
                this
            )
            autoScrollerHelper?.onTouch(recyclerView, this)
            if (isZoomInProgress) {
                return true
            }
            val point = PointF(this.x, this.y)

            recyclerView?.dispatchTouchEvent(this)
            if (this@DSMPdfViewerFragment.scrollState == RecyclerView.SCROLL_STATE_IDLE || this@DSMPdfViewerFragment.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (action == MotionEvent.ACTION_DOWN) {
                    pinchZoomController?.updatePoint(point)
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * update pdf image page composite image on the fly.
     */
    fun updateTilingImage(itemView: TwoWayLayoutManager.VisibleChild?) {
        // Moves the visible and total rects from item coordinates into the image container's
        // coordinates, clamped at 0, mutating them in place. Example: a rect top of 40 with the
        // container at 16 becomes 24, and 10 becomes 0. The non-null assertion throws if the
        // container id is missing.
        itemView?.viewRef?.get()?.apply {
            val view: TilingPageImageView? =
                findViewById(R.id.pdf_page_tiling_image_view)
            val container: ViewGroup? =
                findViewById(R.id.pdf_page_image_container)

            itemView.totalRect?.apply {
                top = top.minus(container?.top!!).coerceAtLeast(0)
                left = left.minus(container.left).coerceAtLeast(0)
            }

            itemView.visibleRect?.apply {
                top = top.minus(container?.top!!).coerceAtLeast(0)
                left = left.minus(container.left).coerceAtLeast(0)
            }

            view?.setVisibleRect(
                itemView.totalRect,
                itemView.visibleRect
            )

            // Called on the item's view reference once its rects have been handed to the tiling
            // view.
            itemView.viewRef?.enqueue()

        }
    }

    override fun onDoubleTap(motionEvent: MotionEvent) {
        // Double, single and long taps are forwarded unchanged to the tap listener in the
        // settings, if any.
        pdfViewerSettings?.tapListener?.onDoubleTap(motionEvent)
    }

    override fun onSingleTap(motionEvent: MotionEvent) {
        pdfViewerSettings?.tapListener?.onSingleTap(motionEvent)
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        pdfViewerSettings?.tapListener?.onLongPress(motionEvent)
    }

    fun getPageFromScreenPoint(xView: Int, yView: Int): DSMPDFPage? {
        return null
    }

    companion object {
        val TAG = "DSMPdfViewerFragment"
        /**
         * Forward widget jumps of up to this many pages use one smooth scroll; longer ones snap to
         * the page first.
         */
        val MAX_PAGES_TO_SCROLL = 5
    }
}
