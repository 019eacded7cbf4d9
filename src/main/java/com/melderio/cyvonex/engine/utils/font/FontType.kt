/*
 * Each constant carries a font family name, here the system sans-serif family.
 */
package com.melderio.cyvonex.engine.utils.font

/** The font families the app sets on its texts. */
enum class FontType(val typeName: String) {
    ROBOTO("sans-serif")
}
