/*
 * Wraps XG push registration and activity lifecycle reporting behind one lazily created shared
 * instance. onCreate turns on debug logging, registers the device with XG, and passes the token,
 * as a string, to the caller's callback. onResume and onPause report each activity's start and
 * stop to XG.
 */
package com.belrador.xgsdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class xg{
    private static xg intance=null;
    public static xg getIntance(){
        if(intance==null){
            intance=new xg();
        }
        return intance;
    }
    
    public void onCreate(Context context,final onRegisterPushCallback callback){
        // 开启logcat输出，方便debug，发布时请关闭
        XGPushConfig.enableDebug(context, true);        
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // When data is null, the callback is not called, so the caller gets no token.
                if(data!=null) {
                    callback.onSuccess(data.toString());
                }
            }
            // Failures are not passed on, because the callback has only a success method.
            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }
    public void onResume(Activity act){
        XGPushManager.onActivityStarted(act);
    }
    
    public void onPause(Activity act){
        XGPushManager.onActivityStoped(act);
    }
}
