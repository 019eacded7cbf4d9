/*
 * Dialog that shows a class teacher's mobile number as text and loads the teacher's QR code image
 * into an ImageView with Glide. Its two views are looked up in onCreate, so setClassTeacherInfo
 * needs the dialog to have been shown at least once. A null info object is ignored.
 */
package com.melderio.cyvonex.engine.book.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.ClassTeacherInfoBean;

public class ClassTeacherDialog extends Dialog {

    private Context mContext;
    private TextView tvPhone;
    private ImageView imgIcon;

    public ClassTeacherDialog(@NonNull Context context) {
        // Only this constructor applies the common dialog theme. The three-argument one keeps the
        // default theme and uses the caller's cancel settings.
        super(context, R.style.dialog_CommonDialogTheme);
        mContext=context;
    }

    public ClassTeacherDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_class_teacher_dialog);
        tvPhone=findViewById(R.id.dialog_class_teacher_tv);
        imgIcon=findViewById(R.id.dialog_class_teacher_img);
    }

    public void setClassTeacherInfo(ClassTeacherInfoBean.ClassTeacherInfo classTeacherInfo){
        if (classTeacherInfo==null){
            return;
        }
        tvPhone.setText(classTeacherInfo.getMobile());
        // The QR code field is handed to Glide as the load source. Glide is bound to the context
        // stored by either constructor.
        Glide.with(mContext).load(classTeacherInfo.getQrCode()).into(imgIcon);
    }
}
