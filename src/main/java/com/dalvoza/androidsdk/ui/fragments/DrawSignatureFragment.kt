/*
 * Shows a dialog in which the user draws a signature or initials, crops the drawn bitmap to the
 * drawing view's crop corners, checks a minimum size and passes the result on. The result goes to
 * the listener taken from DSMDomain and, when the host is DrawSignatureActivity, to that activity
 * as well. The type to draw arrives as a serialized argument, either through newInstance or
 * through the host activity's intent extras. On layouts flagged as full screen, the dialog forces
 * sensor landscape and keeps the earlier requested orientation in screenOrientation, which adopt,
 * error, cancel and onDestroy all write back. Across recreation, the drawn bitmap lives in the
 * ViewModel, while the crop corners and ink color go into the saved-state Bundle.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.dalvoza.androidsdk.core.ui.fragments.DSMIDialogFragment
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.ui.R
import com.dalvoza.androidsdk.ui.activities.DrawSignatureActivity
import com.dalvoza.androidsdk.ui.util.UIUtils
import com.dalvoza.androidsdk.ui.viewmodels.DrawSignatureFragmentViewModel
import com.dalvoza.androidsdk.ui.viewmodels.ViewModelFactory
import com.dalvoza.androidsdk.ui.views.DrawSignatureInitalsView
import com.dalvoza.androidsdk.ui.views.Point

/**
 * Dialog fragment whose adopt, cancel, clear and color controls drive a DrawSignatureInitalsView;
 * it reports each outcome through both the DSMDomain listener and, if present, the
 * DrawSignatureActivity host.
 */
class DrawSignatureFragment : DSMIDialogFragment() {

    /**
     * Listener notified when drawing is finished, canceled or fails
     */
    private var drawListener: DSDrawListener? = null

    /**
     * Views
     */
    private lateinit var drawSignatureInitalsView: DrawSignatureInitalsView
    /**
     * Adopt button; it is disabled at creation, after clear and after a failed size check, and it
     * is enabled again by any change in the drawing view or by a restored drawing.
     */
    private lateinit var adoptSignatureView: View
    private lateinit var cancelSignatureView: View
    private lateinit var adoptDisclosure: TextView

    /**
     * ViewModel used to hold data between screen rotations.
     */
    private lateinit var viewModel: DrawSignatureFragmentViewModel

    /**
     * Whether a signature or initials are being drawn
     */
    private var signatureType: DSSignatureType = DSSignatureType.SIGNATURE

    /**
     * The currently selected ink color
     */
    private var selectedColor: Int = 0

    /**
     * The original orientation of the screen when this dialog opened
     */
    private var screenOrientation: Int = 1

    /**
     * The three state keys are prefixed with TAG, so STATE_COLOR, for example, is
     * "DrawSignatureFragment.color".
     */
    companion object {
        val TAG: String = "DrawSignatureFragment"
        const val PARAM_TYPE = "type"
        private val STATE_CROP_TOP_LEFT = "$TAG.cropTopLeft"
        private val STATE_CROP_BOT_RIGHT = "$TAG.cropBotRight"
        private val STATE_COLOR = "$TAG.color"

        /**
         * Stores the type as a Serializable under PARAM_TYPE, where onCreate reads it back.
         */
        fun newInstance(signatureType: DSSignatureType): DrawSignatureFragment {
            val args = Bundle()
            args.putSerializable(PARAM_TYPE, signatureType)
            val fragment = DrawSignatureFragment()
            fragment.arguments = args

            return fragment
        }
    }


    /**
     * Contract for a host activity; onCreateOptionsMenu uses only the inherited setTitle from it,
     * and only when the activity implements it.
     */
    interface IDrawSignatureFragment : DSMIDialogFragment.IDSMIDialogFragment {
        fun onFinishedDrawing(bitmap: Bitmap?, typeDS: DSSignatureType)
        fun onDrawCanceled()
        fun onError(error: String?)
    }

    /**
     * Nothing is set up here; the setup work happens in onCreate and onCreateView.
     */
    override fun initialize() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to this fragment, so after a rotation the same instance is
        // returned, still holding the bitmap stored in onSaveInstanceState.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(DrawSignatureFragmentViewModel::class.java)

        val activity = activity
        if (activity != null) {
            // Remember the orientation the host requested before this dialog can change it, so
            // that every exit path can restore it.
            screenOrientation = activity.requestedOrientation
        }

