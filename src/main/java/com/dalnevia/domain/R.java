package com.dalnevia.domain;

public final class R {
  private R() {
  }
}
