/*
 * Reports a tab tap with an id and an isDefault flag; MyCourseListActivity's listeners act on the
 * id alone.
 */
package com.melderio.cyvonex.engine.course.interfaces;

public interface OnTabClickListener {
    void onTabClick(boolean isDefault, long id);
}
