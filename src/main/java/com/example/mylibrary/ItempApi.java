/*
 * Almost every method builds an Intent with a fixed action string, adds any arguments as string or
 * boolean extras, and sends it with Context.sendBroadcast. The library does none of the device
 * work itself and gets nothing back, so each effect depends on whatever on the device receives
 * that action. Two paths differ: screenShotForYourPath runs screencap through a su process via
 * executeCMD, and the read_gpio methods parse the first line of a sysfs node read by read_file. No
 * state is kept between calls and no call order is required.
 */
package com.example.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ItempApi {

	/**
	 * These mode values are only passed through as the intallBlockMode int in intallBlock; the
	 * class never checks the mode, so any int is sent unchanged.
	 */
	public final static int DISABLED_MODE = 0;
	public final static int WHITELIST_MODE = 1;
	public final static int BLACKLIST_MODE = 2;

	/**
	 * sendBroadcast returns at once, so a normal return only means the broadcast was sent, not
	 * that the device acted on it.
	 */
	public static void rebootDevice(Context context) {
		Intent intent_reboot = new Intent();
		intent_reboot.setAction("ads.android.setreboot.action");
		context.sendBroadcast(intent_reboot);
	}

	public static void shutdownDevice(Context context) {
		Intent intent_shutdown = new Intent();
		intent_shutdown.setAction("ads.android.setpoweroff.action");
		context.sendBroadcast(intent_shutdown);
	}

	/**
	 * The strings are forwarded with no range or format check; for example, hour "23" and min "5"
	 * go out exactly as given. The extra keys differ from those in setPowerOnTime ("offHour" here,
	 * "turnonhour" there), so renaming a key changes what a receiver sees.
	 */
	public static void setPowerOffTime(Context context, String poweroff_hour,
			String poweroff_min, String poweroff_week, boolean poweroff_enable) {
		final String SET_POWEROFF_ACTION = "rk.android.turnofftime.action";
		Intent intent_powerOff = new Intent(SET_POWEROFF_ACTION);
		intent_powerOff.putExtra("offHour", poweroff_hour);
		intent_powerOff.putExtra("offMin", poweroff_min);
		intent_powerOff.putExtra("offWeek", poweroff_week);
		intent_powerOff.putExtra("enable", poweroff_enable);
		context.sendBroadcast(intent_powerOff);
	}

	public static void setPowerOnTime(Context context, String poweron_hour,
			String poweron_min, String poweron_week, boolean poweron_enable) {
		final String SET_POWERON_ACTION = "rk.android.turnontime.action";
		Intent intent_powerOn = new Intent(SET_POWERON_ACTION);
		intent_powerOn.putExtra("turnonhour", poweron_hour);
		intent_powerOn.putExtra("turnonmin", poweron_min);
		intent_powerOn.putExtra("onWeek", poweron_week);
		intent_powerOn.putExtra("turnonenable", poweron_enable);
		context.sendBroadcast(intent_powerOn);
	}

	/**
	 * Unlike the power on and off schedules, this broadcast carries no weekday extra, only hour,
	 * minute and the enable flag.
	 */
	public static void setReboot(Context context, String reboot_hour,
			String reboot_min, boolean reboot_enable) {
		final String SET_REBOOT_ACTION = "rk.android.reboottime.action";
		Intent intent_reboot = new Intent(SET_REBOOT_ACTION);
		intent_reboot.putExtra("rebootHour", reboot_hour);
		intent_reboot.putExtra("rebootMin", reboot_min);
		intent_reboot.putExtra("rebootEnable", reboot_enable);
		context.sendBroadcast(intent_reboot);
	}

	public static void sleep(Context context) {
		Intent intent_sleep = new Intent();
		intent_sleep.setAction("rk.android.realsleepmode.action");
		context.sendBroadcast(intent_sleep);
	}

	public static void wakeup(Context context) {
		Intent intent_wakeup = new Intent();
		intent_wakeup.setAction("rk.android.wakeupmode.action");
		context.sendBroadcast(intent_wakeup);
	}
	public static void screenShot(Context context){
		Intent intent_screenshot = new Intent();
		intent_screenshot.setAction("rk.android.screenshot.ACTION");
		context.sendBroadcast(intent_screenshot);
	}
	public static void screenRotation(Context context){
		Intent intent=new Intent();
		intent.setAction("rk.android.screenrotation.action");
		context.sendBroadcast(intent);
	}
	/**
	 * The boolean only selects which of two actions is sent; neither broadcast carries any extras.
	 */
	public static void autoLogCatch(Context context, boolean enable) {
		if (enable == true) {
			Intent intent_catchLog = new Intent();
			intent_catchLog.setAction("com.itemp.catch.log.enable");
			context.sendBroadcast(intent_catchLog);
		} else {
			Intent intent_catchLog = new Intent();
			intent_catchLog.setAction("com.itemp.catch.log.disable");
			context.sendBroadcast(intent_catchLog);
		}
	}

	public static void cleanSystemAuto(Context context, boolean enable) {
		if (enable == true) {
			Intent intent_cleanSystem = new Intent();
			intent_cleanSystem.setAction("com.itemp.clean.system.enable");
			context.sendBroadcast(intent_cleanSystem);
		} else {
			Intent intent_cleanSystem = new Intent();
			intent_cleanSystem.setAction("com.itemp.clean.system.disable");
			context.sendBroadcast(intent_cleanSystem);
		}
	}

	/**
	 * The orientation string is forwarded unchecked, and the action and key strings must stay
	 * exactly as written for a receiver to match them.
	 */
	public static void rotation(Context context, String orientation) {
		Intent intent_rotation = new Intent();
		intent_rotation.setAction("com.itemp.orierntion.changer");
		intent_rotation.putExtra("orierntion", orientation);
		context.sendBroadcast(intent_rotation);
	}

	/**
	 * Hour and minute are sent as separate strings with no seconds extra and no parsing, so any
	 * format conversion is left to the receiving side.
	 */
	public static void systemTime(Context context, String hour, String min) {
		final String SET_TIME_ACTION = "rk.android.setsystemtime.action";
		Intent intent_time = new Intent(SET_TIME_ACTION);
		intent_time.putExtra("hourOfDay", hour);
		intent_time.putExtra("minute", min);
		context.sendBroadcast(intent_time);
	}

	/**
	 * Year, month and day are forwarded as given; this method does no validation or numbering
	 * conversion of the month.
	 */
	public static void systemDate(Context context, String year, String month,
			String day) {
		final String SET_DATE_ACTION = "rk.android.setsystemdate.action";
		Intent intent_date = new Intent(SET_DATE_ACTION);
		intent_date.putExtra("year", year);
		intent_date.putExtra("month", month);
		intent_date.putExtra("day", day);
		context.sendBroadcast(intent_date);
	}

	/**
	 * The names are joined with a ";" after each one and sent with the mode inside a Bundle under
	 * "intallBlock"; for example, {"a.b", "c.d"} becomes "a.b;c.d;" with a trailing separator. If
	 * packages is null or empty the Bundle is skipped, but the broadcast is still sent with no
	 * extras, so the mode is dropped too.
	 */
	public static void intallBlock(Context context, String[] packages, int mode) {
		final String SET_INSTALL_PACKAGE = "rk.android.setinstallpackage.action";
		Intent intent = new Intent(SET_INSTALL_PACKAGE);
		if (packages != null && packages.length > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < packages.length; i++) {
				// A null array entry is appended as the text "null;".
				stringBuilder.append(packages[i] + ";");
			}
			Bundle bundle = new Bundle();
			bundle.putString("intallBlockPackages", stringBuilder.toString());
			bundle.putInt("intallBlockMode", mode);
			intent.putExtra("intallBlock", bundle);
		}
		context.sendBroadcast(intent);
	}

	public static void wtg(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.intent.itemp.set.wtg");
		context.sendBroadcast(intent);
	}

	/**
	 * Sends a bare action with no extras; enableTimeSwitch below is its counterpart.
	 */
	public static void disableTimeSwitch(Context context) {
		Intent intent = new Intent();
		intent.setAction("rk.android.rtc.closeAll");
		context.sendBroadcast(intent);
	}

	public static void enableTimeSwitch(Context context) {
		Intent intent = new Intent();
		intent.setAction("rk.android.rtc.catAll");
		context.sendBroadcast(intent);
	}

	/**
	 * The directory is created if absent, and the result of mkdirs is ignored, so a failed create
	 * only shows up when screencap cannot write the file.
	 */
	public static void screenShotForYourPath(String path, String fileName) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		File screenshotFile = new File(path, fileName);
		try {
			
			Log.d("yu", "========" + screenshotFile.getAbsolutePath());
			// single-quote the path so the root shell does not interpret it
			String quotedPath = "'"
					+ screenshotFile.getAbsolutePath().replace("'", "'\\''") + "'";
			// With the quoting above, a name such as it's.png becomes 'it'\''s.png': close the
			// quote, add an escaped quote, reopen. executeCMD does not wait for the process, so
			// the image may not exist yet when this method returns.
			executeCMD("su",
					"screencap -p "
							+ quotedPath);
			
		} catch (Exception e) {
			 Log.d("yu","======================"+e.toString()) ;
		}
	}
	/**
	 * Starts command1 as a process, writes command2 and then "exit" as lines to its standard
	 * input, and closes that stream. It never reads the output or waits for the process to finish,
	 * so the command's result and error output are not seen here. Only an IOException from
	 * starting the process or writing to it is logged.
	 */
	private static void executeCMD(String command1, String command2) {
		try {
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(command1);
			DataOutputStream os = new DataOutputStream(process
					.getOutputStream());
			os.writeBytes(command2 + "\n");
			// The exit line makes the shell end after running the command instead of waiting for
			// more input.
			os.writeBytes("exit\n");
			os.flush();
			os.close();
		} catch (IOException e) {
			Log.d("yu", "======================"+e.toString()) ;
			e.printStackTrace();
		}
	}
	public static void memoryFlashClean(Context context) {
		Intent intent_memoryclean = new Intent();
		intent_memoryclean.setAction("com.intent.itemp.set.memoryclean");
		context.sendBroadcast(intent_memoryclean);
	}

	public static void switchHdmi_1(Context context) {
		Intent intent_hdmi1 = new Intent();
		intent_hdmi1.setAction("com.itemp.hdmi1_in");
		context.sendBroadcast(intent_hdmi1);
	}

	public static void switchHdmi_2(Context context) {
		Intent intent_hdmi2 = new Intent();
		intent_hdmi2.setAction("com.itemp.hdmi2_in");
		context.sendBroadcast(intent_hdmi2);
	}

	public static void controlSystemBarShow(Context context) {
		Intent intent_show = new Intent();
		intent_show.setAction("com.itemp.sysbar.show");
		context.sendBroadcast(intent_show);
	}

	public static void controlSystemBarHide(Context context) {
		Intent intent_hide = new Intent();
		intent_hide.setAction("com.itemp.sysbar.hide");
		context.sendBroadcast(intent_hide);
	}

	public static void controlWolEnable(Context context) {
		Intent intent_enable = new Intent();
		intent_enable.setAction("com.itemp.wol.enable");
		context.sendBroadcast(intent_enable);
	}

	public static void controlWolDisable(Context context) {
		Intent intent_disable = new Intent();
		intent_disable.setAction("com.itemp.wol.disable");
		context.sendBroadcast(intent_disable);
	}

	public static void controlStatusShowHide(Context context, boolean enable) {
		if (enable == true) {
			Intent intent_statusbarshow = new Intent();
			intent_statusbarshow.setAction("com.itemp.statusbar.show");
			context.sendBroadcast(intent_statusbarshow);
		} else {
			Intent intent_statusbarhide = new Intent();
			intent_statusbarhide.setAction("com.itemp.statusbar.hide");
			context.sendBroadcast(intent_statusbarhide);
		}
	}

	public static void controlSoundEnableDisable(Context context, boolean enable) {
		if (enable == true) {
			Intent intent_soundenable = new Intent();
			intent_soundenable.setAction("com.itemp.sound.enable");
			context.sendBroadcast(intent_soundenable);
		} else {
			Intent intent_sounddisable = new Intent();
			intent_sounddisable.setAction("com.itemp.sound.disable");
			context.sendBroadcast(intent_sounddisable);
		}
	}

	/**
	 * The brightness value is a string forwarded without any range check.
	 */
	public static void controlScreenBrightness(Context context, String value) {
		Intent intent = new Intent();
		intent.setAction("android.intent.item.brightness");
		intent.putExtra("value", value);
		context.sendBroadcast(intent);
	}

	/**
	 * All six GPIO set and direction methods use the same "value" key; only the action string
	 * tells the pin and the operation apart.
	 */
	public static void controlGpioA0Set(Context context, String value) {
		Intent intent_a0 = new Intent();
		intent_a0.setAction("android.intent.item.gpio.a0.set");
		intent_a0.putExtra("value", value);
		context.sendBroadcast(intent_a0);
	}

	public static void controlGpioA1Set(Context context, String value) {
		Intent intent_a1 = new Intent();
		intent_a1.setAction("android.intent.item.gpio.a1.set");
		intent_a1.putExtra("value", value);
		context.sendBroadcast(intent_a1);
	}

	public static void controlGpioA2Set(Context context, String value) {
		Intent intent_a2 = new Intent();
		intent_a2.setAction("android.intent.item.gpio.a2.set");
		intent_a2.putExtra("value", value);
		context.sendBroadcast(intent_a2);
	}

	/**
	 * Direction values are forwarded as strings without being checked against any allowed set.
	 */
	public static void controlGpioA0Direction(Context context, String value) {
		Intent intent_a0 = new Intent();
		intent_a0.setAction("android.intent.item.gpio.a0.direction");
		intent_a0.putExtra("value", value);
		context.sendBroadcast(intent_a0);
	}

	public static void controlGpioA1Direction(Context context, String value) {
		Intent intent_a1 = new Intent();
		intent_a1.setAction("android.intent.item.gpio.a1.direction");
		intent_a1.putExtra("value", value);
		context.sendBroadcast(intent_a1);
	}

	public static void controlGpioA2Direction(Context context, String value) {
		Intent intent_a2 = new Intent();
		intent_a2.setAction("android.intent.item.gpio.a2.direction");
		intent_a2.putExtra("value", value);
		context.sendBroadcast(intent_a2);
	}

	/**
	 * Returns the text before the first comma of the node line, e.g. "1,0,1" gives "1". A line
	 * without a comma, such as the default "1024" of read_file, is returned as it is.
	 */
	public static String read_gpioA0() {
		// read_file never returns null, so indexOf can be called without a null check.
		String value = read_file();
		if (value.indexOf(",") < 0) {
			return value;
		}
		return value.substring(0, value.indexOf(","));

	}

	/**
	 * Strips all punctuation and whitespace and takes the second remaining character, e.g. "1,0,1"
	 * becomes "101" and gives "0". This assumes each value is one character. A line without a
	 * comma, such as the default "1024" of read_file, is returned as it is.
	 */
	public static String read_gpioA1() {
		String value = read_file();
		if (value.indexOf(",") < 0) {
			return value;
		}
		// At least two characters must remain after stripping. Otherwise, for example with "1,"
		// which strips to "1", substring throws StringIndexOutOfBoundsException.
		return value.replaceAll("[\\p{Punct}\\p{Space}]+", "").substring(1, 2);
	}

	/**
	 * Same stripping and default as read_gpioA1, then takes the third character, e.g. "1,0,1"
	 * gives "1".
	 */
	public static String read_gpioA2() {
		String value = read_file();
		if (value.indexOf(",") < 0) {
			return value;
		}
		// At least three characters must remain after stripping, or substring throws
		// StringIndexOutOfBoundsException.
		return value.replaceAll("[\\p{Punct}\\p{Space}]+", "").substring(2, 3);
	}

	/**
	 * Returns only the first line of the node. If the file cannot be opened or read, or is empty,
	 * the default "1024" is returned.
	 */
	public static String read_file() {

		// All three read_gpio methods parse this one node, so each call opens and reads the file
		// again.
		final String path = "/sys/class/mynode_class/mynode_device/gpiovalue";
		// The default is returned when opening or reading fails, or when readLine gives null
		// because the file is empty.
		String data = "1024";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			if (line != null) {
				data = line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader stays null when the FileReader constructor throws, so close is only
			// attempted on a reader that was opened.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * The five address strings are forwarded without validation; an empty or null dns2 is sent as
	 * given.
	 */
	public static void setStaticIp(Context context,String ipAddr,String gateway,String netMask,String dns1,String dns2){
		final String SET_ADB_STATIC_IP = "com.itemp.adb.static.ip";
		Intent intent_static_ip = new Intent(SET_ADB_STATIC_IP);
		intent_static_ip.putExtra("ipAddr", ipAddr);
		intent_static_ip.putExtra("gateway", gateway);
		intent_static_ip.putExtra("netMask", netMask);
		intent_static_ip.putExtra("dns1", dns1);
		intent_static_ip.putExtra("dns2", dns2);
		context.sendBroadcast(intent_static_ip);
	}
	/**
	 * The value is sent under "static_dhcp" unchanged; which values select static or DHCP is not
	 * defined in this class.
	 */
	public static void switchStaticAndDhcp(Context context,String value){
		final String SET_STATIC_DHCP = "com.itemp.adb.switch.static.ip";
		Intent intent_static_dhcp = new Intent(SET_STATIC_DHCP);
		intent_static_dhcp.putExtra("static_dhcp", value);
		context.sendBroadcast(intent_static_dhcp);
	}

}
