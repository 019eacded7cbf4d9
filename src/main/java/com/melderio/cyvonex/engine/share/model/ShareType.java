/*
 * shareMessageToWX prefixes the request's transaction with the lowercased name, such as "link".
 */
package com.melderio.cyvonex.engine.share.model;

/** What is shared: a web link, an image, or a WeChat mini program (chats only). */
public enum ShareType {
    Link,
    Img,
    MiniProgram
}
