/*
 * parent is null when the response leaves it out, so check it before reading the flag.
 */
package com.melderio.cyvonex.engine.business.bean

/** Account flags for the app; parent.showModifyPhoneTip asks the parent to change the phone number. */
class AppStatusData(var parent: Parent? = null) {
    class Parent(var showModifyPhoneTip: Boolean = false)
}
