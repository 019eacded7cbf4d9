/*
 * Singleton that draws the reward panel as one TextView added to a root view, showing a row of
 * filled and empty stars and then the gift count. The counts and the visibility stay in fields
 * even while no panel exists. attach builds the panel with the stored visibility and renders it
 * from those fields, so values set before attach still appear.
 */
package reward;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovex.customized.R;

/** The reward panel over the videos: gifts received and the stars to earn. */
public class VideoPanelManager {
    private static VideoPanelManager instance;
    private TextView panel;
    private int giftNumber;
    private int starCount;
    private boolean starsFull;
    private int visibility = View.VISIBLE;

    public static synchronized VideoPanelManager getInstance() {
        if (instance == null) instance = new VideoPanelManager();
        return instance;
    }

    public void init() {
        // starCount is kept, so only the gift count and the full flag are reset.
        giftNumber = 0;
        starsFull = false;
    }

    public void attach(ViewGroup root) {
        // Attaching again to the same root keeps the current panel; any other root makes the old
        // panel detach first.
        if (panel != null && panel.getParent() == root) return;
        release();
        panel = new TextView(root.getContext());
        panel.setId(R.id.vip_reward_panel);
        panel.setTextColor(Color.WHITE);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundResource(R.color.color_66000000);
        panel.setVisibility(visibility);
        root.addView(panel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show();
    }

    public void release() {
        if (panel != null && panel.getParent() instanceof ViewGroup) ((ViewGroup) panel.getParent()).removeView(panel);
        panel = null;
    }

    public void setVisibility(int v) {
        visibility = v;
        if (panel != null) panel.setVisibility(v);
    }

    public void setPosition(int x, int y) {
        if (panel == null) return;
        panel.setX(x);
        panel.setY(y);
    }

    public void setGiftNumber(int n) {
        giftNumber = n;
        show();
    }

    public void setStarCount(int n) {
        starCount = n;
        show();
    }

    public int getStarCount() { return starCount; }

    public void setStarsFull(boolean full) {
        starsFull = full;
        show();
    }

    private void show() {
        if (panel == null) return;
        // Filled stars equal the gift count capped at starCount, or all of them once starsFull is
        // set; for example, 2 gifts with 5 stars show ★★☆☆☆ followed by the gift icon and 2.
        int stars = starsFull ? starCount : Math.min(giftNumber, starCount);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < starCount; i++) s.append(i < stars ? '★' : '☆');
        panel.setText(s.append("  🎁").append(giftNumber));
    }
}
