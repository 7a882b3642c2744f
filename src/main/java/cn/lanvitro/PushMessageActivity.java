/*
 * Each time this screen is created, it saves the current time under createTimeDate in the private
 * "record" preferences. commit() writes synchronously, so the home screen's next count of unread
 * messages already sees the new time.
 */
package cn.lanvitro;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 消息：记录读消息的时间，主页据此计算未读数 */
public class PushMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSharedPreferences("record", MODE_PRIVATE).edit()
				.putString("createTimeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.commit();
	}
}
