/*
 * Describes a track by name, duration stored as text, and an optional artist list.
 */
package com.dalnevia.domain.model

data class Track(
  val name: String,
  val duration: String,
  val artists: List<AlbumArtist>?
)
