/*
 * Robolectric tests that launch MainActivity from the package's launcher intent and check its
 * window, toasts, purchase outcomes, rewards, persistence and analytics. The game keeps its state
 * in static fields, so reset clears a few of them and each test sets the others it depends on. pay
 * primes the billing class's private next field, sets the SDK index, posts the payment message and
 * idles the main looper before the caller asserts. Analytics calls are read back as log lines
 * under the UMGameAgent tag.
 */
package com.branovex.zwzjsw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Tray.Jane.Object.Fruit;
import Tray.Jane.Object.Money;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgamePay;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Tests that depend on other statics, such as MoneyNumber or poolNumber, assign them
	 * themselves.
	 */
	@Before
	public void reset() {
		MainActivity.gamecanvas=null;// static: it would outlive the test
		MainActivity.is游戏中=false;
		GameCanvas.test=0;
		GameCanvas.gameState=0;
	}

	/**
	 * Checks that the launcher intent names MainActivity, then drives the activity through setup
	 * so it is created, resumed and visible.
	 */
	static ActivityController<MainActivity> start() {
		Intent launch=RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.branovex.zwzjsw");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	/** What the billing stand-in answers next: only a test sets it. */
	static void pay(int sdk, String answer) throws Exception {
		// next is private, so reflection sets it; the next pay call reads it and clears it, making
		// each answer good for one purchase.
		Field next=EgamePay.class.getDeclaredField("next");
		next.setAccessible(true);
		next.set(null, answer);
		// SDK picks the item; in these tests 0 shows as tools1, 1 as tools17 and 3 as tools4 in
		// the toasts.
		MainActivity.SDK=sdk;
		MainActivity.setGameMessage(MainActivity.付费);
		// Idling lets the posted message and the purchase result run before the caller's asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registers a player under id, marked started through its shadow, so the caller can later
	 * check that it was paused.
	 */
	static MediaPlayer playing(int id) {
		MediaPlayer mp=new MediaPlayer();
		shadowOf(mp).setState(ShadowMediaPlayer.State.STARTED);
		GameCanvas.sound.players.put(id, mp);
		return mp;
	}

	static List<String> analytics() {
		List<String> lines=new ArrayList<String>();
		for(ShadowLog.LogItem item:ShadowLog.getLogsForTag("UMGameAgent")){
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void start_fromLauncher_isFullScreenWithTheCanvas() {
		ActivityController<MainActivity> c=start();
		MainActivity a=c.get();
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags=a.getWindow().getAttributes().flags;
		assertTrue((flags&WindowManager.LayoutParams.FLAG_FULLSCREEN)!=0);
		assertTrue((flags&WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)!=0);
		assertSame(MainActivity.gamecanvas, ((ViewGroup)a.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(a, MainActivity.mygact);
		DisplayMetrics dm=new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		assertEquals(dm.widthPixels, MainActivity.actWidth);
		assertEquals(dm.heightPixels, MainActivity.actHeight);
		assertTrue(analytics().contains("init com.branovex.zwzjsw"));

		// rotated: the new activity shows a canvas of its own
		a=c.recreate().get();
		assertSame(MainActivity.gamecanvas, ((ViewGroup)a.findViewById(android.R.id.content)).getChildAt(0));
		// Its context being the new activity shows the canvas was built again rather than kept
		// from the old one.
		assertSame(a, MainActivity.gamecanvas.getContext());
	}

	@Test
	public void notices_showTheirOwnText() {
		start();
		MainActivity.setGameMessage(MainActivity.道具不足);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("道具不足,商店走起...", ShadowToast.getTextOfLatestToast());
		MainActivity.setGameMessage(MainActivity.金币钻石不足);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" 货币不足  ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchase_unpaidOrCancelled_reverts() throws Exception {
		start();
		GameCanvas.gamekey[0]=GameCanvas.gamekey[1]=7;
		GameCanvas.isPhone=true;
		// A null answer fails with NOT_PAID, the path that must undo the pending keys, the alias
		// and the phone flag.
		pay(3, null);
		assertEquals("道具(tools4)支付失败:" + EgamePay.NOT_PAID, ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new int[]{-1,-1}, GameCanvas.gamekey);
		assertNull(MainActivity.payAlias);
		assertFalse(GameCanvas.isPhone);

		MainActivity.is游戏中=true;
		GameCanvas.gamekey[0]=7;
		pay(1, "cancel");
		assertEquals("道具(tools17)支付取消", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.is游戏中);
		assertEquals(-1, GameCanvas.gamekey[0]);
	}

	@Test
	public void reverts_tutorialPack() throws Exception {
		start();
		// At tutorial step 47, an unpaid SDK 0 purchase is expected to move test to 48 and
		// secState to 16.
		GameCanvas.test=47;
		pay(0, null);
		assertEquals(48, GameCanvas.test);
		assertEquals(16, GameCanvas.secState);

		GameCanvas.setGameState(2);
		MediaPlayer music=playing(37);
		pay(0, null);
		assertEquals(1, GameCanvas.gameState);
		assertEquals(1, GameCanvas.yindaoIndexAll[3]);
		assertFalse(music.isPlaying());
	}

	@Test
	public void rewards_tutorialPack_savedAndReadBackOnNextStart() throws Exception {
		start();
		GameCanvas.MoneyNumber=100;
		GameCanvas.poolNumber=new int[]{0,1,2,3,4,5,0,0};
		GameCanvas.vMoney.removeAllElements();
		for(int id:new int[]{3,1,3}){
			Money m=new Money();
			m.id=id;
			GameCanvas.vMoney.addElement(m);
		}
		pay(0, "paid");
		assertEquals("道具(tools1)支付成功", ShadowToast.getTextOfLatestToast());
		// Paid SDK 0 takes coins from 100 to 5100 and adds one to each of the first five pool
		// slots, leaving slot 5 at 5.
		assertEquals(5100, GameCanvas.MoneyNumber);
		assertArrayEquals(new int[]{1,2,3,4,5,5,0,0}, GameCanvas.poolNumber);
		// Of the Money ids 3, 1, 3, only the entry with id 1 remains.
		assertEquals(1, GameCanvas.vMoney.size());
		assertEquals(1, GameCanvas.vMoney.get(0).id);
		assertEquals(49, GameCanvas.test);

		// With the statics and the canvas cleared before the second start, the asserts below can
		// only pass if the values come back from preferences.
		GameCanvas.MoneyNumber=0;
		GameCanvas.poolNumber=new int[8];
		GameCanvas.yindaoIndexAll=new int[10];
		MainActivity.gamecanvas=null;
		start();
		assertEquals(5100, GameCanvas.MoneyNumber);
		assertArrayEquals(new int[]{1,2,3,4,5,5,0,0}, GameCanvas.poolNumber);
		assertEquals(2, GameCanvas.yindaoIndexAll[3]);
	}

	@Test
	public void rewards_giftPacks_cappedWithBoxBonus() throws Exception {
		start();
		GameCanvas.ZuanNumber=9950;
		GameCanvas.poolNumber=new int[]{98,98,98,0,0,0,0,0};
		GameCanvas.boxId=1;
		pay(2, "paid");
		// 9950 plus the pack's diamonds is expected to stop at 9999.
		assertEquals(9999, GameCanvas.ZuanNumber);
		// Items 0 to 2 stop at 99 from 98, and boxId 1 is expected to add 2 to slot 5 and then
		// reset boxId to -1.
		assertArrayEquals(new int[]{99,99,99,0,0,2,0,0}, GameCanvas.poolNumber);
		assertEquals(-1, GameCanvas.boxId);
		assertTrue(analytics().contains("onEvent gift_10"));

		// 游戏中 box 0 already held: 30 diamonds instead
		MainActivity.is游戏中=true;
		GameCanvas.ZuanNumber=0;
		GameCanvas.poolNumber[7]=2;
		GameCanvas.boxId=0;
		pay(1, "paid");
		assertEquals(150, GameCanvas.ZuanNumber);
		assertEquals(1, GameCanvas.yindaoIndexAll[8]);
		assertFalse(MainActivity.is游戏中);

		// A boxId outside the usual range still lets SDK 3 give 12 of item 4.
		GameCanvas.boxId=4321;
		GameCanvas.poolNumber[4]=0;
		pay(3, "paid");
		assertEquals(12, GameCanvas.poolNumber[4]);
	}

	@Test
	public void rewards_diamondsFruitAndEndlessMode() throws Exception {
		start();
		GameCanvas.ZuanNumber=0;
		pay(5, "paid");
		assertEquals(65, GameCanvas.ZuanNumber);

		GameCanvas.fruitLevel[9]=0;
		pay(14, "paid");
		assertEquals(5, GameCanvas.fruitLevel[9]);
		assertTrue(analytics().contains("onEvent maxlv_10"));

		// One fruit and one battery are seeded so the test can show that endless mode rebuilds the
		// fruits to ten and empties the batteries.
		GameCanvas.vFruit.addElement(new Fruit(0,0,0,0,0,0,0,false));
		GameCanvas.vBattery.addElement("battery");
		pay(16, "paid");
		assertEquals(5, GameCanvas.gameState);
		assertEquals(10, GameCanvas.vFruit.size());
		assertEquals(3, GameCanvas.vFruit.get(9).state);
		assertTrue(GameCanvas.vBattery.isEmpty());
		assertTrue(GameCanvas.is无尽);
		assertTrue(GameCanvas.is开始游戏);
	}

	@Test
	public void pauseAndResume_reachAnalyticsAndSounds() {
		ActivityController<MainActivity> c=start();
		MediaPlayer music=playing(5);
		// Clearing the log first puts the pause entry at index 0 and the resume entry at index 1.
		ShadowLog.clear();
		c.pause();
		assertFalse(music.isPlaying());
		assertEquals("onPause MainActivity", analytics().get(0));
		c.resume();
		assertEquals("onResume MainActivity", analytics().get(1));
	}
}
