package com.dalnevia.presentation.navigation

import android.net.Uri
import androidx.navigation.NavHostController
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.Media
import com.dalnevia.domain.util.MediaInterfaceAdapter
import com.dalnevia.presentation.library.LibraryViewModel
import com.google.gson.GsonBuilder
import java.net.URLEncoder

/**
 * Opens a library item's details page. The item is fetched as a tap fetches it, so the page has its
 * content list; it travels in the route as URL-encoded JSON (Navigation decodes the argument once,
 * DetailsDestinationContent once more and reads it with MediaInterfaceAdapter).
 */
internal class OpenDetailsAction(
    private val libraryVm: LibraryViewModel,
    private val navController: NavHostController,
) : (Dea) -> Unit {
    override fun invoke(dea: Dea) {
        libraryVm.getDeaInfo(dea.id) { detailedDea ->
            val gson = GsonBuilder().registerTypeAdapter(Media::class.java, MediaInterfaceAdapter()).create()
            val json = URLEncoder.encode(gson.toJson(detailedDea), "utf-8")
            navController.navigate(Details.route.replace("{dea}", Uri.encode(json)))
        }
    }
}
