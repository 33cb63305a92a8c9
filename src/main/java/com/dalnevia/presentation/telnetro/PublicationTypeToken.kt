/*
 * Gson type token that captures the generic type Map<String, Any>.
 */
package com.dalnevia.presentation.telnetro

import com.google.gson.reflect.TypeToken

private class PublicationTypeToken : TypeToken<Map<String, Any>>() {

}
