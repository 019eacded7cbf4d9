/*
 * Subclasses FakeMediaRoomCategoryAdapter unchanged; its listener interface adds no methods, so
 * one listener serves both.
 */
package com.melderio.cyvonex.engine.study_home.adapter

/**
 * The media room's category row: the same rows and selection as the guest media list's.
 */
class MediaRoomCategoryAdapter(listener: OnCategoryChangedListener) : FakeMediaRoomCategoryAdapter(listener) {
    interface OnCategoryChangedListener : FakeMediaRoomCategoryAdapter.OnCategoryChangedListener
}
