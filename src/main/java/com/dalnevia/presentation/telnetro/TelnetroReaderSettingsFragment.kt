/*
 * Shows reader settings in a bottom sheet backed by the activity-scoped
 * TelnetroReaderSettingsViewModel: two spinners for reader theme and font family, and stepper
 * buttons for text size and line height. onViewCreated preselects each spinner from the view
 * model's current value, sets each stepper's enabled state from the view model's min and max
 * limits, then attaches listeners. Both spinner listeners skip their first call, so the
 * preselection is not written back as a user choice. A theme pick also sets AppCompatDelegate's
 * default night mode and dismisses the sheet; a font pick only updates the view model.
 * onDayNightApplied recolours the background and the six stepper buttons, and runs once at the end
 * of onViewCreated based on the current configuration.
 */
package com.dalnevia.presentation.telnetro

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.dalnevia.domain.model.Font
import com.dalnevia.domain.model.ReaderTheme
import com.dalnevia.presentation.R
import com.dalnevia.presentation.databinding.FragmentTelnetroReaderSettingsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Fragment for Reader Settings screen
 */
class TelnetroReaderSettingsFragment : BottomSheetDialogFragment(),
    TelnetroReaderActivity.OnDayNightStateChanged {

    /**
     * Set in onCreateView; nothing shown here clears it.
     */
    private var _binding: FragmentTelnetroReaderSettingsBinding? = null
    /**
     * Non-null accessor for the binding; reading it before onCreateView has run throws through the
     * !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so the activity and this sheet share one instance and its
     * values outlive the sheet.
     */
    private val viewModel: TelnetroReaderSettingsViewModel by activityViewModels()
    /**
     * A Spinner reports its initial selection to onItemSelected once after layout, even without
     * user input; these flags let each listener ignore that first report.
     */
    private var mIsThemeSpinnerFirstCall: Boolean = true
    private var mIsFontSpinnerFirstCall: Boolean = true

    /**
     * Expands the sheet fully rather than leaving it at the behaviour's peek height. This uses the
     * fragment view's parent as the sheet container, and the cast throws if that parent is
     * missing.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Turns the host action bar's up arrow back on when the sheet is destroyed; the cast throws if
     * the host is not an AppCompatActivity.
     */
    override fun onDestroy() {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTelnetroReaderSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Theme Spinner
        val themeAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.theme_options,
            R.layout.dropdown_item
        )
        // Uses one row layout for the closed spinner and another for the open drop-down list.
        themeAdapter.setDropDownViewResource(R.layout.dropdown_popup_item)
        binding.themeSpinner.adapter = themeAdapter
        // Selection indices must follow the order of R.array.theme_options and match the positions
        // handled in OnThemeItemSelectedListenerImpl. An unrecognised stored value shows position 0
        // without writing it back, because the first listener call is skipped.
        when (viewModel.theme.value) {
            ReaderTheme.SYSTEM_DEFAULT.value -> binding.themeSpinner.setSelection(0)
            ReaderTheme.LIGHT.value -> binding.themeSpinner.setSelection(1)
            ReaderTheme.PAPER.value -> binding.themeSpinner.setSelection(2)
            ReaderTheme.DARK.value -> binding.themeSpinner.setSelection(3)
            ReaderTheme.DARK_CONTRAST.value -> binding.themeSpinner.setSelection(4)
            else -> binding.themeSpinner.setSelection(0)
        }

        // Attached after the preselection. The spinner still reports that preselection once, and
        // mIsThemeSpinnerFirstCall absorbs it.
        binding.themeSpinner.onItemSelectedListener = OnThemeItemSelectedListenerImpl()

        // Font Size
        binding.textSizeSmallerButton.isEnabled =
            viewModel.fontSizeScaleFactor.value != TelnetroReaderSettingsViewModel.MIN_FONT_SIZE

        // After a decrease, disables this button only when the scale factor now equals
        // MIN_FONT_SIZE exactly. It always re-enables the bigger button, because stepping down
        // leaves room to step up.
        binding.textSizeSmallerButton.setOnClickListener {
            viewModel.decreaseTextSize()
            binding.textSizeSmallerButton.isEnabled =
                viewModel.fontSizeScaleFactor.value != TelnetroReaderSettingsViewModel.MIN_FONT_SIZE
            binding.textSizeBiggerButton.isEnabled = true
        }

        // Resets to the default size and enables both neighbours without checking either limit.
        binding.textSizeDefaultButton.setOnClickListener {
            viewModel.defaultTextSize()
            binding.textSizeBiggerButton.isEnabled = true
            binding.textSizeSmallerButton.isEnabled = true
        }

        // Mirrors the smaller button: disabled only while the scale factor equals MAX_FONT_SIZE.
        binding.textSizeBiggerButton.isEnabled =
            viewModel.fontSizeScaleFactor.value != TelnetroReaderSettingsViewModel.MAX_FONT_SIZE

        // After an increase, re-checks against MAX_FONT_SIZE and always re-enables the smaller
        // button.
        binding.textSizeBiggerButton.setOnClickListener {
            viewModel.increaseTextSize()
            binding.textSizeBiggerButton.isEnabled =
                viewModel.fontSizeScaleFactor.value != TelnetroReaderSettingsViewModel.MAX_FONT_SIZE
            binding.textSizeSmallerButton.isEnabled = true
        }

        // Line Height
        binding.heightSmallerButton.isEnabled =
            viewModel.lineHeightScaleFactor.value != TelnetroReaderSettingsViewModel.MIN_LINE_HEIGHT

        // Same pattern as text size, but uses the line-height scale factor and the MIN_LINE_HEIGHT
        // limit.
        binding.heightSmallerButton.setOnClickListener {
            viewModel.decreaseLineHeight()
            binding.heightSmallerButton.isEnabled =
                viewModel.lineHeightScaleFactor.value != TelnetroReaderSettingsViewModel.MIN_LINE_HEIGHT
            binding.heightBiggerButton.isEnabled = true
        }

        // Resets line height and enables both line-height buttons without checking the limits.
        binding.heightDefaultButton.setOnClickListener {
            viewModel.defaultLineHeight()
            binding.heightSmallerButton.isEnabled = true
            binding.heightBiggerButton.isEnabled = true
        }

        binding.heightBiggerButton.isEnabled =
            viewModel.lineHeightScaleFactor.value != TelnetroReaderSettingsViewModel.MAX_LINE_HEIGHT

        // After an increase, disables this button when MAX_LINE_HEIGHT is reached and re-enables
        // the smaller one.
        binding.heightBiggerButton.setOnClickListener {
            viewModel.increaseLineHeight()
            binding.heightBiggerButton.isEnabled =
                viewModel.lineHeightScaleFactor.value != TelnetroReaderSettingsViewModel.MAX_LINE_HEIGHT
            binding.heightSmallerButton.isEnabled = true
        }

        // Font Spinner
        val fontAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.font_options,
            R.layout.dropdown_item
        )
        fontAdapter.setDropDownViewResource(R.layout.dropdown_popup_item)
        binding.fontSpinner.adapter = fontAdapter
        // These indices must follow the order of R.array.font_options and match the positions in
        // OnFontItemSelectedListenerImpl. An unknown stored font shows position 0, and that is not
        // saved, because the first listener call is skipped.
        when (viewModel.fontFamily.value) {
            Font.BOOK_DEFAULT.value -> binding.fontSpinner.setSelection(0)
            Font.SERIF.value -> binding.fontSpinner.setSelection(1)
            Font.SANS_SERIF.value -> binding.fontSpinner.setSelection(2)
            Font.MONOSPACE.value -> binding.fontSpinner.setSelection(3)
            Font.CURSIVE.value -> binding.fontSpinner.setSelection(4)
            Font.FANTASY.value -> binding.fontSpinner.setSelection(5)
            Font.OPEN_DYSLEXIC.value -> binding.fontSpinner.setSelection(6)
            else -> binding.fontSpinner.setSelection(0)
        }

        binding.fontSpinner.onItemSelectedListener = OnFontItemSelectedListenerImpl()

        // Masks uiMode down to its night bits. For example, 0x21 & UI_MODE_NIGHT_MASK (0x30) gives
        // 0x20, which is night-yes. Only the night-no result picks the light palette; night-yes
        // and undefined both get night colours.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO) {
            onDayNightApplied(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            onDayNightApplied(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    /**
     * Any state other than MODE_NIGHT_NO, including follow-system, gets the night palette. This
     * reads binding, so calling it before onCreateView throws.
     */
    override fun onDayNightApplied(state: Int) {
        if (state == AppCompatDelegate.MODE_NIGHT_NO) {
            // Light branch: colorPrimary background, and the same colour state list for both
            // stroke and text on all six stepper buttons.
            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            // A ColorStateList resolves per view state, so buttons disabled at a limit can be
            // drawn differently from enabled ones.
            binding.textSizeSmallerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton
            )
            binding.textSizeDefaultButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton
            )
            binding.textSizeBiggerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton
            )
            binding.textSizeSmallerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton
                )
            )
            binding.textSizeDefaultButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton
                )
            )
            binding.textSizeBiggerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton
                )
            )

            binding.heightSmallerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton
            )
            binding.heightDefaultButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton
            )
            binding.heightBiggerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton
            )
            binding.heightSmallerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton
                )
            )
            binding.heightDefaultButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton
                )
            )
            binding.heightBiggerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton
                )
            )
        } else {
            // Night branch: applies the same steps as the light branch, using colorPrimaryNight
            // and the night colour state list.
            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryNight
                )
            )
            binding.textSizeSmallerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton_night
            )
            binding.textSizeDefaultButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton_night
            )
            binding.textSizeBiggerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton_night
            )
            binding.textSizeSmallerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton_night
                )
            )
            binding.textSizeDefaultButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton_night
                )
            )
            binding.textSizeBiggerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton_night
                )
            )

            binding.heightSmallerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton_night
            )
            binding.heightDefaultButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton_night
            )
            binding.heightBiggerButton.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.color_states_materialbutton_night
            )
            binding.heightSmallerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton_night
                )
            )
            binding.heightDefaultButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton_night
                )
            )
            binding.heightBiggerButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.color_states_materialbutton_night
                )
            )
        }
    }

    /**
     * Maps spinner positions 0 to 4 onto both a night mode and a ReaderTheme value, in the same
     * order used for preselection in onViewCreated.
     */
    private inner class OnThemeItemSelectedListenerImpl : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Skips the initial report that follows preselection, so opening the sheet neither
            // changes the night mode nor dismisses it.
            if (!mIsThemeSpinnerFirstCall) {
                when (position) {
                    // Position 0 follows the system night setting and stores SYSTEM_DEFAULT.
                    0 -> {
                        // Set default mode
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        viewModel.onThemeChanged(ReaderTheme.SYSTEM_DEFAULT.value)
                    }
                    1 -> {
                        // Set the light mode
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        viewModel.onThemeChanged(ReaderTheme.LIGHT.value)
                    }
                    // Paper uses the same night mode as light; only the stored ReaderTheme value
                    // tells them apart.
                    2 -> {
                        // Set the paper mode
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        viewModel.onThemeChanged(ReaderTheme.PAPER.value)
                    }
                    3 -> {
                        // Set the dark mode
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        viewModel.onThemeChanged(ReaderTheme.DARK.value)
                    }
                    // Contrast dark uses the same night mode as dark and differs only in the
                    // stored value.
                    4 -> {
                        // Set the dark mode (contrast)
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        viewModel.onThemeChanged(ReaderTheme.DARK_CONTRAST.value)
                    }
                }

                // Runs after every selection except the first, including a position that has no
                // branch above.
                dismiss()
            }

            // Cleared after every call, so only the very first report is ignored. Picking the item
            // that is already selected does not trigger onItemSelected again.
            mIsThemeSpinnerFirstCall = false
        }
    }

    /**
     * Maps positions 0 to 6 onto Font values in the R.array.font_options order. Unlike the theme
     * listener, it does not dismiss the sheet.
     */
    private inner class OnFontItemSelectedListenerImpl : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no-op
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Ignores the report of the preselected font, so opening the sheet does not rewrite
            // the stored font.
            if (!mIsFontSpinnerFirstCall) {
                when (position) {
                    0 -> {
                        viewModel.onFontFamilyChanged(Font.BOOK_DEFAULT.value)
                    }
                    1 -> {
                        viewModel.onFontFamilyChanged(Font.SERIF.value)
                    }
                    2 -> {
                        viewModel.onFontFamilyChanged(Font.SANS_SERIF.value)
                    }
                    3 -> {
                        viewModel.onFontFamilyChanged(Font.MONOSPACE.value)
                    }
                    4 -> {
                        viewModel.onFontFamilyChanged(Font.CURSIVE.value)
                    }
                    5 -> {
                        viewModel.onFontFamilyChanged(Font.FANTASY.value)
                    }
                    6 -> {
                        viewModel.onFontFamilyChanged(Font.OPEN_DYSLEXIC.value)
                    }
                }
            }

            // Cleared after each call, so every later selection reaches the view model.
            mIsFontSpinnerFirstCall = false
        }
    }
}
