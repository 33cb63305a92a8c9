/*
 * Shows a bottom sheet that lists the bookmarks passed in as navigation arguments, or an empty
 * view when there are none. onCreateView inflates the binding, onViewCreated picks the empty view
 * or the list and attaches the adapter, and onStart opens the sheet at full height. Tapping a row
 * writes that bookmark's navigation item into the activity-scoped settings view model, navigates
 * up and re-enables the action bar's up button. onDestroy also re-enables the up button. Because
 * the view model belongs to the activity, other screens in that activity see the chosen item.
 */
package com.dalnevia.presentation.telnetro

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnevia.presentation.R
import com.dalnevia.presentation.telnetro.model.BookmarkItem
import com.dalnevia.presentation.databinding.FragmentBookmarksBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BookmarksFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentBookmarksBinding? = null
    private val viewModel: TelnetroReaderSettingsViewModel by activityViewModels()
    /**
     * Only valid once onCreateView has assigned _binding; reading it before then throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val args: BookmarksFragmentArgs by navArgs()

    @SuppressLint("RestrictedApi")
    override fun onStart() {
        super.onStart()
        // The bottom sheet behaviour is attached to the container that holds the fragment's root
        // view, so the parent is passed to from(). STATE_EXPANDED opens the sheet fully instead of
        // at its peek height. By onStart the view exists, so requireView succeeds.
        val parent = requireView().parent as View
        val behaviour = BottomSheetBehavior.from(parent)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroy() {
        // Re-enable the action bar's up button when the sheet goes away
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        super.onDestroy()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentBookmarksBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mapping to titles keeps the array's size, so this is a plain check for zero bookmarks.
        // An empty contents array shows only emptyView.
        if (args.contents.map { it.title }.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
            val layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.layoutManager = layoutManager

            // The adapter gets the fragment to find the nav controller and the activity to reach
            // the action bar when a row is tapped.
            val adapter = BookmarksAdapter(viewModel, args.contents, this, requireActivity())
            binding.recyclerView.adapter = adapter
        }

    }

    class BookmarksAdapter(
        private val viewModel: TelnetroReaderSettingsViewModel,
        private val items: Array<BookmarkItem>,
        private val fragment: Fragment,
        private val activity: FragmentActivity
        ) : RecyclerView.Adapter<BookmarksAdapter.ViewHolder>() {


        /**
         * The rows are looked up by the framework ids title and text1, so bookmark_item must use
         * these ids. If either is missing, the non-null assignment fails when the holder is built.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(android.R.id.title)
            val contentView: TextView = itemView.findViewById(android.R.id.text1)

            fun bind(title: String, content: String) {
                titleView.text = title
                contentView.text = content
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bookmark_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // The top line is the bookmark's own title, and the second line is the title of the
            // navigation item it points to.
            holder.bind(item.title, item.navigationItem.title)

            // The listener is replaced on every bind, so a recycled holder always acts on the item
            // it currently shows. The view model is updated before navigateUp, so the selection is
            // already in place when control returns to the previous screen.
            holder.itemView.setOnClickListener {
                viewModel.selectedToc.value = item.navigationItem
                NavHostFragment.findNavController(fragment).navigateUp()
                (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }


}
