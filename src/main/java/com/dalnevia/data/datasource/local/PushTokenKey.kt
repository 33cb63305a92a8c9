/*
 * Preferences key under which the encrypted push token is stored.
 */
package com.dalnevia.data.datasource.local

const val PUSH_TOKEN = "-PUSH"
