/*
 * Shows table of contents entries in a RecyclerView, each indented by its level and highlighted
 * when its locator selector matches the selected item. Tapping an entry writes it into the shared
 * settings view model's selectedToc, so observers of that LiveData can jump to it. The tap then
 * pops the navigation back stack and turns the action bar's up button back on. The items and
 * selected item are fixed at construction, so showing a new selection needs a new adapter.
 */
package com.dalnevia.presentation.telnetro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalnevia.presentation.R
import com.dalnevia.presentation.telnetro.model.NavigationItem

class TableOfContentsAdapter(
  private val context: Context,
  private val viewModel: TelnetroReaderSettingsViewModel,
  private val items: Array<NavigationItem>,
  private val selectedItem: NavigationItem,
  private val fragment: Fragment,
  private val activity: FragmentActivity
) : RecyclerView.Adapter<TableOfContentsAdapter.ViewHolder>() {

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Expects toc_item to contain a TextView with the platform id text1.
     */
    val textView: TextView = itemView.findViewById(android.R.id.text1)
    fun bind(data: String) {
      textView.text = data
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.toc_item, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]
    // Indent each entry according to its nesting level
    holder.bind(TableOfContentsFragment.LEVEL_INDENTATION.repeat(item.level) + item.title)
    // Both branches set a colour because recycled holders keep the background from their previous
    // position.
    if (selectedItem.locatorSelector == item.locatorSelector) {
      holder.itemView.setBackgroundColor(
        ContextCompat.getColor(
          holder.itemView.context,
          R.color.selected_blue_book
        )
      )
    } else {
      holder.itemView.setBackgroundColor(
        ContextCompat.getColor(
          holder.itemView.context,
          android.R.color.transparent
        )
      )
    }
    holder.itemView.setOnClickListener {
      viewModel.selectedToc.value = item
      // Requires the hosting activity to be an AppCompatActivity for the cast on the next line.
      NavHostFragment.findNavController(fragment).navigateUp()
      (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
  }

  override fun getItemCount() = items.size
}
