/*
 * Exercises the static ItempApi calls against a Robolectric application and checks the broadcasts
 * it records: the action string, the extras and the order in which they were sent. The GPIO read
 * tests use Mockito to stub construction of FileReader and BufferedReader, so read_file sees a
 * chosen line or none at all. The screenshot test writes into a per-test temporary folder and
 * polls until the image bytes appear. Each test starts with an empty broadcast list, so positions
 * in sent() count from that test's first call.
 */
package com.example.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner supplies a real Application whose shadow keeps every broadcast sent
 * through it, so tests need no receiver of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ItempApiTest {

	/**
	 * TemporaryFolder makes a fresh root before each test and deletes it afterwards, so screenshot
	 * output never carries over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The cast to Application in sent() only works because this context is the Robolectric
	 * application itself.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns every broadcast sent since the test began, oldest first.
	 */
	private List<Intent> sent() {
		return shadowOf((Application) context).getBroadcastIntents();
	}

	private Intent last() {
		List<Intent> intents = sent();
		// If nothing was sent, size minus one is -1 and get throws, so call this only right after
		// an API call.
		return intents.get(intents.size() - 1);
	}

	/** Each call sends exactly one broadcast with its own action, in order. */
	private void assertActions(String... actions) {
		// The whole list is compared, so an extra or missing broadcast fails the test, not just a
		// wrong action.
		List<Intent> intents = sent();
		String[] got = new String[intents.size()];
		for (int i = 0; i < got.length; i++) {
			got[i] = intents.get(i).getAction();
		}
		assertArrayEquals(actions, got);
	}

	@Test
	public void powerAndClock() {
		ItempApi.rebootDevice(context);
		ItempApi.shutdownDevice(context);
		ItempApi.enableTimeSwitch(context);
		ItempApi.disableTimeSwitch(context);
		ItempApi.sleep(context);
		ItempApi.wakeup(context);
		assertActions("ads.android.setreboot.action", "ads.android.setpoweroff.action",
				"rk.android.rtc.catAll", "rk.android.rtc.closeAll",
				"rk.android.realsleepmode.action", "rk.android.wakeupmode.action");

		// Hour, minute and week are passed as strings and not parsed, and each extra is checked
		// under its exact key spelling, which differs between the off, on and reboot actions.
		ItempApi.setPowerOffTime(context, "22", "30", "1,2,3", true);
		Intent off = last();
		assertEquals("rk.android.turnofftime.action", off.getAction());
		assertEquals("22", off.getStringExtra("offHour"));
		assertEquals("30", off.getStringExtra("offMin"));
		assertEquals("1,2,3", off.getStringExtra("offWeek"));
		// The default of false means a missing extra fails this check instead of passing by
		// accident.
		assertTrue(off.getBooleanExtra("enable", false));

		ItempApi.setPowerOnTime(context, "7", "15", "4,5", false);
		Intent on = last();
		assertEquals("rk.android.turnontime.action", on.getAction());
		assertEquals("7", on.getStringExtra("turnonhour"));
		assertEquals("15", on.getStringExtra("turnonmin"));
		assertEquals("4,5", on.getStringExtra("onWeek"));
		// The default here is true for the same reason, because the expected value is false.
		assertFalse(on.getBooleanExtra("turnonenable", true));

		ItempApi.setReboot(context, "3", "5", true);
		Intent reboot = last();
		assertEquals("rk.android.reboottime.action", reboot.getAction());
		assertEquals("3", reboot.getStringExtra("rebootHour"));
		assertEquals("5", reboot.getStringExtra("rebootMin"));
		assertTrue(reboot.getBooleanExtra("rebootEnable", false));

		ItempApi.systemTime(context, "13", "45");
		Intent time = last();
		assertEquals("rk.android.setsystemtime.action", time.getAction());
		assertEquals("13", time.getStringExtra("hourOfDay"));
		assertEquals("45", time.getStringExtra("minute"));

		ItempApi.systemDate(context, "2026", "12", "16");
		Intent date = last();
		assertEquals("rk.android.setsystemdate.action", date.getAction());
		assertEquals("2026", date.getStringExtra("year"));
		assertEquals("12", date.getStringExtra("month"));
		assertEquals("16", date.getStringExtra("day"));
	}

	@Test
	public void screenAndSystem() {
		ItempApi.screenShot(context);
		ItempApi.screenRotation(context);
		ItempApi.autoLogCatch(context, true);
		ItempApi.autoLogCatch(context, false);
		ItempApi.cleanSystemAuto(context, true);
		ItempApi.cleanSystemAuto(context, false);
		ItempApi.memoryFlashClean(context);
		ItempApi.wtg(context);
		assertActions("rk.android.screenshot.ACTION", "rk.android.screenrotation.action",
				"com.itemp.catch.log.enable", "com.itemp.catch.log.disable",
				"com.itemp.clean.system.enable", "com.itemp.clean.system.disable",
				"com.intent.itemp.set.memoryclean", "com.intent.itemp.set.wtg");

		ItempApi.rotation(context, "90");
		// Both last() calls return the same intent, since nothing is broadcast between them.
		assertEquals("com.itemp.orierntion.changer", last().getAction());
		assertEquals("90", last().getStringExtra("orierntion"));

		ItempApi.controlScreenBrightness(context, "128");
		assertEquals("android.intent.item.brightness", last().getAction());
		assertEquals("128", last().getStringExtra("value"));
	}

	@Test
	public void barsSoundHdmiAndWol() {
		ItempApi.switchHdmi_1(context);
		ItempApi.switchHdmi_2(context);
		ItempApi.controlSystemBarShow(context);
		ItempApi.controlSystemBarHide(context);
		ItempApi.controlStatusShowHide(context, true);
		ItempApi.controlStatusShowHide(context, false);
		ItempApi.controlWolEnable(context);
		ItempApi.controlWolDisable(context);
		ItempApi.controlSoundEnableDisable(context, true);
		ItempApi.controlSoundEnableDisable(context, false);
		assertActions("com.itemp.hdmi1_in", "com.itemp.hdmi2_in",
				"com.itemp.sysbar.show", "com.itemp.sysbar.hide",
				"com.itemp.statusbar.show", "com.itemp.statusbar.hide",
				"com.itemp.wol.enable", "com.itemp.wol.disable",
				"com.itemp.sound.enable", "com.itemp.sound.disable");
	}

	@Test
	public void installListJoinsPackagesWithMode() {
		// The packages are joined with a ';' after each one, so {"a.b", "c.d"} becomes "a.b;c.d;"
		// including the trailing separator. WHITELIST_MODE is expected to arrive as the int 1, and
		// the default of -1 shows when it is absent.
		ItempApi.intallBlock(context, new String[] {"a.b", "c.d"}, ItempApi.WHITELIST_MODE);
		Intent intent = last();
		assertEquals("rk.android.setinstallpackage.action", intent.getAction());
		Bundle bundle = intent.getBundleExtra("intallBlock");
		assertEquals("a.b;c.d;", bundle.getString("intallBlockPackages"));
		assertEquals(1, bundle.getInt("intallBlockMode", -1));
	}

	@Test
	public void installListWithoutPackagesSendsNoBundle() {
		// An empty array and a null array are both expected to send the action with no bundle at
		// all.
		ItempApi.intallBlock(context, new String[0], ItempApi.BLACKLIST_MODE);
		ItempApi.intallBlock(context, null, ItempApi.BLACKLIST_MODE);
		assertActions("rk.android.setinstallpackage.action", "rk.android.setinstallpackage.action");
		// getExtras returning null proves that no bundle was attached.
		for (Intent intent : sent()) {
			assertNull(intent.getExtras());
		}
	}

	@Test
	public void gpioSetAndDirection() {
		ItempApi.controlGpioA0Set(context, "1");
		ItempApi.controlGpioA1Set(context, "0");
		ItempApi.controlGpioA2Set(context, "1");
		ItempApi.controlGpioA0Direction(context, "out");
		ItempApi.controlGpioA1Direction(context, "in");
		ItempApi.controlGpioA2Direction(context, "out");
		assertActions("android.intent.item.gpio.a0.set", "android.intent.item.gpio.a1.set",
				"android.intent.item.gpio.a2.set", "android.intent.item.gpio.a0.direction",
				"android.intent.item.gpio.a1.direction", "android.intent.item.gpio.a2.direction");
		// The values are listed in call order, and each call is expected to carry its value under
		// the key "value".
		String[] values = {"1", "0", "1", "out", "in", "out"};
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], sent().get(i).getStringExtra("value"));
		}
	}

	@Test
	public void gpioReadsSplitTheNodeLine() {
		// Every FileReader and BufferedReader built inside this try is a mock, so no real file is
		// opened, and readLine is stubbed to return "1,0,1". The real constructors come back when
		// the try closes.
		try (MockedConstruction<FileReader> file = mockConstruction(FileReader.class);
				MockedConstruction<BufferedReader> reader = mockConstruction(BufferedReader.class,
						(mock, ctx) -> when(mock.readLine()).thenReturn("1,0,1"))) {
			assertEquals("1,0,1", ItempApi.read_file());
			// Each read_gpio call reads the line again and takes its own field of the comma split.
			// In "1,0,1" the first and third fields are "1" and the second is "0".
			assertEquals("1", ItempApi.read_gpioA0());
			assertEquals("0", ItempApi.read_gpioA1());
			assertEquals("1", ItempApi.read_gpioA2());
		}
	}

	@Test
	public void gpioReadWithoutNodeGivesDefault() {
		// Without any stubbing the read goes to the real file system, and the test expects the
		// fallback "1024" both from read_file and from each GPIO read.
		assertEquals("1024", ItempApi.read_file());
		assertEquals("1024", ItempApi.read_gpioA0());
	}

	@Test
	public void gpioReadOfEmptyNodeGivesDefault() {
		try (MockedConstruction<FileReader> file = mockConstruction(FileReader.class);
				MockedConstruction<BufferedReader> reader = mockConstruction(BufferedReader.class)) {
			assertEquals("1024", ItempApi.read_file());
			assertEquals("1024", ItempApi.read_gpioA0());
		}
	}

	@Test
	public void network() {
		// The arguments map in order to ipAddr, gateway, netMask, dns1 and dns2.
		ItempApi.setStaticIp(context, "10.0.0.5", "10.0.0.1", "255.255.255.0", "10.0.0.2", "10.0.0.3");
		Intent ip = last();
		assertEquals("com.itemp.adb.static.ip", ip.getAction());
		assertEquals("10.0.0.5", ip.getStringExtra("ipAddr"));
		assertEquals("10.0.0.1", ip.getStringExtra("gateway"));
		assertEquals("255.255.255.0", ip.getStringExtra("netMask"));
		assertEquals("10.0.0.2", ip.getStringExtra("dns1"));
		assertEquals("10.0.0.3", ip.getStringExtra("dns2"));

		ItempApi.switchStaticAndDhcp(context, "dhcp");
		assertEquals("com.itemp.adb.switch.static.ip", last().getAction());
		assertEquals("dhcp", last().getStringExtra("static_dhcp"));
	}

	@Test
	public void screenShotForYourPathMakesFolderAndFile() throws Exception {
		// The folder name contains a space and a nested subfolder that does not exist yet, so the
		// call must create any missing parent directories.
		File folder = new File(tmp.getRoot(), "new shots/day");
		// The apostrophe in the file name checks that the name reaches the disk unchanged.
		ItempApi.screenShotForYourPath(folder.getPath(), "it's.png");
		assertTrue(folder.isDirectory());
		File png = new File(folder, "it's.png");
		byte[] head = {(byte) 0x89, 'P', 'N', 'G'};
		// The image is not written immediately, so this polls up to 50 times 100 ms, about 5
		// seconds, until at least the four header bytes exist.
		for (int i = 0; i < 50 && png.length() < head.length; i++) {
			Thread.sleep(100);
		}
		// Only the first four bytes of the PNG signature are compared, so the image content does
		// not matter. If the file never appears, readAllBytes throws and the test fails.
		assertArrayEquals(head, Arrays.copyOf(Files.readAllBytes(png.toPath()), head.length));
	}
}
