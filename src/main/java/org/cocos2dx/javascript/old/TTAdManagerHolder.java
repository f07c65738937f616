package org.cocos2dx.javascript.old;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 頭條廣告SDK初始化
 */
public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    /**
     * This flag is per process. Once init succeeds, later init calls do nothing.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //穿山甲广告sdk的初始化操作，只执行一次
    private static void doInit(Context context) {
        // The flag is set only on success, so a later init call retries a failed one.
        if (!sInit) {
            Log.i("doInit","doInit开始");
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                    sInit = true;
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // This is a separate local value from ChuanShanJiaAdSdk.APP_ID. Changing that field does
        // not affect SDK init.
        String APP_ID = "YOUR_APP_ID";

        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("合合人生测试")
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //测试模式
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
