/*
 * Runs the game's single screen: onCreate sets up a full-screen, always-on window, reuses or
 * builds the shared GameCanvas as the content view, and creates the toasts. Game code posts
 * numeric codes through setGameMessage to the static handler, which either shows the matching
 * toast or, for the pay code, maps the static SDK selector to a payment alias and starts EgamePay.
 * The pay listener then calls yes付费成功 on success or over付费失败 on failure or cancel, and both switch
 * on that same SDK value to change GameCanvas's static fields. SDK must therefore be set before
 * the pay message is posted and must stay unchanged until the callback arrives.
 */
package com.branovex.zwzjsw;

import Tray.Jane.Object.Fruit;
import Tray.Jane.Object.Money;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.umeng.analytics.game.UMGameAgent;
import com.wt.test.MyBitmap;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener{
	/**
	 * Message codes 100–109 read by handler: 付费 starts a payment and each of the others shows its
	 * own prepared toast.
	 */
	public static final int 道具不足 = 100;
	public static final int 没有怪 = 101;
	public static final int 苹果不需要 = 102;
	public static final int 水果已经超载 = 103;
	public static final int 关卡没有开启 = 104;
	public static final int 金币钻石不足 = 105;
	public static final int 持有量达到上限 = 106;
	public static final int 水果用完咯 = 107;
	public static final int 关卡开启 = 108;
	public static final int 付费 = 109;

	/**
	 * Set to the running activity in onCreate; the handler and pay callbacks use it as their
	 * Context.
	 */
	public static Activity mygact=null;
	public static int actWidth=0, actHeight=0;

	/**
	 * One selector drives three switches: the alias chosen in handler, the grant in yes付费成功 and
	 * the rollback in over付费失败. A value outside 0–16 leaves payAlias as it was and changes nothing
	 * on callback.
	 */
	public static int SDK=-1;// 支付代码判断； 0 - 3 道具购买 4 - 6 钻石购买  7 - 14 激活关卡  15 - 16 一次性购买
	/**
	 * These stay null until onCreate builds them, and the handler calls show() on them directly.
	 */
	public static Toast toast道具不足=null;
	public static Toast toast没有怪=null;
	public static Toast toast苹果不需要=null;
	public static Toast toast水果已经超载=null;
	public static Toast toast关卡没有开启=null;
	public static Toast toast金币钻石不足=null;
	public static Toast toast持有量达到上限=null;
	public static Toast toast水果用完咯=null;
	public static Toast toast关卡开启=null;
	/**
	 * Chooses which bundle SDK case 1 grants; it is cleared after a case-1 success inside the game
	 * or any case-1 failure.
	 */
	public static boolean is游戏中=false;
	
	/**
	 * Static so it outlives one activity instance; onCreate replaces it only when its Context is a
	 * different activity.
	 */
	public static GameCanvas gamecanvas=null;
	/**
	 * Holds the alias only while a payment is pending; every listener callback sets it back to
	 * null.
	 */
	public static String payAlias=null;
	
	@Override
	public void onClick(View v) {
	
		
	}
	
	/**
	 * Android needs requestWindowFeature before any content is set, so onCreate calls this before
	 * goGame calls setContentView.
	 */
	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Display dis = getWindowManager().getDefaultDisplay();
		actWidth = dis.getWidth();
		actHeight = dis.getHeight();
	}
	
	Random randomMy;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UMGameAgent.init(this);
		
		randomMy=new Random();
        setFullScreen();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        mygact=this;
        MyBitmap.initContext(this, 480, 854);
		// Rebuilding only on a context mismatch keeps game state held by the canvas when the same
		// activity is created again.
		if(gamecanvas==null||gamecanvas.getContext()!=this){
			gamecanvas=new GameCanvas(this);
		}		
		goGame();
		
		toast道具不足=Toast.makeText(this, "道具不足,商店走起...",Toast.LENGTH_SHORT);
		toast没有怪=Toast.makeText(this, "没有目标的消费,就是在浪费...",Toast.LENGTH_SHORT);
		toast苹果不需要=Toast.makeText(this, "带那么多一样的水果干毛线...",Toast.LENGTH_SHORT);
		toast水果已经超载=Toast.makeText(this, "当前水果已经超载...",Toast.LENGTH_SHORT);
		toast关卡没有开启=Toast.makeText(this, "不可以跳级尝试当前关卡",Toast.LENGTH_SHORT);
		toast金币钻石不足=Toast.makeText(this, " 货币不足  ",Toast.LENGTH_SHORT);
		toast持有量达到上限=Toast.makeText(this, "持有量达到上限",Toast.LENGTH_SHORT);
		toast水果用完咯=Toast.makeText(this, "水果用完咯,快去商店购买吧",Toast.LENGTH_SHORT);
		toast关卡开启=Toast.makeText(this, "先去激活正版游戏吧...",Toast.LENGTH_SHORT);
	}
	
	/**
	 * canvasCreate runs before the canvas becomes the content view.
	 */
	public void goGame() {
		gamecanvas.canvasCreate();
		setContentView(gamecanvas);
	}
	
    @Override
    public void onResume(){
        super.onResume();
        UMGameAgent.onResume(this);
    }
    
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        gamecanvas.hideNotify();
    }
    
    /**
     * Undoes the UI state a purchase set up. Case 0 depends on the guide step: at test 47 it jumps
     * secState to 16 and moves on to step 48; otherwise it goes back to game state 1, marks guide
     * flag 3 as 1 and pauses a fixed list of sound ids. Cases 1–3 only clear the two gamekey
     * slots, and case 1 also leaves the in-game flag. SDK 4–16 roll back nothing.
     */
    public static void over付费失败(){
    	switch(SDK){
		case 0://购买道具
			if(GameCanvas.test==47){
				GameCanvas.secState=16;
				GameCanvas.gamekey[0]=-1;
				GameCanvas.gamekey[1]=-1;
				GameCanvas.test=48;
			}
			else{
				GameCanvas.secState=-1;
				GameCanvas.yindaoIndexAll[3]=1;
				GameCanvas.setGameState(1);
				GameCanvas.sound.paused(0);
				GameCanvas.sound.paused(1);
				GameCanvas.sound.paused(2);
				GameCanvas.sound.paused(3);
				GameCanvas.sound.paused(4);
				GameCanvas.sound.paused(5);
				GameCanvas.sound.paused(37);
				GameCanvas.sound.paused(38);
				GameCanvas.sound.paused(40);
				GameCanvas.sound.paused(43);
			}
			break;
		case 1:
			GameCanvas.gamekey[0]=-1;
			GameCanvas.gamekey[1]=-1;
			is游戏中=false;
			break;
		case 2:
			GameCanvas.gamekey[0]=-1;
			GameCanvas.gamekey[1]=-1;
			break;
		case 3:
			GameCanvas.gamekey[0]=-1;
			GameCanvas.gamekey[1]=-1;
			break;
		}
    }
    
    /**
     * Hands work to handler, which runs handleMessage on the Looper thread it was created on, so
     * toasts and payments are started from there.
     */
    public static void setGameMessage(int message) {
		Message mes = new Message();
		mes.what = message;
		handler.sendMessage(mes);
	}
    
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 道具不足:
				toast道具不足.show();
				break;
			case 没有怪:
				toast没有怪.show();
				break;
			case 苹果不需要:
				toast苹果不需要.show();
				break;
			case 水果已经超载:
				toast水果已经超载.show();
				break;
			case 关卡没有开启:
				toast关卡没有开启.show();
				break;
			case 金币钻石不足:
				toast金币钻石不足.show();
				break;
			case 持有量达到上限:
				toast持有量达到上限.show();
				break;
			case 水果用完咯:
				toast水果用完咯.show();
				break;
			case 关卡开启:
				toast关卡开启.show();
				break;
			case 付费:
				// Alias order does not follow SDK order, e.g. SDK 10 maps to "tools2" and SDK 16
				// to "tools11".
				switch (SDK) {
				case 0:
					payAlias="tools1";
					break;
				case 1:
					payAlias="tools17";
					break;
				case 2:
					payAlias="tools3";
					break;
				case 3:
					payAlias="tools4";
					break;
				case 4:
					payAlias="tools5";
					break;
				case 5:
					payAlias="tools6";
					break;
				case 6:
					payAlias="tools7";
					break;
				case 7:
					payAlias="tools8";
					break;
				case 8:
					payAlias="tools9";
					break;
				case 9:
					payAlias="tools10";
					break;
				case 10:
					payAlias="tools2";
					break;
				case 11:
					payAlias="tools16";
					break;
				case 12:
					payAlias="tools15";
					break;
				case 13:
					payAlias="tools14";
					break;
				case 14:
					payAlias="tools13";
					break;
				case 15:
					payAlias="tools12";
					break;
				case 16:
					payAlias="tools11";
					break;
				}
				
				// Each of the three callbacks clears payAlias, resets GameCanvas.isPhone and shows
				// a long toast naming the alias.
				EgamePay.pay(mygact, payAlias, new EgamePayListener() {
					@Override
					public void paySuccess(String alias) {
						payAlias=null;
						yes付费成功();
						GameCanvas.isPhone=false;
						Toast.makeText(mygact, "道具(" + alias + ")支付成功",
								Toast.LENGTH_LONG).show();
						
					}

					@Override
					public void payFailed(String alias, int errorInt) {
						payAlias=null;
						over付费失败();
						GameCanvas.isPhone=false;
						Toast.makeText(mygact,
								"道具(" + alias + ")支付失败:" + errorInt, Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void payCancel(String alias) {
						payAlias=null;
						over付费失败();
						GameCanvas.isPhone=false;
						Toast.makeText(mygact, "道具(" + alias + ")支付取消",
								Toast.LENGTH_LONG).show();
					}
				});
				break;
			}
		}
	};
	
	/**
	 * Grants what the SDK selector bought. Paid cases also report an analytics event name and
	 * amount, and diamonds are capped at 9999 and pool items at 99.
	 */
	public static void yes付费成功(){
		switch(SDK){
		case 0:
			GameCanvas.yindaoIndexAll[3]=2;
			GameCanvas.secState=-1;
			// The guide purchase grants 5000 coins, one of each of pool items 0–4, and moves the
			// guide to step 49.
			GameCanvas.MoneyNumber+=5000;
			GameCanvas.poolNumber[0]++;
			GameCanvas.poolNumber[1]++;
			GameCanvas.poolNumber[2]++;
			GameCanvas.poolNumber[3]++;
			GameCanvas.poolNumber[4]++;
			GameCanvas.test=49;
			if(GameCanvas.gameState==5){
				GameCanvas.gameData[0][2]=0;
			}
			Money mm;
			int size=GameCanvas.vMoney.size();
			// 移除 id 为 3 的金币
			for(int i=size-1;i>=0;i--){
				mm=GameCanvas.vMoney.elementAt(i);
				if(mm.id==3){
					GameCanvas.vMoney.removeElement(mm);
				}
			}
			GameCanvas.save引导金币();
			break;
		case 1:
			UMGameAgent.onEvent(mygact, "gift_5");
			UMGameAgent.pay(5,5, 7);
			// The bundle bought during play is larger: 120 diamonds and 5 of items 1 and 0,
			// against 60 diamonds, 2 and 1 outside play.
			if(is游戏中){
				GameCanvas.yindaoIndexAll[8]=1;
				GameCanvas.ZuanNumber+=120;
				// Example: 9950 + 120 = 10070 is cut back to 9999.
				if(GameCanvas.ZuanNumber>=9999){
					GameCanvas.ZuanNumber=9999;
				}
				GameCanvas.poolNumber[1]+=5;//火车头
				if(GameCanvas.poolNumber[1]>=99){
					GameCanvas.poolNumber[1]=99;
				}
				GameCanvas.poolNumber[0]+=5;//小手
				if(GameCanvas.poolNumber[0]>=99){
					GameCanvas.poolNumber[0]=99;
				}
				GameCanvas.poolNumber[2]+=0;//橡皮擦
				if(GameCanvas.poolNumber[2]>=99){
					GameCanvas.poolNumber[2]=99;
				}
				GameCanvas.secState=-1;
				// Box 0 gives two of item 7 if none are held, otherwise 30 diamonds; this comes
				// after the cap, so 9999 + 30 gives 10029.
				if(GameCanvas.boxId==0){
					if(GameCanvas.poolNumber[7]==0){
						GameCanvas.poolNumber[7]=2;
					}
					else{
						GameCanvas.ZuanNumber+=30;
					}
				}
				GameCanvas.boxId=-1;
				GameCanvas.gamekey[0]=-1;
				GameCanvas.gamekey[1]=-1;
				GameCanvas.secState=-1;
				
				is游戏中=false;
			}
			else{
				GameCanvas.secState=-1;
				GameCanvas.ZuanNumber+=60;
				if(GameCanvas.ZuanNumber>=9999){
					GameCanvas.ZuanNumber=9999;
				}
				GameCanvas.poolNumber[1]+=2;//火车头
				if(GameCanvas.poolNumber[1]>=99){
					GameCanvas.poolNumber[1]=99;
				}
				GameCanvas.poolNumber[0]+=1;//小手
				if(GameCanvas.poolNumber[0]>=99){
					GameCanvas.poolNumber[0]=99;
				}
				GameCanvas.poolNumber[2]+=0;//橡皮擦
				if(GameCanvas.poolNumber[2]>=99){
					GameCanvas.poolNumber[2]=99;
				}
				GameCanvas.secState=-1;
				if(GameCanvas.boxId==0){
					if(GameCanvas.poolNumber[7]==0){
						GameCanvas.poolNumber[7]=2;
					}
					else{
						GameCanvas.ZuanNumber+=30;
					}
				}
				GameCanvas.boxId=-1;
				GameCanvas.gamekey[0]=-1;
				GameCanvas.gamekey[1]=-1;
			}
			break;
		case 2:
			UMGameAgent.onEvent(mygact, "gift_10");
			UMGameAgent.pay(10, 10, 7);
			GameCanvas.ZuanNumber+=130;
			if(GameCanvas.ZuanNumber>=9999){
				GameCanvas.ZuanNumber=9999;
			}
			GameCanvas.poolNumber[1]+=5;//火车头
			if(GameCanvas.poolNumber[1]>=99){
				GameCanvas.poolNumber[1]=99;
			}
			GameCanvas.poolNumber[0]+=2;//小手
			if(GameCanvas.poolNumber[0]>=99){
				GameCanvas.poolNumber[0]=99;
			}
			GameCanvas.poolNumber[2]+=2;//橡皮擦
			if(GameCanvas.poolNumber[2]>=99){
				GameCanvas.poolNumber[2]=99;
			}
			GameCanvas.secState=-1;
			// Box 1 in this tier gives two of item 5 if none are held, otherwise 65 diamonds.
			if(GameCanvas.boxId==1){
				if(GameCanvas.poolNumber[5]==0){
					GameCanvas.poolNumber[5]=2;
				}
				else{
					GameCanvas.ZuanNumber+=65;
				}
			}
			GameCanvas.boxId=-1;
			GameCanvas.gamekey[0]=-1;
			GameCanvas.gamekey[1]=-1;
			break;
		case 3:
			UMGameAgent.onEvent(mygact, "gift_15");
			UMGameAgent.pay(15, 15, 7);
			GameCanvas.ZuanNumber+=200;
			if(GameCanvas.ZuanNumber>=9999){
				GameCanvas.ZuanNumber=9999;
			}
			GameCanvas.poolNumber[1]+=5;//火车头
			if(GameCanvas.poolNumber[1]>=99){
				GameCanvas.poolNumber[1]=99;
			}
			GameCanvas.poolNumber[0]+=0;//小手
			if(GameCanvas.poolNumber[0]>=99){
				GameCanvas.poolNumber[0]=99;
			}
			GameCanvas.poolNumber[2]+=2;//橡皮擦
			if(GameCanvas.poolNumber[2]>=99){
				GameCanvas.poolNumber[2]=99;
			}
			GameCanvas.poolNumber[4]+=2;
			if(GameCanvas.poolNumber[4]>=99){
				GameCanvas.poolNumber[4]=99;
			}
			GameCanvas.secState=-1;
			// Box 2 gives two of item 6 when none are held, otherwise 100 diamonds; boxes 1234 and
			// 4321 instead add 10 more of item 4, capped at 99.
			if(GameCanvas.boxId==2){
				if(GameCanvas.poolNumber[6]==0){
					GameCanvas.poolNumber[6]=2;//幸运星
				}
				else{
					GameCanvas.ZuanNumber+=100;
				}
			}
			else if(GameCanvas.boxId==1234||GameCanvas.boxId==4321){
				GameCanvas.poolNumber[4]+=10;
				if(GameCanvas.poolNumber[4]>=99){
					GameCanvas.poolNumber[4]=99;
				}
			}
			GameCanvas.boxId=-1;
			GameCanvas.gamekey[0]=-1;
			GameCanvas.gamekey[1]=-1;
			
			// Sets guide flag 9 only when the purchase happens in game state 1.
			if(GameCanvas.gameState==1){
				GameCanvas.yindaoIndexAll[9]=1;
			}
			break;
		// Cases 4–6 are plain diamond packs of 20, 65 and 150, each capped at 9999.
		case 4:
			UMGameAgent.onEvent(mygact, "diamond_2");
			UMGameAgent.pay(2, 2, 7);
			GameCanvas.ZuanNumber+=20;
			if(GameCanvas.ZuanNumber>=9999){
				GameCanvas.ZuanNumber=9999;
			}
			break;
		case 5:
			UMGameAgent.onEvent(mygact, "diamond_5");
			UMGameAgent.pay(5, 5, 7);
			GameCanvas.ZuanNumber+=65;
			if(GameCanvas.ZuanNumber>=9999){
				GameCanvas.ZuanNumber=9999;
			}
			break;
		case 6:
			UMGameAgent.onEvent(mygact, "diamond_10");
			UMGameAgent.pay(10, 10, 7);
			GameCanvas.ZuanNumber+=150;
			if(GameCanvas.ZuanNumber>=9999){
				GameCanvas.ZuanNumber=9999;
			}
			break;
			
		// Cases 7–14 each set one fruitLevel slot to 5; slots 0–4, 6, 8 and 9 are covered, and
		// slots 5 and 7 are not.
		case 7:
			UMGameAgent.onEvent(mygact, "maxlv_3");
			UMGameAgent.pay(3, 3, 7);
			//解锁橘子
			GameCanvas.fruitLevel[0]=5;
			break;
		case 8:
			UMGameAgent.onEvent(mygact, "maxlv_4");
			UMGameAgent.pay(4, 4, 7);
			//解锁苹果
			GameCanvas.fruitLevel[1]=5;
			break;
		case 9:
			UMGameAgent.onEvent(mygact, "maxlv_5");
			UMGameAgent.pay(5, 5, 7);
			//解锁三角梨
			GameCanvas.fruitLevel[2]=5;
			break;
		case 10:
			UMGameAgent.onEvent(mygact, "maxlv_6");
			UMGameAgent.pay(6, 6, 7);
			//解锁枇杷
			GameCanvas.fruitLevel[3]=5;
			break;
		case 11:
			UMGameAgent.onEvent(mygact, "maxlv_8");
			UMGameAgent.pay(8, 8, 7);
			//解锁猕猴桃
			GameCanvas.fruitLevel[4]=5;
			break;
		case 12:
			UMGameAgent.onEvent(mygact, "maxlv_9_1");
			UMGameAgent.pay(9, 9, 7);
			//解锁女娲瓜
			GameCanvas.fruitLevel[6]=5;
			break;
		case 13:
			UMGameAgent.onEvent(mygact, "maxlv_9_2");
			UMGameAgent.pay(9, 9, 7);
			//解锁地主婆梨
			GameCanvas.fruitLevel[8]=5;
			break;			
		case 14:
			UMGameAgent.onEvent(mygact, "maxlv_10");
			UMGameAgent.pay(10, 10, 7);
			//解锁菠萝
			GameCanvas.fruitLevel[9]=5;
			break;
		
		case 15:
			UMGameAgent.onEvent(mygact, "useitem_2");
			UMGameAgent.pay(2, 2, 7);
			GameCanvas.poolNumber[4]++;
			if(GameCanvas.poolNumber[4]>=99){
				GameCanvas.poolNumber[4]=99;
			}
			// In game state 2 the purchase also queues key code 204 in gamekey[1].
			if(GameCanvas.gameState==2){
				GameCanvas.gamekey[1]=204;
			}
			GameCanvas.secState=-1;
			break;
			
		case 16://解锁无尽模式
			UMGameAgent.onEvent(mygact, "openmode_2");
			UMGameAgent.pay(2, 2, 7);
			GameCanvas.is无尽=true;
			// The game state switches to 5 before initData runs and the battery list is cleared.
			GameCanvas.setGameState(5);
			
			GameCanvas.initData();
			GameCanvas.vBattery.removeAllElements();
			Fruit temp=null;
			// Queues ten fruits, indexed 0–9, starting at (128, 354) and aimed at the hand
			// position. All ten use the level and ground-hit flag of the fruit that is currently
			// selected, and all are put in state 3.
			for(int i=0;i<10;i++){//当前应发射出去的水果
				temp=new Fruit(i,128,354,GameCanvas.handx,GameCanvas.handy,
						       GameCanvas.fruitLevel[GameCanvas.fruitId],-1,
						       GameCanvas.isHitGround[GameCanvas.fruitId]);
				temp.state=3;
				GameCanvas.vFruit.addElement(temp);
			}
			GameCanvas.is开始游戏=true;
			GameCanvas.yindaoIndexAll[6]=1;
			break;
		}		
	}
}
