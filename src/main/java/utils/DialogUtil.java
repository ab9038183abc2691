/*
 * Creates plain progress dialogs and shows them, picking a random message from a static string
 * array when that array has entries.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Random;

public class DialogUtil {
	private static String[] contents=new String[]{};
		   
	public static ProgressDialog getDialog(Context context)
	{
		return new ProgressDialog(context);
	}
	
	public static void showDialog(ProgressDialog d)
	{
	int length = contents.length;
	Random random=new Random();
	// 没有可选文字时不设置消息
	if (length > 0)
		d.setMessage(contents[random.nextInt(length)]);
	d.show();
	
	}
}
