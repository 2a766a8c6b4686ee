package com.talvilin.notificationsdk.unity;

/*
android资源文件，需要把所有的资源文件名（图片，音频等等）独一无二的数字标识出来。
 */
public final class R {
	public static final class mipmap{
		public static final int ic_launcher= com.talvilin.all_notification.R.mipmap.ic_launcher;
		public static final int ic_launcher_round= com.talvilin.all_notification.R.mipmap.ic_launcher_round;
	}
}
