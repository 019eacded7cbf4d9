/*
 * Opens the site picker through its ARouter path and checks that choosing a site saves it and
 * drives what the screen shows. The test renames the preset tl site and adds a Japan site. It
 * builds the activity from the intent that the navigation started, then waits for the list and the
 * hotline prompt. It clicks the second row and finally confirms, which finishes the screen and
 * starts the login screen.
 */
package com.melderio.cyvonex.engine.business.site;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import cn.com.cyvonex.sayabc.AppTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.base.site.BusinessSiteManager;
import com.melderio.cyvonex.engine.business.R;
import com.melderio.cyvonex.engine.business.site.ui.ChooseBusinessActivity;
import com.melderio.cyvonex.engine.web.BrowserActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChooseBusinessActivityTest extends AppTest {

    @Test
    public void choosingASiteSavesItAndTheRequestsFollowIt() {
        // Renames the preset tl site, so its hotline prompt can be matched exactly.
        backend.state.sites.get("tl").name = "Tiger";
        Backend.Site japan = new Backend.Site("jp", "5550199", "GMT+09:00");
        japan.name = "Japan";
        japan.description = "Classes in Tokyo time";
        backend.state.sites.put("jp", japan);

        // Navigating with the app context only records a started intent; the activity is then
        // built from that intent, so it receives the route's extras.
        ARouter.getInstance().build("/business/chooseSite").navigation(app);
        ChooseBusinessActivity activity = Robolectric.buildActivity(ChooseBusinessActivity.class,
                BrowserActivityTest.nextStarted(app)).setup().get();
        RecyclerView list = activity.findViewById(R.id.business_rv_sites);
        TextView prompt = activity.findViewById(R.id.business_tv_prompt);
        // Row 1 must be bound and the prompt must show the preset site's hotline before the preset
        // row's selection is checked.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && "Tiger service hotline: 5550100".equals(prompt.getText().toString()));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Japan", ((TextView) row.itemView.findViewById(R.id.tv_site_name)).getText().toString());
        assertEquals("Classes in Tokyo time", ((TextView) row.itemView.findViewById(R.id.tv_site_desc)).getText().toString());

        row.itemView.performClick();
        // The choice is saved as soon as the row is clicked, before any redraw.
        assertEquals("jp", BusinessSiteManager.getCurrentSite(app));
        waitFor(() -> "Japan service hotline: 5550199".equals(prompt.getText().toString()));
        // the new row is drawn selected and the preset one no longer
        waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView.isSelected()
                && !list.findViewHolderForAdapterPosition(0).itemView.isSelected());

        // Confirming finishes this screen and starts the login screen checked below.
        activity.findViewById(R.id.business_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        // /user/login is a screen now (login area): the login screen opens
        started(com.melderio.cyvonex.engine.login.login.LoginActivity.class);
    }
}
