/*
 * Builds a popup whose only content is a centred text entry. Tapping the entry closes the popup
 * and starts HelpWebViewActivity from the owning activity. show() centres the popup on that
 * activity's decor view, so the activity's window must already be attached when show() is called.
 */
package help;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovex.customized.R;
import com.zalnotra.ui.activity.HelpWebViewActivity;

/** The classroom's help popup: one entry that opens the help page. */
public class HelpPopup extends PopupWindow {
    private final Activity activity;

    public HelpPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        TextView ask = new TextView(activity);
        ask.setId(R.id.tv_vip_help_ask);
        ask.setText(R.string.vip_help_ask);
        ask.setGravity(Gravity.CENTER);
        ask.setOnClickListener(v -> {
            // The popup is dismissed before the help screen starts, so it is gone when the user
            // returns.
            dismiss();
            activity.startActivity(new Intent(activity, HelpWebViewActivity.class));
        });
        setContentView(ask);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