        // When the resource flag is set, the dialog uses a large no-action-bar style and locks to
        // sensor landscape; the orientation is read again just before it is overwritten.
        if (resources.getBoolean(R.bool.draw_fullscreen)) {
            setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.Theme_DocuSign_Dialog_Large_NoActionBar
            )

            val fragmentActivity = getActivity()
            if (fragmentActivity != null) {
                screenOrientation = fragmentActivity.requestedOrientation
                fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } else {
            // Otherwise the current theme is kept and only the title is dropped.
            setStyle(DialogFragment.STYLE_NO_TITLE, theme)
        }
        setHasOptionsMenu(true)

        // The listener is read once here, so a listener set in DSMDomain later is not seen by this
        // instance.
        drawListener = DSMDomain.getInstance().drawListener

        // Shown inside DrawSignatureActivity, the type comes with the activity's intent.
        val args = arguments ?: activity?.intent?.extras

        // A missing value, or one that is not a DSSignatureType, leaves the type as SIGNATURE.
        if (args != null) {
            val argType = args.getSerializable(PARAM_TYPE)
            signatureType = argType as? DSSignatureType ?: DSSignatureType.SIGNATURE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ds_draw_signature_fragment, container, false)

        drawSignatureInitalsView = view.findViewById<View>(R.id.draw_signature_view) as DrawSignatureInitalsView
        // The non-null assertions make a layout without these ids fail here, at inflation, rather
        // than on the first click.
        adoptSignatureView = view.findViewById<View>(R.id.adopt_signature_view)!!
        cancelSignatureView = view.findViewById<View>(R.id.cancel_signature_view)!!
        adoptDisclosure = view.findViewById<TextView>(R.id.adopt_signature_disclosure)!!
        adoptDisclosure.text = if (signatureType === DSSignatureType.SIGNATURE)
            getString(R.string.ds_adopt_signature_disclosure_statement)
        else
            getString(R.string.ds_adopt_initials_disclosure_statement)


