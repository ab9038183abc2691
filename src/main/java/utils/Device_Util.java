/*
 * Detects certain device audio effects and models, and on matching devices turns the system
 * sound-effects setting off while telling the user. The two effect probes walk
 * AudioEffect.queryEffects() and match one descriptor field against a fixed string. notify pairs
 * each probe with a Build check before writing to Settings.System. getMessage formats Build fields
 * for diagnostics.
 */
package utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;

import com.obrovel.rinfrared.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Device_Util {
	
	public static Boolean hasDolby(){
		Boolean b=false;
		// The loop keeps scanning after a match, so the result is true if any descriptor's
		// implementor equals the string.
		for (AudioEffect.Descriptor effect : AudioEffect.queryEffects()) {
		if(effect.implementor.equals("Dolby Laboratories, Inc."))
					b=true;
		}
		return b;
	}
	
	public static Boolean hasDTS(){
		Boolean b=false;
		for (AudioEffect.Descriptor effect : AudioEffect.queryEffects()) {
		// Matches on the descriptor name rather than the implementor.
		if(effect.name.equals("Multichannel Downmix To Stereo"))
					b=true;
		}
		return b;
	}
	
	public static Boolean isXm2(){
		Boolean result=false;
	if(Build.MODEL.contains("XI 2"))
	result=true;
		return result;
	}
	
	public static Boolean isRY(){
		Boolean result=false;
	// Both the brand substring and the product substring must be present, and contains is
	// case-sensitive.
	if(Build.BRAND.contains("Huawei")&&Build.PRODUCT.contains("H"))
	result=true;
		return result;
	}
	
	public static void notify(Context context){
		// The two checks are independent, so a device matching both gets both toasts and the same
		// setting written twice. Writing Settings.System values needs the write-settings
		// permission.
		if(hasDolby()&&isXm2()){
			ToastUtils.makeToast(context, 
					context.getString(R.string.close_dubi), 
					Gravity.CENTER);
			Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
			}
		if(hasDTS()&&isRY())
		{
			Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
			ToastUtils.makeToast(context, 
					context.getString(R.string.close_dts), 
					Gravity.CENTER);
		}
	}
	
	public static String getMessage(){
	// Each line is name=value followed by a newline; UNKNOWN is written as a literal rather than
	// read from Build.
	return 
	"android.os.Build.BOARD="+Build.BOARD +"\n"+
	"android.os.Build.BOOTLOADER="+	Build.BOOTLOADER+"\n"+
	"android.os.Build.BRAND="+	Build.BRAND+"\n"+
	"android.os.Build.CPU_ABI="+	Build.CPU_ABI+"\n"+
	"android.os.Build.CPU_ABI2="+	Build.CPU_ABI2+"\n"+
	"android.os.Build.DEVICE="+	Build.DEVICE+"\n"+
	"android.os.Build.DISPLAY="+	Build.DISPLAY+"\n"+
	"android.os.Build.FINGERPRINT="+Build.FINGERPRINT+"\n"+
	"android.os.Build.HARDWARE="+	Build.HARDWARE+"\n"+
	"android.os.Build.HOST="+	Build.HOST+"\n"+
	"android.os.Build.ID="+	Build.ID+"\n"+
	"android.os.Build.MANUFACTURER="+	Build.MANUFACTURER+"\n"+
	"android.os.Build.MODEL="+	Build.MODEL+"\n"+
	"android.os.Build.PRODUCT="+	Build.PRODUCT+"\n"+
	"android.os.Build.RADIO="+	Build.RADIO+"\n"+
	"android.os.Build.SERIAL="+	Build.SERIAL+"\n"+
	"android.os.Build.TAGS="+	Build.TAGS+"\n"+
	"android.os.Build.TIME="+	Build.TIME+"\n"+
	"android.os.Build.TYPE="+	Build.TYPE+"\n"+
	"android.os.Build.UNKNOWN=unknown\n"+	
	"android.os.Build.USER="+	Build.USER+"\n";
	
	}
}
