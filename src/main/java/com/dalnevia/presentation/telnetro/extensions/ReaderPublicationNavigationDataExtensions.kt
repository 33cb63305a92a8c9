/*
 * Flattens the publication's table-of-contents tree into one array of NavigationItem, each tagged
 * with its nesting depth.
 */
package com.dalnevia.presentation.telnetro.extensions

import com.dalnevia.presentation.telnetro.model.NavigationItem
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData

fun ReaderPublicationNavigationData.getTableOfContents(): Array<NavigationItem> {
    // Only the first TOC collection is used; without one the result is an empty array.
    val tableOfContent = navigationCollections.firstOrNull { it.type == NavigationCollectionType.TOC }
    return tableOfContent?.children
        ?.flatMap { getNavigationItems(it, NavigationItem.BASE_ITEM_LEVEL) }
        ?.toTypedArray() ?: emptyArray()
}

private fun getNavigationItems(
    navigationItemData: ReaderPublicationNavigationItemData,
    level: Int
): List<NavigationItem> {
    // The locator selector is the first selector only, or null when the entry has no locator or
    // selectors.
    val navigationItem = NavigationItem(
        title = navigationItemData.textContent,
        locatorSelector = navigationItemData.locator?.selectors?.firstOrNull(),
        level = level
    )
    // Pre-order walk: a chapter with two sections yields levels 0, 1, 1, parent first.
    val children = navigationItemData.children.flatMap { getNavigationItems(it, level + 1) }

    return listOf(navigationItem) + children
}
