/*
 * Business sites, each tied to a short code that toString returns lowercased under a
 * locale-independent rule.
 */
package com.melderio.cyvonex.engine.base.site

import java.util.Locale

enum class BusinessSiteEnum(val code: String) {
  GLOBAL("hk"),
  KOREA("k2"),
  JAPAN("jp"),
  TAIWAN("tw"),
  UAE("ae"),
  TIGER_SCHOOL("tl");

  override fun toString(): String {
    return code.lowercase(Locale.ROOT)
  }
}