        // Starts disabled so that an empty canvas cannot be adopted; the change listener
        // registered below enables it.
        adoptSignatureView.isEnabled = false
        // On success the order is: restore orientation, notify the listener, notify a
        // DrawSignatureActivity host, then dismiss; dismissAllowingStateLoss lets this run even
        // after state has been saved.
        adoptSignatureView.setOnClickListener {
            try {
                val bitmap = generateSignatureBitmap()
                if (validateBitmap(bitmap)) {
                    val fragmentActivity = getActivity()
                    if (fragmentActivity != null) {
                        fragmentActivity.requestedOrientation = screenOrientation
                    }
                    if (drawListener != null) {
                        drawListener!!.onFinishedDrawing(bitmap, signatureType)
                    }
                    if (getActivity() is DrawSignatureActivity) {
                        (getActivity() as DrawSignatureActivity).onFinishedDrawing(bitmap, signatureType)
                    }
                    dismissAllowingStateLoss()
                } else {
                    // A crop too small for validateBitmap keeps the dialog open, shows a message
                    // and disables adopt until the drawing changes again.
                    Toast.makeText(
                        context,
                        resources.getText(R.string.ds_offline_signing_invalid_signature),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    adoptSignatureView.isEnabled = false
                }
            } catch (e: DSSigningException) {
                // A failed crop sends the exception message as an error through the same two
                // channels and closes the dialog, just as success does.
                val fragmentActivity = getActivity()
                if (fragmentActivity != null) {
                    fragmentActivity.requestedOrientation = screenOrientation
                }
                if (drawListener != null) {
                    drawListener!!.onError(e.message)
                }
                if (getActivity() is DrawSignatureActivity) {
                    (getActivity() as DrawSignatureActivity).onError(e.message)
                }
                dismissAllowingStateLoss()
            }
        }

        // Cancel restores the orientation and reports cancellation through both channels without
        // producing any bitmap.
        cancelSignatureView.setOnClickListener {
            val fragmentActivity = getActivity()
            if (fragmentActivity != null) {
                fragmentActivity.requestedOrientation = screenOrientation
            }
            if (drawListener != null) {
                drawListener!!.onDrawCanceled()
            }
            if (getActivity() is DrawSignatureActivity) {
                (getActivity() as DrawSignatureActivity).onDrawCanceled()
            }
            dismissAllowingStateLoss()
        }

        // Clearing the drawing also disables adopt until something is drawn again.
        view.findViewById<TextView>(R.id.clear_signature_btn)!!.setOnClickListener {
            drawSignatureInitalsView.clear()
            adoptSignatureView.isEnabled = false
        }

        val redButton = view.findViewById<View>(R.id.red_button) as ImageView
        val blueButton = view.findViewById<View>(R.id.blue_button) as ImageView
        val blackButton = view.findViewById<View>(R.id.black_button) as ImageView

        // Returning true on ACTION_DOWN claims the gesture so that ACTION_UP reaches this
        // listener; the color changes only when the finger lifts, and every other action returns
        // false.
        redButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    return true
                } else if (event != null && event.action == MotionEvent.ACTION_UP) {
                    selectedColor = Color.RED
                    drawSignatureInitalsView.setColor(selectedColor)
                    redButton.isSelected = true
                    blackButton.isSelected = false
                    blueButton.isSelected = false
                    return true
                }
                return false
            }
        })



        // Same down/up handling as the red button, selecting blue and deselecting the other two
        // buttons.
        blueButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    return true
                } else if (event != null && event.action == MotionEvent.ACTION_UP) {
                    selectedColor = Color.BLUE
                    drawSignatureInitalsView.setColor(selectedColor)
                    blueButton.isSelected = true
                    redButton.isSelected = false
                    blackButton.isSelected = false
                    return true
                }
                return false
            }
        })


        // Same down/up handling, selecting black and deselecting the other two buttons.
        blackButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    return true
                } else if (event != null && event.action == MotionEvent.ACTION_UP) {
                    selectedColor = Color.BLACK
                    drawSignatureInitalsView.setColor(selectedColor)
                    blueButton.isSelected = false
                    redButton.isSelected = false
                    blackButton.isSelected = true
                    return true
                }
                return false
            }
        })

        /* Set the default color to black if no color state was saved. */
        selectedColor = Color.BLACK
        blackButton.isSelected = true
        drawSignatureInitalsView.setColor(selectedColor)

        // Restores state only after recreation: the bitmap comes from the ViewModel and the
        // corners come from the Bundle, with 0 used when an array is missing, so a rotated drawing
        // can be adopted at once.
        if (savedInstanceState != null) {
            if (viewModel.signatureBitmap != null) {
                drawSignatureInitalsView.bitmap = viewModel.signatureBitmap!!
                val topLeftArray = savedInstanceState.getFloatArray(STATE_CROP_TOP_LEFT)
                val botRightArray = savedInstanceState.getFloatArray(STATE_CROP_BOT_RIGHT)
                drawSignatureInitalsView.cropTopLeft = Point(
                    if (topLeftArray != null) topLeftArray[0] else 0f,
                    if (topLeftArray != null) topLeftArray[1] else 0f
                )
                drawSignatureInitalsView.cropBottomRight = Point(
                    if (botRightArray != null) botRightArray[0] else 0f,
                    if (botRightArray != null) botRightArray[1] else 0f
                )

                adoptSignatureView.isEnabled = true
            }

            // Only black, blue and red mark a button as selected; any other saved value still sets
            // the ink but selects no further button.
            selectedColor = savedInstanceState.getInt(STATE_COLOR, Color.BLACK)
            when (selectedColor) {
                Color.BLACK -> blackButton.isSelected = true
                Color.BLUE -> blueButton.isSelected = true
                Color.RED -> redButton.isSelected = true
            }
            drawSignatureInitalsView.setColor(selectedColor)
        }

        drawSignatureInitalsView.addChangeListener {
            // Any change to the drawing makes it adoptable again.
            if (!adoptSignatureView.isEnabled) {
                adoptSignatureView.isEnabled = true
            }
        }

        return view
    }

    /**
     * Sizes the dialog window within the max width and height dimensions once both the activity
     * and the dialog exist.
     */
    override fun onStart() {
        super.onStart()
        if (activity != null && dialog != null) {
            UIUtils.setDialogDimensions(
                requireActivity(), dialog!!,
                resources.getDimensionPixelSize(R.dimen.draw_dialog_max_width),
                resources.getDimensionPixelSize(R.dimen.draw_dialog_max_height)
            )
        }
    }

    /**
     * Repeats the sizing from onStart, because the available screen size changes with a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity != null && dialog != null) {
            UIUtils.setDialogDimensions(
                requireActivity(), dialog!!,
                resources.getDimensionPixelSize(R.dimen.draw_dialog_max_width),
                resources.getDimensionPixelSize(R.dimen.draw_dialog_max_height)
            )
        }
    }


    /**
     * The title depends on the type and is pushed to the host only when the host implements
     * IDrawSignatureFragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val dialogTitle = if (signatureType === DSSignatureType.SIGNATURE)
            resources.getString(R.string.ds_draw_signature)
        else
            resources.getString(R.string.ds_draw_initials)

        if (activity is IDrawSignatureFragment) {
            (activity as IDrawSignatureFragment).setTitle(dialogTitle)
        }
    }

    /**
     * An empty drawing clears the ViewModel bitmap and writes no crop arrays, so onCreateView
     * finds null and leaves adopt disabled; the color is saved in either case, and each corner is
     * saved as a two-element [x, y] array.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        if (!drawSignatureInitalsView.isEmpty) {
            viewModel.signatureBitmap = drawSignatureInitalsView.bitmap

            val topLeft = drawSignatureInitalsView.cropTopLeft
            val botRight = drawSignatureInitalsView.cropBottomRight
            outState.putFloatArray(STATE_CROP_TOP_LEFT, floatArrayOf(topLeft.x, topLeft.y))
            outState.putFloatArray(STATE_CROP_BOT_RIGHT, floatArrayOf(botRight.x, botRight.y))
        } else {
            viewModel.signatureBitmap = null
        }
        outState.putInt(STATE_COLOR, selectedColor)

        super.onSaveInstanceState(outState)
    }

    /**
     * A signature needs at least 52 by 35 pixels and initials need at least 35 by 38, while a null
     * bitmap fails. For example, a 60 by 30 crop fails in both cases, because its height is below
     * 35.
     */
    private fun validateBitmap(bitmap: Bitmap?): Boolean {
        var isValid = false
        if (bitmap != null) {
            if (signatureType === DSSignatureType.SIGNATURE) {
                if (bitmap.width >= 52 && bitmap.height >= 35) {
                    isValid = true
                }
            } else {
                if (bitmap.width >= 35 && bitmap.height >= 38) {
                    isValid = true
                }
            }
        }

        return isValid
    }

    /**
     * Generate the signature or initial bitmap from cropped top/bottom points
     *
     * @return The cropped bitmap
     */
    private fun generateSignatureBitmap(): Bitmap {
        // A null bitmap from the view becomes a DSSigningException, which the adopt handler treats
        // as an error.
        val bitmap = drawSignatureInitalsView.bitmap
                ?: throw DSSigningException("Unable to get Bitmap")
        try {
            // Corners are rounded to whole pixels, so a left of 10.4 and a right of 10.6 become 10
            // and 11, giving a width of 1.
            val xLeft = Math.round(drawSignatureInitalsView.cropTopLeft.x)
            val xRight = Math.round(drawSignatureInitalsView.cropBottomRight.x)
            val yTop = Math.round(drawSignatureInitalsView.cropTopLeft.y)
            val yBottom = Math.round(drawSignatureInitalsView.cropBottomRight.y)
            val width = xRight - xLeft
            val height = yBottom - yTop

            // A size below 1 is raised to 1 only when both of its coordinates are positive; for
            // example, xLeft 20 and xRight 20 give width 0, which is passed as 1. With xLeft 0 the
            // width stays 0, createBitmap throws, and the catch below turns that into a
            // DSSigningException.
            return Bitmap.createBitmap(
                bitmap,
                xLeft,
                yTop,
                if (xRight > 0 && xLeft > 0 && width < 1) 1 else width,
                if (yBottom > 0 && yTop > 0 && height < 1) 1 else height
            )


        } catch (e: Exception) {
            // The original exception is logged here, and only its message is carried on in the
            // DSSigningException.
            DSMLog.e(TAG, "Error generating bitmap", e)
            throw DSSigningException(e.message)
        }

    }


    /**
     * Writes back the saved orientation, which also covers a dialog that goes away without adopt
     * or cancel.
     */
    override fun onDestroy() {
        val fragmentActivity = getActivity()
        if (fragmentActivity != null) {
            fragmentActivity.requestedOrientation = screenOrientation
        }
        super.onDestroy()
    }
}
