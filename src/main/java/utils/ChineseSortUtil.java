/*
 * Builds the sectioned brand list for an alphabetic index: section titles go into mPys, and a
 * header followed by that section's brands goes into mData. It also converts Chinese characters to
 * toneless uppercase pinyin, or to pinyin initials, with pinyin4j.
 */
package utils;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.entity.BrandOrType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 中文拼图转化为拼音和首字母工具类
 */
public class ChineseSortUtil {

	/**
	 * 对品牌分类集合进行排序和分组
	 *
	 * @param common_brandnames  常用品牌
	 * @param db_brandnames      数据库中品牌
	 * @param mPys               分类列表
	 * @param mData              排序和分组好的粉牌对象集合
	 * @param db_brandnameHm     数据库中品牌中文和首字母集合
	 */
	public static void  sort(ArrayList<String> common_brandnames, ArrayList<String> db_brandnames, ArrayList<String> mPys, ArrayList<BrandOrType> mData,HashMap<String,String> db_brandnameHm){

		String usually=MainActivity.ma.getApplication().getString(R.string.usually);
		String section;
        int commensize=common_brandnames.size();
		// A single entry that is null, empty or the text "null" is treated as no common brands, so
		// no "usually" section is added.
		if (commensize==1&&(common_brandnames.get(0)==null||common_brandnames.get(0).equals("")||common_brandnames.get(0).equals("null")))
			commensize=0;
		if (commensize>0){
			 mPys.add(usually);
			 mData.add(new BrandOrType(usually, usually,true));

		}
		for (int i = 0; i < commensize; i++) {
			 mData.add(new BrandOrType(common_brandnames.get(i), usually));
		}
		HashMap<String, ArrayList<String>> hm = new HashMap<>();
		int db_size=db_brandnames.size();
		for (int i = 0; i < db_size; i++) {
			String current_item = db_brandnames.get(i);
			// Every name in db_brandnames needs an entry in db_brandnameHm. A missing one makes
			// get return null and toUpperCase throw.
			section = db_brandnameHm.get(current_item).toUpperCase(Locale.ENGLISH);//获取品牌的首字母
			if (hm.containsKey(section)) {
				hm.get(section).add(current_item);
			} else {
				ArrayList<String> al = new ArrayList<>();
				al.add(current_item);
				hm.put(section, al);
			}
		}
		// Sections are emitted only for "#" and then "A" to "Z" in order. Keys outside these 27,
		// such as "1" or "AB", are grouped but never output. Within a section, brands keep their
		// input order.
		for (int i = 0; i < 27; i++) {
			if (i == 0) {
				section = "#";

			} else {
				section = (char) ('A' + i - 1)+"";
			}
			if (hm.containsKey(section)) {
				mPys.add(section);
				mData.add(new BrandOrType(section, section,true));
				for (int j = 0; j < hm.get(section).size(); j++) {
					mData.add(new BrandOrType(hm.get(section).get(j), section));
				}
			}
		}

	}


	/**
	 * Matches only lowercase letters: 'c' (99) minus 32 equals 'C', giving 2. Uppercase and any
	 * other character give -1.
	 */
	public static int getazIndex(char letter) {
		int i = -1;
		for (char c = 'A'; ; c = (char) (c + 1)) {
			if (c > 'Z')
				return i;
			if (letter - 32 == c) {
				i = c - 'A';
			}
		}
	}
	/**
	 * Uppercase letters only. Any other character returns 0, the same as 'A'.
	 */
	public static int getAZIndex(char letter) {
		int i = 0;
		for (char c = 'A'; ; c = (char) (c + 1)) {
			if (c > 'Z')
				return i;
			if (letter == c) {
				i = c - 'A';
			}
		}
	}

	/**
	 * 汉字转换为汉语拼音
	 *
	 * @param inputString  传入的汉字字符串
	 * @return 拼音
	 */
	public static String getPinYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);//设置输出全部大写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不输出音调
		format.setVCharType(HanyuPinyinVCharType.WITH_V);//ü输出为v
		char[] input = inputString.trim().toCharArray();
		String output = "";
		try {
			for (char curchar : input) {
				// Only characters from U+4E00 to U+9FA5 are converted, using the first listed
				// reading; all other characters are copied unchanged.
				if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
					output += temp[0];
				} else
					output += Character.toString(curchar);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * 获得汉语拼音首字母
	 *
	 * @param chinese
	 * @return
	 */
	public static String getFirstSpell(String chinese) {
		StringBuffer  pybf = new StringBuffer();
		char[] arr = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char curchar : arr) {
			// Characters above 128 that pinyin4j cannot map return a null array and are dropped.
			// ASCII is kept as is, not uppercased. Then \W strips punctuation and spaces: "A-B c"
			// becomes "ABc".
			if (curchar > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
					if (temp != null) {
						pybf.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pybf.append(curchar);
			}
		}
		return pybf.toString().replaceAll("\\W", "").trim();
	}

}
