/*
 * Builds 16-bit little-endian mono PCM audio at 44100 samples per second from a text code, and
 * converts between byte arrays and comma-separated hex text. GetWaveData splits the code on "&"
 * and handles each segment in turn. It places a divider from GetDivideWave before the pulse audio
 * from GetUnitWave, so every segment is preceded by a gap and the first one by a leader tone.
 * Numbers in a segment are durations that are divided by TransformationRate to become sample
 * counts, and setValue writes each sample as two bytes. The bufsize field caches the AudioTrack
 * minimum buffer size after its first lookup.
 */
package com.obrovel.rinfrared.utils;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

import java.util.Vector;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PlayData_util {
	final static int High_LINE = -32000;
	final static int Low_LINE = 32000;
	private static final int OnePointLength = 2;//2个字节表示一个点

	/**
	 * Microseconds per sample at 44100 Hz (1000000 / 44100); dividing a duration by it gives a
	 * sample count, so 560 becomes round(24.7) = 25 samples, or 50 bytes.
	 */
	private static float TransformationRate = 22.675737F;
    private static final int PCM_FREQUENCY = 44100;
    
    private static int PCM_CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static int bufsize = 0;
	/**
	 * 获取各个编码的电平数据，由于每组数据间都有一个说明，所以在收到串码后，需要先分割
	 * @param waveCode 	需要转换的电平数据
	 * @return	返回强弱信号	
	 */
	public static byte[] GetWaveData(String waveCode) {
		String[] strs = waveCode.split("&");
		int strLength = strs.length;
		Vector<byte[]> datas = new Vector<byte[]>();
		Vector<byte[]> divideDatas = new Vector<byte[]>();
		//获取两部分的电平数据
		for (int i = 0; i < strLength; i++) {
			byte[] unit = GetUnitWave(strs[i]);
			if (unit != null) {
				datas.add(unit);
			} else {
				datas.add(new byte[0]);
			}
			
			byte[] divide = GetDivideWave(i, strs[i].contains("-"));
			if (divide != null) {
				divideDatas.add(divide);
			}
		}	

		int sumLength = 0;
		// A segment without level data adds an empty entry, so datas and divideDatas stay aligned
		// index by index.
		for (int i = 0; i < strLength; i++) {
			sumLength += datas.get(i).length;
			sumLength += divideDatas.get(i).length;
		}
		if (bufsize==0) {
			bufsize=AudioTrack.getMinBufferSize(PCM_FREQUENCY, PCM_CHANNEL, AudioFormat.ENCODING_PCM_16BIT);
		}
		// Trailing zero bytes pad the result up to the platform minimum buffer size, so a short
		// code still fills a buffer AudioTrack accepts; a longer code keeps its exact length.
		byte[] bytes_pkg=new byte[Math.max(sumLength, bufsize)];//得到足够大的数据，交个audioTrack去播放
		int curBegin = 0;
		// Each segment is written as its divider first and then its pulses, in the order the
		// segments appeared.
		for (int j = 0; j < strLength; j++) {
			System.arraycopy(divideDatas.get(j), 0, bytes_pkg, curBegin, divideDatas.get(j).length);	
			curBegin += divideDatas.get(j).length;
			System.arraycopy(datas.get(j), 0, bytes_pkg, curBegin, datas.get(j).length);				
			curBegin += datas.get(j).length;
		}
		return bytes_pkg;
	}

	/**
	 * 将一个编码单元转换为电平数据
	 * @param 	code ，代表一个编码单元
	 * @return	返回转换后的电平数据
	 */
	public static byte[] GetUnitWave(String code) {
		byte[] data = null;
		// An empty code returns null, and so does any code shorter than 20 characters.
		if (!code.equals("")) {
			if (code.length()<20) {
				return data;
			}
			//以负号开头时，去掉第一个字段
			if (code.startsWith("-")) {
				// The leading "-" field is dropped with its comma, so the even/odd counting below
				// starts at the next field.
				code = code.substring(code.indexOf(",") + 1);
			}
			String[] str = code.split(",");

			int length = str.length;
			// Only input made of commas alone, such as ",,,", splits into no fields here.
			if (length == 0) {
				return data;
			}
			int count = 0;
			int[] ints = new int[length];
			//获取字符串的数据，返回该段的电平长度，保存在ints里面
			for (int i = 0; i < length; i++) {
				// A field that is blank, is the word "null" or is not an integer keeps the value
				// 0. It produces no samples but still takes its index, so the even/odd pattern of
				// later fields is unchanged.
				if (str[i] != null) {
					str[i] = str[i].trim();
					if (!str[i].equals("")) {
						try {
							if (!str[i].equals("null")) {
								ints[i] = Math.round((Integer.parseInt(str[i]) / TransformationRate));
								// The sign of a duration is dropped here and in the loop below, so
								// -560 gives the same 25 samples as 560.
								count += Math.abs(ints[i]);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
			data = new byte[count * OnePointLength];
			int k = 0;
			//根据CODE的出现增量来确定电平数据
			for (int j = 0; j < length; j++) {
				for (int i = 0, len = Math.abs(ints[j]); i < len; i++, k++) {
					int value = 0;
					//偶数下标的段输出正弦波，奇数下标的段输出0
					if (j % 2 == 0) {
						// The phase i restarts at zero for each field, with amplitude Low_LINE and
						// a period of about 3.51 samples.
						value = (int) (Low_LINE * Math.sin(2 * Math.PI * i / 3.5102040767669678));
					}
					setValue(data, k, value);

				}
			}
		}
		return data;
	}

    /**
     * 将value以16位小端格式写入data的第k个点
     * @param data
     * @param k
     * @param value
     */
	private static void setValue(byte[] data, int k, int value) {
		//低8位
		data[k * OnePointLength] = (byte) ((value << 8) >> 8);
		//高8位
		data[k * OnePointLength + 1] = (byte) (value >> 8);	
	}
	
	
		
	/**
	 * 获取分割信息的电平数据，分割信息是用前后导引码的
	 * @param i			 	当前正在走的步骤
	 * @return data			添加不同的返回信息，前面是导引码，后面是分割区引码
	 */
	public static byte[] GetDivideWave(int i, Boolean ifLow) {
		// The buffer holds about 50000 microseconds of zeros, close to 2205 samples or 4410 bytes,
		// for every index. Only index 0 gets a tone written into it, so every later segment gets a
		// silent gap.
		byte[] data = new byte[(int)(50000 / TransformationRate * OnePointLength)];
	
		if (i == 0) {
			int k = 0;
			int count = (int) (15000/ TransformationRate);//导引码的点数
		    // With 3000 and 15000 microseconds, the leader starts after about 132 silent samples
		    // and lasts about 661 samples, ending well inside the 2205-sample buffer.
		    k= (int) (3000F / TransformationRate);//导引码前的空白点数
			for (int j = 0; j < count; j++) {
				//2πf/N
				int value = (int) (High_LINE * Math.sin(2 * Math.PI * j / 10.0));
				setValue(data,k,value);
				k++;
			}
				
		}
		return data;
	}

	/**
	 * 将 52,58 这样格式的十六进制数据转换为字节数组
	 * @param codes
	 * @return
	 */
	public static byte[] getByte(String codes) {
		byte[] button = null;
		String[] button_ss = codes.split(",");
		button = new byte[button_ss.length];
		for (int i = 0; i < button_ss.length; i++) {
			// Each token is parsed in base 16 and narrowed to a byte, so "FF" becomes -1 and
			// "52,58" yields {0x52, 0x58}; a token that is not hex throws NumberFormatException.
			button[i] = (byte) Integer.parseInt(button_ss[i], 16);
		}
		return button;
	}
	/**
	 * 将数据转换为 52,58 这样的格式
	 * @param bytes
	 * @return
	 */
	public static String getString(byte[] bytes) {

		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is masked to 0..255 and written in uppercase hex without zero padding,
			// followed by a comma, so {0x52, 0x05} becomes "52,5,". getByte reads this back
			// because split drops the trailing empty token.
			sBuilder.append(Integer.toString(bytes[i] & 0xff, 16).toUpperCase()+",");
		}
		return sBuilder.toString();
	}
}
