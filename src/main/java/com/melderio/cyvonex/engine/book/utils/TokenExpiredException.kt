/*
 * A plain Exception subclass that carries only its message.
 */
package com.melderio.cyvonex.engine.book.utils

class TokenExpiredException(message: String) : Exception(message)
