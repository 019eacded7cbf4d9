package com.melderio.cyvonex.engine.web.bean;

/** EventBus event: a page resets the recorder. */
public class ResetAudio {
}
