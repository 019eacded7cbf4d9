/*
 * View callbacks of the child picker: loading children, loading the waiting and allotted lists,
 * and allotting a student. Only the child list and the allot step report failure.
 */
package com.melderio.cyvonex.engine.children.inter;

import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;

import java.util.List;

public interface PickChildInter {
    void onGetChildListSuccess(StudentList studentList);

    void onGetChildListFailed(String message);

    void getWaitAllotSuccess(List<WaitAllotBean> data);

    void getAllotStudentSuccess(List<AllotStudentBean> list);

    void allotStudentSuccess();

    void allotStudentFailed(String error);
}
