/*
 * Read-only contract exposing nullable title, subtitle, description, genres, type string and web
 * URL.
 */
package com.dalnevia.domain.model

interface Media {
  val title: String?
  val subtitle: String?
  val description: String?
  val genres: List<Genre>?
  val deaType: String?
  val webUrl: String?
}
