package com.melderio.cyvonex.engine.business.bean

/** The server clock, epoch ms. */
class ServerTimeBean(var currentDateTime: Long = 0)
