package com.melderio.cyvonex.engine.player.iinterface;

/**
 * A part of the player screen that the player shows, hides and resets.
 */
public interface IDisplay {
    void displayHide();

    void displayInit();

    void displayShow();

    boolean isDisplayShow();
}
