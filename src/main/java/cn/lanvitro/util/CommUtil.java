/*
 * Checks for an active network and handles compact digit-string dates: today and now, day
 * arithmetic on yyyyMMdd, and inserting separators. Each call builds its own SimpleDateFormat, so
 * concurrent calls share no formatter, and all calls use the device's default time zone.
 */
package cn.lanvitro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommUtil {

	// 网络是否可用
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 今天，yyyyMMdd
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	// 订单号用的当前时间，yyyyMMddHHmmss
	public static String getTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	// yyyyMMdd 加减天数
	public static String getNextDate(String date, int days) {
		// Negative days go back in time, and months and years roll over, so the last day of a
		// month plus one gives the first of the next. Text that can't be parsed is rethrown as
		// IllegalArgumentException carrying the text.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
		c.add(Calendar.DATE, days);
		return format.format(c.getTime());
	}

	// yyyyMMdd -> yyyy-MM-dd
	public static String addBarToDateString(String date) {
		// The input needs at least eight characters or substring throws, and later characters are
		// dropped. Example: "12345678" gives "1234-56-78".
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
	}

	// HHmmss -> HH:mm:ss
	public static String addColonToTimeString(String time) {
		// Example: "123456" gives "12:34:56". Fewer than six characters throw.
		return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
	}

	// yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
	public static String addBarAndColonToDateString(String dateTime) {
		// Splits at index 8, so the input needs 14 characters with the yyyyMMdd part first.
		return addBarToDateString(dateTime.substring(0, 8)) + " "
				+ addColonToTimeString(dateTime.substring(8, 14));
	}
}
