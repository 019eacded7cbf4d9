/*
 * Handles the version-progress response requested by LoadingActivity's phone flow. A body whose
 * data is Boolean.TRUE opens /user/phoneFake and closes the activity. Any other outcome falls
 * through to the activity's paid-user check: an error, an unsuccessful or empty response, or data
 * that is false or null.
 */
package cn.com.cyvonex.sayabc.loading;

import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import retrofit2.Call;
import retrofit2.Response;

import com.alibaba.android.arouter.launcher.ARouter;

public class VersionProgressCallback extends NetCallBack<CommonResponse<Boolean>> {
    /**
     * Held so that every outcome either continues or closes this same activity.
     */
    public final LoadingActivity loadingActivity;

    public VersionProgressCallback(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void errorMsg(String code, String msg) {
        LoadingActivity.proceedToPaidCheck(loadingActivity);
    }

    @Override
    public void onSuccessful(Call<CommonResponse<Boolean>> call, Response<CommonResponse<Boolean>> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Boolean.TRUE.equals treats null data as false, so it takes the paid-check path.
            if (Boolean.TRUE.equals(response.body().getData())) {
                ARouter.getInstance().build("/user/phoneFake").navigation(LoadingActivity.getContextForPhoneFake(loadingActivity));
                loadingActivity.finish();
            } else {
                LoadingActivity.proceedToPaidCheck(loadingActivity);
            }
        } else {
            LoadingActivity.proceedToPaidCheck(loadingActivity);
        }
    }
}
