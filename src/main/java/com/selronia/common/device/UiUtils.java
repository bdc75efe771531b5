package com.selronia.common.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p>Description  : UI相关的工具类</p>
 */

public final class UiUtils {

    /**
     * 根据 Context 逐层地获取相应的 Activity，如果当前 Context 不属于 Activity 则返回 null
     * @param context 要查找的 Context
     * @return context 所属的 Activity
     */
    public static Activity findActivity(Context context){
        // Peels ContextWrapper layers, such as a themed wrapper around an Activity. An Application
        // context ends at a non-wrapper base and gives null. A null input gives null.
        Context tContext = context;
        Activity activity = null;
        while (null != tContext){
            if(tContext instanceof Activity){
                //Context 包含了一个Activity实例
                activity = (Activity) tContext;
                break;
            }else if(tContext instanceof ContextWrapper){
                //Context 被 ContextWrapper 装饰着
                tContext = ((ContextWrapper) tContext).getBaseContext();
            }else{
                //不是 ContextWrapper，无法继续查找
                break;
            }
        }
        return activity;
    }

    /**
     * 将 Window 的高度设置为屏幕高度
     *
     * @param window Dialog's window 
     */
    public static void setWindowFullHeight(Window window){
        if(null != window){
            Display display = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Takes the display height in pixels and applies it through the window's own
            // attributes. A null window is ignored.
            layoutParams.height = display.getHeight();
            window.setAttributes(layoutParams);
        }
    }
    
}
