/*
 * Shows the book's table of contents in a bottom sheet. onCreateView inflates the view binding.
 * onViewCreated attaches a vertical list to a TableOfContentsAdapter, passing it the entries and
 * selected entry from the navigation arguments, the settings view model, this fragment and the
 * host activity. onStart forces the sheet fully open, and onDestroy turns the action bar's up
 * arrow back on.
 */
package com.dalnevia.presentation.telnetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnevia.presentation.databinding.FragmentTableOfContentsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Displays Table Of Contents for the book
 */
class TableOfContentsFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so the adapter gets the same settings instance that the
     * activity and its other fragments use.
     */
    private val viewModel: TelnetroReaderSettingsViewModel by activityViewModels()
    /**
     * Assigned in onCreateView. The binding getter below throws NullPointerException if it is read
     * before that.
     */
    private var _binding: FragmentTableOfContentsBinding? = null

    companion object {
        const val LEVEL_INDENTATION = "  "
        const val SELECTED_ITEM_KEY = "SELECTED_ITEM_KEY"
    }

    private val binding: FragmentTableOfContentsBinding
        get() = _binding!!

    private val args: TableOfContentsFragmentArgs by navArgs()

    override fun onStart() {
        super.onStart()
        (requireView().parent as View).let {
            BottomSheetBehavior.from(it).apply {
                // With skipCollapsed, dragging the sheet down dismisses it instead of stopping at
                // the peek height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroy() {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTableOfContentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = TableOfContentsAdapter(
            requireContext(),
            viewModel,
            args.contents,
            args.selectedContent,
            this,
            requireActivity()
        )
    }
}
