/*
 * Hashes the string's UTF-8 bytes with SHA-1 and returns the digest as 40 lowercase hex
 * characters.
 */
package com.dalnevia.presentation.telnetro.extensions

import java.security.MessageDigest

fun String.sha1() : String {
    val input = toByteArray(Charsets.UTF_8)
    val md = MessageDigest.getInstance("SHA-1")
        .apply { update(input, 0, input.size) }
    return md.digest().joinToString("") { "%02x".format(it) }
}
