/*
 * Keeps one process-wide VIP flag that getVipInfo refreshes from the server in the background.
 * isVip returns whatever the latest answer set, and it stays false until an answer arrives.
 */
package com.tencent.qcloud.ugckit.vip;

import android.app.Activity;

import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.bean.BaseResponse;
import com.selsalia.network.noHttp.core.ICallback;
import com.tencent.liteav.demo.videoediter.common.AppConfig;

/**
 * The user-token's VIP state, as the server last told it.
 */
public class VipUtil {
    private static final String URL_VIP_INFO = "/api/v1/vip_info";
    private static final VipUtil INSTANCE = new VipUtil();
    /**
     * volatile so that a write made from the request callback is seen by readers on other threads.
     */
    private volatile boolean mVip;

    public static VipUtil getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return mVip;
    }

    public void getVipInfo(Activity activity) {
        ProRequest.get(activity).setUrl(AppConfig.getUrl(URL_VIP_INFO)).build().postAsync(new ICallback<VipResponse>() {
            @Override
            public void onSuccess(VipResponse response) {
                // The flag is true only for code 1 with is_vip 1. Any other code, missing data or
                // a null response clears it, and so does a failed request.
                mVip = response != null && response.code == 1 && response.data != null && response.data.is_vip == 1;
            }

            @Override
            public void onFail(int code, String msg) {
                mVip = false;
            }
        });
    }

    public static class VipResponse extends BaseResponse {
        public VipData data;

        public static class VipData {
            public int is_vip;
        }
    }
}
