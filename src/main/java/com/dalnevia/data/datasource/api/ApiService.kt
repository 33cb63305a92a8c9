package com.dalnevia.data.datasource.api

import android.content.Context
import com.dalnevia.data.R
import com.dalnevia.domain.model.Media
import com.dalnevia.domain.util.MediaInterfaceAdapter
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit client for [Api] on R.string.base_url, which ends with "/".
 */
object ApiService {

    fun getClient(context: Context): Api {
        val gson = GsonBuilder()
            .registerTypeAdapter(Media::class.java, MediaInterfaceAdapter())
            .create()

        // Scalars first, so a String result (the book's package document) is read as plain text;
        // every other result is JSON.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(OkHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(Api::class.java)
    }
}
