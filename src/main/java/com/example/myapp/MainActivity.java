/*
 * Drives native code from one Android activity. It loads the native library, keeps settings and
 * the on-screen button layout in a private SharedPreferences file, and lays out a SurfaceView
 * whose Surface goes to native code through setSurface. Settings live in static fields:
 * SFCconfload fills them in onCreate, and SFCconfsave writes them back on pause and on exit, with
 * the A/B/X/Y masks mirrored into KeyUI. Each onResume rebuilds the layout. When the surface is
 * created, the Emubiao state chooses between a one-time nativeInit through startThreads and a
 * javatoc(0,1) call. Touch and hardware-key input become button bitmasks that are sent through
 * sfckey.
 */
package com.example.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	static {
		System.loadLibrary("Myapp");  //加载本地库
	}
	private Context context = null;//上下文
	/**
	 * Static, so the view created by the latest mainstart stays reachable from javasetwindow and
	 * other static callers.
	 */
	private static SurfaceView surfaceView;
	private static SurfaceHolder surfaceHolder;
	/**
	 * Display width in pixels, refreshed on every mainstart; wogao holds the height.
	 */
	static int wokuan;
	static int wogao;
	static String Filename=null;
	static String Romname=null;
	/**
	 * Startup state read in surfaceCreated: 2 triggers startThreads and becomes 3; 3 makes later
	 * surface creations call javatoc(0,1).
	 */
	static int Emubiao=0;
	/**
	 * Defaults to the external storage root until SFCconfload replaces it with the saved value.
	 */
	static String Pathg=Environment.getExternalStorageDirectory().getPath();
	/**
	 * Scaled by 2.55 in onResume before reaching KeyUI; both defaults of 60 match the defaults in
	 * SFCconfload.
	 */
	static int Keyalpha=60;
    static int Keydax=60;
    /**
     * Four parallel groups (enable flag, key value, mask), persisted as-is by SFCconfsave and
     * SFCconfload.
     */
    static boolean zuhejian1on=false;
    static int zuhe1key=0;
    static int zuhe1abxy=0;
    static boolean zuhejian2on=false;
    static int zuhe2key=0;
    static int zuhe2abxy=0;
    static boolean zuhejian3on=false;
    static int zuhe3key=0;
    static int zuhe3abxy=0;
    static boolean zuhejian4on=false;
    static int zuhe4key=0;
    static int zuhe4abxy=0;
    
    
    /**
     * Copies of the KeyUI face-button masks, kept here only so they can be saved and restored; the
     * defaults match those in SFCconfload.
     */
    public static int WOKEY_AA=16;
	public static int WOKEY_BB=32;
	public static int WOKEY_XX=64;
	public static int WOKEY_YY=128;
	/**设置标志*/
	static int Shezhibiao=0;
	/** 是否横屏*/
	static int hen=0;
	/**模拟器的游戏*/
	static int Emugame=0;
	private static SharedPreferences mSettinsSP = null;
    private static SharedPreferences.Editor mSettinsEd = null;
	private TextView tvLog;
	/**
	 * Bitmask of currently held hardware buttons; onKeyDown sets bits and onKeyUp clears them, so
	 * the state lasts across events.
	 */
	private static int KEY_zhi=0;
	/**
	 * Number of fingers down, maintained by onTouchEvent from the action type rather than read
	 * from the event.
	 */
	private int pointerCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Full path of a library file in the app's native library directory, handed to native code
		// before anything else runs.
		String PathName = this.getApplicationInfo().nativeLibraryDir + "/" +"libemu_199.so";
		tolujin(PathName); 
		// Must be assigned before SFCconfload and SFCconfsave run, because both dereference these
		// statics without null checks.
		mSettinsSP = this.getSharedPreferences("SFCconf",MODE_PRIVATE);
        mSettinsEd = mSettinsSP.edit();
	    SFCconfload();
		
	}
	@Override
    protected void onPause() {
        super.onPause();
        // Called before saving, in the same order that openexit and openkuang use before showing
        // UI.
        javatoc(1,1);
        SFCconfsave();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Orientation is requested before the layout is built, because mainstart sizes the surface
		// from hen and the current display metrics.
		windowshen();
		mainstart();
		// Scales Keyalpha to 0–255: the default 60 becomes 153 and 100 becomes 255.
		KeyUI.Keyuiinit(this,(int)(Keyalpha*2.55));
		
	}
	
	
	protected void windowshen(){
		if (hen==1) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Checked first so an orientation that is already in place is not requested again; the
            // portrait branch leaves the fullscreen flag as it was.
            if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
            } else {
            if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                
            }
        }
	}
	protected void mainstart() {// 窗口句柄视频输出需要
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		tvLog = (TextView) findViewById(R.id.log_view);
		tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());
		Resources resources = this.getResources(); 
		DisplayMetrics dm = resources.getDisplayMetrics(); 
		wokuan = dm.widthPixels;
		wogao=dm.heightPixels;
		Log.v("物理分辨率x:   ",wokuan+"");
		Log.v("物理分辨率y:   ",wogao+"");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Sets the view aspect to 256:380; for example, in portrait a 1080-pixel-wide display
		// gives a height of 1080*380/256 = 1603.
		if (hen==0) {
		lp.width=wokuan;
		lp.height=(int) (wokuan*380.0/256.0);}
		else {
		lp.width=(int) (wogao*380.0/256.0);
		lp.height=wogao;}
	    lp.addRule (RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    surfaceView.setLayoutParams(lp);
	    if (hen==0) {
	    	// The buffer is fixed at 512x760 (or 760x512), the same 256:380 ratio as the view, so
	    	// it scales evenly into the view.
	    	surfaceView.getHolder().setFixedSize(512,760);}
	    else {
	    	surfaceView.getHolder().setFixedSize(760,512);}
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback()  {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
		       Canvas c = holder.lockCanvas();
		       Bitmap mBitmap = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.bg);
		       // 按横竖屏缩放背景图
                if (hen==0) {
                // The portrait background fills the top 512x448 of the 512x760 buffer; in
                // landscape it is 600 wide and drawn at x 80, which centers it in 760 because
                // (760-600)/2 = 80.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, 512, 448, true);
                c.drawBitmap(mBitmap, 0f, 0f, null);}
                else {
                mBitmap = Bitmap.createScaledBitmap(mBitmap, 600, 512, true);
                c.drawBitmap(mBitmap, 80f, 0f, null);}
		        holder.unlockCanvasAndPost(c);
		        // The Surface is passed down only after the background is posted, so the canvas
		        // lock is released before native code gets the surface.
		        setSurface(holder.getSurface(),hen);
		        
		        // State 3 is tested before state 2, so the call that moves 2 to 3 runs
		        // startThreads but not javatoc(0,1); later surface creations take the state-3
		        // branch.
		        if (Emubiao==3) {
			    javatoc(0,1); 
		             }
		        if (Emubiao==2) {
		        Emubiao=3;
		        startThreads();
		             }
		        }
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				}
		});
		
	}
	void startThreads() {
		// Nothing starts while Filename is null. Order: copy the asset, reset Cheats_main, then
		// nativeInit with the current Shezhibiao.
		if(Filename!=null) {
				copylibso("/storage/emulated/0/emuSaves/mame/Chinese","strings.mo");
				Cheats_main.reset();	
				nativeInit(Filename,Shezhibiao);
		             }
	}
	// 触摸屏
	@Override
	public boolean onTouchEvent(MotionEvent event) {// 触摸屏事件
        int i,k=0,x,y;
       Popupwindow.delpopup();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://单点触摸
                pointerCount = 1;
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
            break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount ++;
            break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount --;
            break;
        }
	 	// Each active pointer adds the mask KeyUI.getkey returns for its position, so several
	 	// fingers can hold several buttons. This mask holds touched buttons only, separate from
	 	// KEY_zhi.
	 	for (i=0;i<pointerCount;i++){
	 		// On POINTER_UP the lifting pointer is still in the event: its index is skipped.
	 		int j = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i >= event.getActionIndex() ? i + 1 : i;
	 		x=(int)event.getX(j);
	 		y=(int)event.getY(j);
	 		k=k|KeyUI.getkey(this,x,y);}
	 	sfckey(k,0);
		KeyUI.xiansikey(this,k);
		return true;
	}
	// 退出确认对话框
	public void openexit(View view) {
		// javatoc(1,1) runs before the dialog; Cancel answers with javatoc(0,1), and OK goes
		// through Exit, which calls javatoc(0,0).
		javatoc(1,1);
    	
		new AlertDialog.Builder(MainActivity.this)
				.setTitle("嘻嘻哈哈~~")
				.setMessage("确认退出吗？")
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Exit();
				    }	
				         })
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				    @Override
					public void onClick(DialogInterface dialog,int which) {
				    	javatoc(0,1);
						}
					 })
					.show();
	}
	/**手机按键松开*/
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		 if(keyCode==KeyEvent.KEYCODE_DPAD_UP) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_sang;}
		 if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_xia;}
		 if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_zuo;}
		 if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_you;}
		 // Hardware B clears WOKEY_A and hardware A clears WOKEY_B; onKeyDown uses the same
		 // crossed mapping, so set and clear stay paired.
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_B) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_A;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_A) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_B;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_X) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_X;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_Y) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_Y;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_L1) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_L;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_R1) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_R;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_SELECT) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_xuanze;}
		 if(keyCode==KeyEvent.KEYCODE_BUTTON_START) {KEY_zhi=KEY_zhi&~KeyUI.WOKEY_kaisi;}
		 sfckey(KEY_zhi,0);
			// 音量键交给系统处理
			return keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN;
	}
	/**手机按键按下*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back counts toward the double-press exit only when Popupwindow.delpopup() returns true;
		// in either case the method returns true, so the default Back handling does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)	&& Popupwindow.delpopup()) {
			exitBy2Click();
		}
		if(keyCode==KeyEvent.KEYCODE_DPAD_UP) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_sang;}
		if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_xia;}
		if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_zuo;}
		if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_you;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_B) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_A;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_A) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_B;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_X) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_X;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_Y) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_Y;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_L1) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_L;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_R1) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_R;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_SELECT) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_xuanze;}
		if(keyCode==KeyEvent.KEYCODE_BUTTON_START) {KEY_zhi=KEY_zhi|KeyUI.WOKEY_kaisi;}
		sfckey(KEY_zhi,0);
		// 音量键交给系统处理
		return keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN;
	}
	// 连续点击
	private static Boolean isExit = false;
	/**
	 * The first press arms isExit and shows a toast, and a Timer clears it 2000 ms later; a second
	 * press inside that window calls Exit.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true; 
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() { 
					isExit = false;
				}
			}, 2000); 
		} else {
			Exit();
		 }
     }
	public void openkuang(View view) {
		javatoc(1,1);
		// Refreshes Emugame from native code before the popup is shown, which is sized with the
		// current display width.
		Emugame=getemuming();
		Popupwindow.showPopupWindow(this,wokuan);
		}
	/**
	 * Resizes the surface view to a k-by-g shape fitted to the display. In portrait, w=wokuan and
	 * h=g*wokuan/k; for example k=256, g=224, wokuan=1080 gives h=945. The double arithmetic keeps
	 * the product from overflowing or truncating early, and k must be non-zero.
	 */
	private void javasetwindow(int x,int y,int k,int g)
	{
		 int w,h;
		 if (hen==0) {
		 w=wokuan;
		 h=(int) (1.0*g*wokuan/k);}
		 else {
		 w=(int)(1.0*g*wogao/k);
		 h=wogao;}
    	 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (w,h );
	     lp.leftMargin=x;
	     lp.addRule (RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	     lp.topMargin=y;
	     lp.addRule (RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	     lp.addRule (RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	     surfaceView.setLayoutParams(lp);
	     // The resized Surface is handed to native code again with the current orientation flag.
	     setSurface(surfaceView.getHolder().getSurface(),hen);
	}
	public void Exit() {
		// Settings are saved explicitly here because System.exit ends the process right after
		// finish().
		javatoc(0,0);
		SFCconfsave();
		finish();
		System.exit(0);
	}
	public static void SFCconfsave() {
		mSettinsEd.putString("rom路径", Pathg);
    	mSettinsEd.putInt("是否横屏", hen);
    	mSettinsEd.putInt("按键透明度", Keyalpha);
    	mSettinsEd.putInt("按键大小", Keydax);
    	mSettinsEd.putInt("模拟器设置选项", Shezhibiao);
    	mSettinsEd.putBoolean("组合键1开启", zuhejian1on);
    	mSettinsEd.putInt("组合键1键值", zuhe1key);
    	mSettinsEd.putInt("组合键1哪些按键组合", zuhe1abxy);
    	mSettinsEd.putBoolean("组合键2开启", zuhejian2on);
    	mSettinsEd.putInt("组合键2键值", zuhe2key);
    	mSettinsEd.putInt("组合键2哪些按键组合", zuhe2abxy);
    	mSettinsEd.putBoolean("组合键3开启", zuhejian3on);
    	mSettinsEd.putInt("组合键3键值", zuhe3key);
    	mSettinsEd.putInt("组合键3哪些按键组合", zuhe3abxy);
    	mSettinsEd.putBoolean("组合键4开启", zuhejian4on);
    	mSettinsEd.putInt("组合键4键值", zuhe4key);
    	mSettinsEd.putInt("组合键4哪些按键组合", zuhe4abxy);
    	mSettinsEd.putInt("fx_x", Data.fx_x);
    	mSettinsEd.putInt("fx_y", Data.fx_y);
    	mSettinsEd.putInt("abxy_x", Data.abxy_x);
    	mSettinsEd.putInt("abxy_y", Data.abxy_y);
    	mSettinsEd.putInt("ss_x", Data.ss_x);
    	mSettinsEd.putInt("ss_y", Data.ss_y);
    	mSettinsEd.putInt("ll_x", Data.ll_x);
    	mSettinsEd.putInt("ll_y", Data.ll_y);
    	mSettinsEd.putInt("rr_x", Data.rr_x);
    	mSettinsEd.putInt("rr_y", Data.rr_y);
    	mSettinsEd.putInt("zuhe1_x", Data.zuhe1_x);
    	mSettinsEd.putInt("zuhe1_y", Data.zuhe1_y);
    	mSettinsEd.putInt("zuhe2_x", Data.zuhe2_x);
    	mSettinsEd.putInt("zuhe2_y", Data.zuhe2_y);
    	mSettinsEd.putInt("zuhe3_x", Data.zuhe3_x);
    	mSettinsEd.putInt("zuhe3_y", Data.zuhe3_y);
    	mSettinsEd.putInt("zuhe4_x", Data.zuhe4_x);
    	mSettinsEd.putInt("zuhe4_y", Data.zuhe4_y);
    	
    	// Pulls the current KeyUI face-button masks into the static copies first, so any remapping
    	// is what gets written.
    	WOKEY_AA=KeyUI.WOKEY_A;
    	WOKEY_BB=KeyUI.WOKEY_B;
    	WOKEY_XX=KeyUI.WOKEY_X;
    	WOKEY_YY=KeyUI.WOKEY_Y;
    	mSettinsEd.putInt("WOKEY_AA", WOKEY_AA);
    	mSettinsEd.putInt("WOKEY_BB", WOKEY_BB);
    	mSettinsEd.putInt("WOKEY_XX", WOKEY_XX);
    	mSettinsEd.putInt("WOKEY_YY", WOKEY_YY);
		// commit writes synchronously, so the values are on disk before Exit reaches System.exit.
		mSettinsEd.commit();
	}
	public static void SFCconfload() {
		Pathg=mSettinsSP.getString("rom路径", Environment.getExternalStorageDirectory().getPath());
    	hen=mSettinsSP.getInt("是否横屏", 0);
    	Keyalpha=mSettinsSP.getInt("按键透明度", 60);
		Keydax=mSettinsSP.getInt("按键大小", 60);  
		Shezhibiao=mSettinsSP.getInt("模拟器设置选项", 0);
		zuhejian1on=mSettinsSP.getBoolean("组合键1开启", false);
		zuhe1key=mSettinsSP.getInt("组合键1键值", 0);
		zuhe1abxy=mSettinsSP.getInt("组合键1哪些按键组合", 0);
		zuhejian2on=mSettinsSP.getBoolean("组合键2开启", false);
		zuhe2key=mSettinsSP.getInt("组合键2键值", 0);
		zuhe2abxy=mSettinsSP.getInt("组合键2哪些按键组合", 0);
		zuhejian3on=mSettinsSP.getBoolean("组合键3开启", false);
		zuhe3key=mSettinsSP.getInt("组合键3键值", 0);
		zuhe3abxy=mSettinsSP.getInt("组合键3哪些按键组合",0);
		zuhejian4on=mSettinsSP.getBoolean("组合键4开启", false);
		zuhe4key=mSettinsSP.getInt("组合键4键值", 0);
		zuhe4abxy=mSettinsSP.getInt("组合键4哪些按键组合", 0);
		Data.fx_x=mSettinsSP.getInt("fx_x", 0);
		Data.fx_y=mSettinsSP.getInt("fx_y", 0);
		Data.abxy_x=mSettinsSP.getInt("abxy_x", 0);
		Data.abxy_y=mSettinsSP.getInt("abxy_y", 0);
		Data.ss_x=mSettinsSP.getInt("ss_x", 0);
		Data.ss_y=mSettinsSP.getInt("ss_y", 0);
		Data.ll_x=mSettinsSP.getInt("ll_x", 0);
		Data.ll_y=mSettinsSP.getInt("ll_y", 0);
		Data.rr_x=mSettinsSP.getInt("rr_x", 0);
		Data.rr_y=mSettinsSP.getInt("rr_y", 0);
		Data.zuhe1_x=mSettinsSP.getInt("zuhe1_x", 0);
		Data.zuhe1_y=mSettinsSP.getInt("zuhe1_y", 0);
		Data.zuhe2_x=mSettinsSP.getInt("zuhe2_x", 0);
		Data.zuhe2_y=mSettinsSP.getInt("zuhe2_y", 0);
		Data.zuhe3_x=mSettinsSP.getInt("zuhe3_x", 0);
		Data.zuhe3_y=mSettinsSP.getInt("zuhe3_y", 0);
		Data.zuhe4_x=mSettinsSP.getInt("zuhe4_x", 0);
		Data.zuhe4_y=mSettinsSP.getInt("zuhe4_y", 0);
		// Restored masks are pushed into KeyUI so touch and key handling use the saved mapping
		// right away.
		WOKEY_AA=mSettinsSP.getInt("WOKEY_AA", 16);
    	WOKEY_BB=mSettinsSP.getInt("WOKEY_BB", 32);
    	WOKEY_XX=mSettinsSP.getInt("WOKEY_XX", 64);
    	WOKEY_YY=mSettinsSP.getInt("WOKEY_YY", 128);
    	KeyUI.WOKEY_A=WOKEY_AA;
		KeyUI.WOKEY_B=WOKEY_BB;
		KeyUI.WOKEY_X=WOKEY_XX;
		KeyUI.WOKEY_Y=WOKEY_YY;
    	        
	}
	private void copylibso(String Path,String Name) {
		File outFile = new File(Path, Name);
		// Copies only when the target file is missing, so an existing file is never overwritten.
		// Data is copied in 1024-byte chunks, and errors are printed, not thrown, so startThreads
		// goes on to nativeInit either way.
		if(!outFile.exists()) {
			FileOutputStream output=null;
			InputStream in=null;
			try {
				output = new FileOutputStream(outFile);
				in = this.getAssets().open(Name);//路径是相对于assets的
				byte[] buffer = new byte[1024];
				int len;
				while((len = in.read(buffer)) != -1) {
					output.write(buffer, 0, len);//写文件
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			try {
				output.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
 }
	// 调用底层代码
		public static native int setSurface(Surface surface, int chochang);
		public static native void javatoc(int changliang,int changliang2);
		private native void nativeInit(String romFile,int shezhibiao);
		public native void c2javainit();
		public static native String jinttohex(int inte);
		public static native String jgetaddr(int xuhao);
		public static native int jsousuo(int data,int ss);
		public static native void jianlockdata(int xuhao);
		public static native void jsetlockdata(int addr,int bit,int data);
		public static native int jgetdataxu(int xuhao,int bit);
		public static native int jgetdataoffset(int addr,int bit);
		public static native void jcheatsreset();
		public static native void jsetdata(int addr,int bit,int data);
		public static native void sfcfps(int fps);
		/**
		 * All calls shown pass 0 as the second argument, with key_z as the combined button
		 * bitmask.
		 */
		public static native void sfckey(int key_z,int jlan);
		public static native int getemuming();
		private native void tolujin(String Path);


}
