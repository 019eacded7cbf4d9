/*
 * A single callback that takes the scheduled class's id as text and returns nothing.
 */
package com.melderio.cyvonex.engine.router.interfaces;

/** Opens the enter-the-classroom dialog for a scheduled class. */
public interface EnterClassroomInterface {
    void showDialog(String scheduleId);
}
