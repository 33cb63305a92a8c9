/*
 * Provides one Api client per component, built by ApiService.getClient with the application
 * Context bound in DataModule.
 */
package com.dalnevia.data.di

import android.content.Context

import com.dalnevia.data.datasource.api.Api
import com.dalnevia.data.datasource.api.ApiService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideApi(context: Context): Api {
        return ApiService.getClient(context)
    }
}
