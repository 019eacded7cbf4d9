/*
 * Stand-in for the OAID (mobile advertising id) SDK wrapper: the SDK and the vendor id services
 * it asks are not on these machines. It answers with an id made once from the install's
 * ANDROID_ID, so the attribution flow runs; AAID and VAID are not known here.
 */
package com.melderio.cyvonex.engine.business.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class IDsHelper {
    private final AppIdsUpdater mListener;

    public interface AppIdsUpdater {
        void getAAID(String aaid);

        void getOAID(String oaid);

        void getVAID(String vaid);
    }

    public IDsHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = androidId == null ? null : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        mListener.getAAID(null);
        mListener.getVAID(null);
        mListener.getOAID(oaid);
    }
}
