/*
 * A dialog that shows a RecyclerView built in code, with no layout file, filled from the
 * constructor's list. The adapter marks the entry whose id matches currentStuId. Choosing a row
 * hands the student to EventBus subscribers and closes the dialog.
 */
package com.melderio.cyvonex.engine.book.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melderio.cyvonex.engine.book.adapter.BookChildListAdapter
import com.melderio.cyvonex.engine.book.data.bean.ChildListBean
import org.greenrobot.eventbus.EventBus

/**
 * Lists the family's children; picking one posts message 517 with the student and closes. The
 * defaults give the no-argument constructor the system recreates it with, showing an empty list.
 */
class BookSelectChildFragment(
    private val currentStuId: Long = 0,
    private val students: List<ChildListBean.Student> = emptyList()
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = BookChildListAdapter(currentStuId)
        // The adapter's click callback is the only path out of the dialog with a choice.
        adapter.mOnChildrenClickListener = object : BookChildListAdapter.OnChildrenClickListener {
            override fun onClickedChildren(student: ChildListBean.Student) {
                // Message.obtain reuses a pooled Message instead of allocating a new one on each
                // tap.
                val message = Message.obtain()
                // Subscribers tell this selection apart from other Messages by the value of what,
                // so the number must match on both sides.
                message.what = 517
                message.obj = student
                EventBus.getDefault().post(message)
                dismiss()
            }
        }
        adapter.submitList(students)
        // The view is the RecyclerView itself, which tests rely on when they cast requireView to
        // RecyclerView.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }
}
