package com.view;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 工具类
 */
public class Util {

    /**
     * DP转换为PX
     * @param resources  上下文的资源对象
     * @param dp         单位为dp的整形值
     * @return           转换结果
     */
    public static int dpToPx(Resources resources, int dp) {
        // The cast truncates, so 1dp at density 1.5 gives 1px, not 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }
}
