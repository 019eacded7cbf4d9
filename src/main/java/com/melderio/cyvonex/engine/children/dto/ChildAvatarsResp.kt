/*
 * Every field defaults to null or 0 when absent. gender is an Int on an avatar but a String in
 * ChildInfo.
 */
package com.melderio.cyvonex.engine.children.dto

/** Answer of the default-avatar list; ChildInfo is what the create-child form submits. */
data class ChildAvatarsResp(var data: Data? = null) {

    data class Data(var avatars: List<Avatars>? = null)

    data class Avatars(var imgUrl: String? = null, var gender: Int = 0)

    class ChildInfo {
        var avatar: String? = null
        var englishName: String? = null
        var birthday: String? = null
        var gender: String? = null
    }
}
