/*
 * Process-wide singleton that counts the hearts the student has left and the hearts sent in this
 * class, and copies the remaining count into a registered TextView. sendHeart spends one heart and
 * publishes a SendAiXin message to the given peer with the running total. playHeartAnim floats a
 * separate heart image and sets the animating flag until the animation ends. release drops the
 * view, the flag and the sent total, but keeps the remaining count.
 */
package reward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovex.customized.R;
import com.talkcloud.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The hearts ("爱心") a student may send to the teacher in one class. */
public class AiXinManager {
    private static AiXinManager instance;
    private int count;
    private int sent;
    private TextView countView;
    private boolean animating;

    public static synchronized AiXinManager getInstance() {
        if (instance == null) instance = new AiXinManager();
        return instance;
    }

    public int getCount() { return count; }

    public void setCount(int count) {
        this.count = count;
        if (countView != null) countView.setText(String.valueOf(count));
    }

    public void setCountView(TextView view) { countView = view; }

    public boolean isAnimating() { return animating; }

    /** Sends one heart to the teacher through room signalling. */
    public void sendHeart(String peerId) {
        // With no hearts left, nothing is sent and the count never goes below zero.
        if (count <= 0) return;
        count--;
        if (countView != null) countView.setText(String.valueOf(count));
        sent++;
        JSONObject data = new JSONObject();
        try {
            data.put("count", 1).put("total", sent);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The id carries the running total: the third heart sent goes out as SendAiXin_3 with
        // total 3, and after release the numbering starts again at 1.
        TKRoomManager.getInstance().pubMsg("SendAiXin", "SendAiXin_" + sent, peerId, data.toString(), false, null, null);
    }

    /** A heart rises from the clicked view and fades. */
    public void playHeartAnim(ViewGroup root, View from) {
        final ImageView heart = new ImageView(root.getContext());
        heart.setImageResource(R.drawable.vip_teacher_xin);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(from.getWidth(), from.getHeight());
        int[] rootPos = new int[2], fromPos = new int[2];
        root.getLocationInWindow(rootPos);
        from.getLocationInWindow(fromPos);
        // The heart takes the clicked view's size at that view's position in root's coordinates;
        // for example, from at window x 300 and root at x 100 gives leftMargin 200.
        lp.leftMargin = fromPos[0] - rootPos[0];
        lp.topMargin = fromPos[1] - rootPos[1];
        root.addView(heart, lp);
        animating = true;
        // The heart rises by a third of root's height over 800 ms while fading out; the end action
        // removes it and clears the flag.
        heart.animate().translationY(-root.getHeight() / 3f).alpha(0f).setDuration(800).withEndAction(() -> {
            root.removeView(heart);
            animating = false;
        }).start();
    }

    public void release() {
        countView = null;
        animating = false;
        sent = 0;
    }
}
