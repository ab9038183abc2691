/*
 * Validates EditText input and shakes the field when the input fails. Every method returns true
 * when the input is invalid, so callers check for true to stop.
 */
package utils;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.obrovel.rinfrared.R;

/**
 * 判断EditText的工具类
 */
public class CheckEditTextUtil {
    public static Boolean checkEditText(Context context, String content, EditText e) {
        Boolean b = false;
        // Only null or zero-length text counts as empty; whitespace passes.
        if (content == null || "".equals(content)) {
            e.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            b = true;
        }
        return b;
    }

    /**
     * On a failed email check, the text is cleared and a hint asking for a valid email is shown.
     */
    public static Boolean ifNotEmail(Context context, String content, EditText e) {
        Boolean b = !Pattern_Util.isEmail(content);
        if (b) {
            e.setText("");
            e.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            e.setHint(context.getString(R.string.write_true_email));
        }

        return b;
    }

    public static Boolean ifNotPhone(Context context, String content, EditText e) {
        Boolean b = !Pattern_Util.isPhone(content);
        if (b) {
            e.setText("");
            e.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            e.setHint(context.getString(R.string.write_true_phone));
        }

        return b;
    }

}
