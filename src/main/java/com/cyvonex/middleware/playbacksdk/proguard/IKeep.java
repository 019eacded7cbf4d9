package com.cyvonex.middleware.playbacksdk.proguard;

/** Marks classes whose names and members obfuscation must keep (JSON beans, controllers). */
public interface IKeep {
}
