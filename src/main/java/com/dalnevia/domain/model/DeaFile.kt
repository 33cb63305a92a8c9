/*
 * Holds a file's name, media type and source string as an immutable value.
 */
package com.dalnevia.domain.model

data class DeaFile(
  val name: String,
  val mediaType: String,
  val src: String
)
