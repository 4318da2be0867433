/*
 * Holds the game's shared state in static fields and keeps part of it in a private
 * SharedPreferences store named GameCanvas. canvasCreate creates the Sound and opens the store, so
 * it must run before hideNotify or save引导金币. Only MoneyNumber and each slot of poolNumber and
 * yindaoIndexAll persist, under the name plus the index, for example poolNumber3.
 */
package com.branovex.zwzjsw;

import Tray.Jane.Object.Fruit;
import Tray.Jane.Object.Money;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Arrays;
import java.util.Vector;

public class GameCanvas extends View{
	public static int test=0, secState=-1, gameState=0, boxId=-1, fruitId=0, handx=0, handy=0;
	public static int MoneyNumber=0, ZuanNumber=0;// 金币, 钻石
	public static boolean isPhone=false, is无尽=false, is开始游戏=false;
	public static int[] gamekey={-1,-1};
	public static int[] yindaoIndexAll=new int[10];// 引导步骤
	public static int[] poolNumber=new int[8];// 道具数量
	public static int[] fruitLevel=new int[10];
	public static boolean[] isHitGround=new boolean[10];
	public static int[][] gameData=new int[1][3];
	public static Vector<Money> vMoney=new Vector<Money>();
	public static Vector<Fruit> vFruit=new Vector<Fruit>();
	public static Vector<Object> vBattery=new Vector<Object>();
	public static Sound sound=null;
	static SharedPreferences data=null;

	public GameCanvas(Context context) {
		super(context);
	}

	public void canvasCreate() {
		sound=new Sound();
		// Each read uses the current value as its default, so on a first run the initializers
		// stand, for example every poolNumber slot at 0.
		data=getContext().getSharedPreferences("GameCanvas", Context.MODE_PRIVATE);
		MoneyNumber=data.getInt("MoneyNumber", MoneyNumber);
		for(int i=0;i<poolNumber.length;i++){
			poolNumber[i]=data.getInt("poolNumber"+i, poolNumber[i]);
		}
		for(int i=0;i<yindaoIndexAll.length;i++){
			yindaoIndexAll[i]=data.getInt("yindaoIndexAll"+i, yindaoIndexAll[i]);
		}
	}

	/**
	 * Pauses each registered sound; sound is null until canvasCreate has run.
	 */
	public void hideNotify() {
		for(int id:sound.players.keySet()){
			sound.paused(id);
		}
	}

	public static void setGameState(int state) {
		gameState=state;
	}

	/**
	 * Empties the fruit and money lists and zeroes every row of gameData; counters and persisted
	 * values are left as they are.
	 */
	public static void initData() {
		vFruit.removeAllElements();
		vMoney.removeAllElements();
		for(int[] d:gameData){
			Arrays.fill(d, 0);
		}
	}

	/**
	 * Writes the same keys canvasCreate reads, in one commit, so the next canvasCreate restores
	 * them.
	 */
	public static void save引导金币() {
		SharedPreferences.Editor ed=data.edit();
		ed.putInt("MoneyNumber", MoneyNumber);
		for(int i=0;i<poolNumber.length;i++){
			ed.putInt("poolNumber"+i, poolNumber[i]);
		}
		for(int i=0;i<yindaoIndexAll.length;i++){
			ed.putInt("yindaoIndexAll"+i, yindaoIndexAll[i]);
		}
		ed.commit();
	}
}
