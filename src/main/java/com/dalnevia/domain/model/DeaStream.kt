/*
 * Pairs a fixed asset token with a URL that can be reassigned after construction.
 */
package com.dalnevia.domain.model

data class DeaStream(
  val assetToken: String,
  var url: String
)
