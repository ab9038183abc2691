/*
 * Turns a day offset from the current moment into either a formatted date string or a localized
 * weekday name. Both methods add the offset to a fresh Calendar in the default time zone and
 * locale, so a negative offset looks back in time.
 */
package utils;

import android.annotation.SuppressLint;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

	// 返回指定天之后的日期。
	@SuppressLint("SimpleDateFormat")
	public static String getOffsetDayDate(String sdf, int day) {
		// Adding to DATE rolls the month and year over, so an offset of 1 from the last day of a
		// month lands on the first of the next.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);

		SimpleDateFormat format = new SimpleDateFormat(sdf);
		return format.format(c.getTime());
	}

	// 返回指定天之后是星期几。
	public static String getOffsetDayWeek(int day) {
		// Strings are read through the static MainActivity.ma, which must already be set; the
		// Sunday string is the starting value and the SUNDAY case sets it again.
		String week = MainActivity.ma.getApplication().getString(R.string.week_serven);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);

		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_one);
			break;
		case Calendar.TUESDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_two);
			break;
		case Calendar.WEDNESDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_three);
			break;
		case Calendar.THURSDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_four);
			break;
		case Calendar.FRIDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_five);
			break;
		case Calendar.SATURDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_six);
			break;
		case Calendar.SUNDAY:
			week = MainActivity.ma.getApplication().getString(R.string.week_serven);
			break;
		}
		return week;
	}

}
