/*
 * Exercises the child-creation screen reached from the sign-up's last step. openCreate() clicks
 * add-child there, follows the screen that this starts and waits for six avatars. The tests fill
 * in name, birthday, gender and avatar, and the next button is enabled only once all four are set;
 * they then check what the backend receives. The full path continues to the finish screen, which
 * reads the family back and makes the new child the default and latest student before going home.
 */
package com.melderio.cyvonex.engine.children;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.children.addchild.ChildCreateActivity;
import com.melderio.cyvonex.engine.children.addchild.ChildCreateFinishActivity;
import com.melderio.cyvonex.engine.login.register.RegisterFinishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChildCreateTest extends ChildrenAppTest {

    /** Opens the create screen from the sign-up's last step, and waits for the avatars. */
    private ChildCreateActivity openCreate() {
        open("/user/finish", RegisterFinishActivity.class).findViewById(R.id.add_child).performClick();
        ChildCreateActivity activity = follow(ChildCreateActivity.class);
        RecyclerView avatars = activity.findViewById(R.id.rv_avatar);
        // Waits until all six avatars are in the adapter and position 0 is bound, so tests can
        // click holders by position.
        waitFor(() -> avatars.getAdapter().getItemCount() == 6 && avatars.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    @Test
    public void aCreatedChildBecomesTheDefaultAndTheAppGoesHome() {
        Backend.Account account = signIn();
        ChildCreateActivity activity = openCreate();
        ((RecyclerView) activity.findViewById(R.id.rv_avatar)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) activity.findViewById(R.id.english_name)).setText("Cleo");
        activity.findViewById(R.id.rl_birthday).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so month 4 is May and the field reads 2019-05-06.
        findPicker(picker.getWindow().getDecorView()).updateDate(2019, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText birthday = activity.findViewById(R.id.birthday);
        // The field is filled by the dialog's callback, so the test waits for text before
        // comparing.
        waitFor(() -> birthday.length() > 0);
        assertEquals("2019-05-06", birthday.getText().toString());
        activity.findViewById(R.id.female).performClick();
        assertTrue(activity.findViewById(R.id.next).isEnabled());

        // Lets the click guard's window pass, so it does not drop this click as too soon after the
        // earlier ones.
        pause();
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> account.children.size() == 1);
        Backend.Child cleo = account.children.get(0);
        assertEquals("Cleo", cleo.englishName);
        assertEquals("2019-05-06", cleo.birthday);
        // Female is stored as gender 1, and the avatar at position 3 maps to girl4.png.
        assertEquals(1, cleo.gender);
        assertTrue(cleo.avatar.endsWith("/static/avatar/girl4.png"));

        ChildCreateFinishActivity finish = follow(ChildCreateFinishActivity.class);
        // The finish screen reloads the family before it stores the new child, so the two waits
        // run in that order.
        waitFor(() -> backend.served("GET /app/api/intern/family/getDetail"));
        waitFor(() -> String.valueOf(cleo.id).equals(AccountManager.getInstance(app).getLatestStudentId()));
        assertEquals(String.valueOf(cleo.id), AccountManager.getInstance(app).getDefaultChild());
        finish.findViewById(R.id.add_child).performClick();
        assertTrue(AccountManager.getInstance(app).mFromBook);
        waitFor(() -> routeOpened("/app/home"));
    }

    /**
     * Depth-first search of the dialog's view tree; it returns null when there is no DatePicker,
     * and updateDate then fails with a NullPointerException.
     */
    private static DatePicker findPicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingTheAvatarLastEnablesSubmit() {
        signIn();
        ChildCreateActivity activity = openCreate();
        ((EditText) activity.findViewById(R.id.english_name)).setText("Cleo");
        ((EditText) activity.findViewById(R.id.birthday)).setText("2019-05-06");
        activity.findViewById(R.id.male).performClick();
        // Every field but the avatar is set, and next stays disabled until an avatar is clicked.
        assertFalse(activity.findViewById(R.id.next).isEnabled());
        ((RecyclerView) activity.findViewById(R.id.rv_avatar)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void anEmptyNameGetsTheScreensHint() {
        signIn();
        ChildCreateActivity activity = openCreate();
        ((RecyclerView) activity.findViewById(R.id.rv_avatar)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) activity.findViewById(R.id.birthday)).setText("2019-05-06");
        activity.findViewById(R.id.male).performClick();
        assertFalse(activity.findViewById(R.id.next).isEnabled());

        pause();
        // The button is disabled, so onClick is called directly to reach the empty-name check
        // behind it.
        activity.onClick(activity.findViewById(R.id.next));
        assertEquals(activity.getString(R.string.english_name_cannot_null), ShadowToast.getTextOfLatestToast());
        // Shows that the empty name stops the flow before any create request is sent.
        assertFalse(backend.served("POST /app/api/intern/student/create"));
    }
}
