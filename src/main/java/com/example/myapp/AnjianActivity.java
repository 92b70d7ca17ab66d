/*
 * Lets the user drag the on-screen control images to new positions over a SurfaceView that shows a
 * white crosshair through the screen centre. Each resume applies the orientation chosen by
 * MainActivity.hen, rebuilds the layout and re-lays the controls through KeyUI. A drag step is
 * hit-tested against the nine control views at its start point. The step's delta is then added to
 * or subtracted from that control's offset pair in Data before KeyUI places it again. A dialog can
 * zero every offset and redraw the default layout.
 */
package com.example.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AnjianActivity extends Activity{
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Display height and width in pixels, filled by getpinmoHeight; static, so every instance
	 * shares the last values read.
	 */
	static int wogao=0;
	static int wokuan=0;
/**
 * Raw screen coordinates of the previous touch point; each move step measures its delta from here
 * and then overwrites them.
 */
int lastX = 0;
int lastY = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set; mainstart sets the content
		// later, in onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
	}
	protected void onPause() {
		super.onPause();

	}
	protected void onResume() {
		super.onResume();
		// The window is configured first, then the layout is set, then KeyUI.Keyuiinit runs;
		// because this happens on every resume, the content view and its surface callback are
		// rebuilt each time.
		windowshen();
		mainstart();
		KeyUI.Keyuiinit(this,255);

	}
	
	protected void windowshen() {
		// A hen of 1 gives fullscreen landscape, and any other value gives portrait without the
		// fullscreen flag; orientation is requested only when it differs from the current request.
		if (MainActivity.hen== 1) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 横屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
	protected void mainstart() {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		setContentView(R.layout.activity_main);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		 // Makes the surface fill its RelativeLayout parent whatever size the XML gives it.
		 RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		surfaceView.setLayoutParams(lp);
		surfaceHolder=surfaceView.getHolder();
		// Only surfaceChanged draws, so the crosshair appears once per size or format change and
		// is not redrawn otherwise.
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				// 在屏幕中心画十字参考线
				int zt = 0;
				getpinmoHeight();
				if (MainActivity.hen  == 0) {
					// In portrait the status bar height is taken off the height, so the lines
					// centre on the area below it: a 1920 px height and a 72 px bar put the
					// horizontal line at y = (1920 - 72) / 2 = 924.
					zt = getStatusBarHeight();
				}
				// The dirty rectangle uses the display size from getpinmoHeight, not the width and
				// height passed to this callback.
				Canvas c = surfaceHolder.lockCanvas(new Rect(0, 0, wokuan, wogao));
		        Paint p = new Paint();      
		        p.setColor(Color.WHITE);
		        c.drawLine(0, (wogao-zt)/2, wokuan, (wogao-zt)/2, p);
		        c.drawLine(wokuan/2, 0, wokuan/2, wogao-zt, p);
		        surfaceHolder.unlockCanvasAndPost(c);
			}
		});
	}
@Override
public boolean onTouchEvent(MotionEvent event)
{
    // Only down and move change state; every other action falls through, and false is returned for
    // every event.
    switch (event.getAction())
    {
        case MotionEvent.ACTION_DOWN:
            lastX = (int)event.getRawX();
            lastY = (int)event.getRawY();
            
            break;
        case MotionEvent.ACTION_MOVE:

            int dx = (int)event.getRawX() - lastX;
            int dy = (int)event.getRawY() - lastY;

            // The control is picked from where the step starts, not where it ends, so a fast step
            // that leaves a control's bounds still moves that control.
            int key=Keyzbz(lastX,lastY);
            Keyuishezi(dx,dy,key);
            // Moving the anchor after every step keeps dx and dy incremental, so offsets
            // accumulate step by step.
            lastX = (int)event.getRawX();
            lastY = (int)event.getRawY();
            break;
        default:
            break;
    }
    return false;
}
public int Keyzbz(int x,int y){
	// Views are tested in a fixed order and the first hit wins, so where controls overlap the
	// earlier one moves; 0 means no control was hit.
	if (KeyUI.Keyinview(findViewById(R.id.fangxiang1),x,y)){
		return 1;
	}
	if (KeyUI.Keyinview(findViewById(R.id.abxy1),x,y)){
		return 2;
	}
	if (KeyUI.Keyinview(findViewById(R.id.selectstart1),x,y)){
		return 3;
	}
	if (KeyUI.Keyinview(findViewById(R.id.ll1),x,y)){
		return 4;
	}
	if (KeyUI.Keyinview(findViewById(R.id.rr1),x,y)){
		return 5;
	}
	if (KeyUI.Keyinview(findViewById(R.id.zuhe1),x,y)){
		return 6;
	}
	if (KeyUI.Keyinview(findViewById(R.id.zuhe2),x,y)){
		return 7;
	}
	if (KeyUI.Keyinview(findViewById(R.id.zuhe3),x,y)){
		return 8;
	}
	if (KeyUI.Keyinview(findViewById(R.id.zuhe4),x,y)){
		return 9;
	}
	return 0;
}
public void Keyuishezi(int x,int y,int key)
{
	// Signs differ by control: fangxiang1, selectstart1 and ll1 add dx and subtract dy, while the
	// other six subtract both. Dragging 10 px right and 5 px down changes fx by (+10, -5) and abxy
	// by (-10, -5). Key 0 matches no case, so nothing changes.
	switch(key)
    {
    case 1:
    	ImageView v=(ImageView) findViewById(R.id.fangxiang1);
    	Data.fx_x += x;
    	Data.fx_y -= y;
    	KeyUI.Keyinit(this,v,1,255,Data.fx_x,Data.fx_y);
       break;
    case 2:
    	ImageView v1=(ImageView) findViewById(R.id.abxy1);
    	Data.abxy_x -= x;
    	Data.abxy_y -= y;
    	KeyUI.Keyinit(this,v1,2,255,Data.abxy_x,Data.abxy_y);
       break;
    case 3:
    	ImageView v2=(ImageView) findViewById(R.id.selectstart1);
    	Data.ss_x += x;
    	Data.ss_y -= y;
    	KeyUI.Keyinit(this,v2,3,255,Data.ss_x,Data.ss_y);
       break;
    case 4:
    	ImageView v3=(ImageView) findViewById(R.id.ll1);
    	Data.ll_x += x;
    	Data.ll_y -= y;
    	KeyUI.Keyinit(this,v3,4,255,Data.ll_x,Data.ll_y);
       break;
    case 5:
    	ImageView v4=(ImageView) findViewById(R.id.rr1);
    	Data.rr_x -= x;
    	Data.rr_y -= y;
    	KeyUI.Keyinit(this,v4,5,255,Data.rr_x,Data.rr_y);
       break;
    case 6:
    	ImageView v5=(ImageView) findViewById(R.id.zuhe1);
    	Data.zuhe1_x -= x;
    	Data.zuhe1_y -= y;
    	KeyUI.Keyinit(this,v5,6,255,Data.zuhe1_x,Data.zuhe1_y);
       break;
    case 7:
    	ImageView v6=(ImageView) findViewById(R.id.zuhe2);
    	Data.zuhe2_x -= x;
    	Data.zuhe2_y -= y;
    	KeyUI.Keyinit(this,v6,7,255,Data.zuhe2_x,Data.zuhe2_y);
       break;
    case 8:
    	ImageView v7=(ImageView) findViewById(R.id.zuhe3);
    	Data.zuhe3_x -= x;
    	Data.zuhe3_y -= y;
    	KeyUI.Keyinit(this,v7,8,255,Data.zuhe3_x,Data.zuhe3_y);
       break;
    case 9:
    	ImageView v8=(ImageView) findViewById(R.id.zuhe4);
    	Data.zuhe4_x -= x;
    	Data.zuhe4_y -= y;
    	KeyUI.Keyinit(this,v8,9,255,Data.zuhe4_x,Data.zuhe4_y);
       break;
	}
}
	
	public void openexit(View ac){
	    finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key, back included.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	
	public void openkuang(View v){
		new AlertDialog.Builder(this).setTitle("嘻嘻哈哈~~").setMessage("重置按键布局？").setIcon(
                R.drawable.ic_launcher).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog,
                             int which) {
                    	 	// Confirming zeroes all nine offset pairs and then rebuilds the
                    	 	// controls with KeyUI.Keyuiinit; cancelling changes nothing.
                    	 	Data.fx_x = 0;
        	    	    	Data.fx_y = 0;
        	    	    	
        	    	    	Data.abxy_x  = 0;
        	    	    	Data.abxy_y  = 0;
        	    	    	
        	    	    	Data.ss_x  = 0;
        	    	    	Data.ss_y  = 0;
        	    	    	
        	    	    	Data.ll_x  = 0;
        	    	    	Data.ll_y  = 0;
        	    	    	
        	    	    	Data.rr_x = 0;
        	    	    	Data.rr_y = 0;
        	    	    	
        	    	    	Data.zuhe1_x = 0;
        	    	    	Data.zuhe1_y = 0;
        	    	    	
        	    	    	Data.zuhe2_x = 0;
        	    	    	Data.zuhe2_y = 0;
        	    	    	
        	    	    	Data.zuhe3_x =  0;
        	    	    	Data.zuhe3_y = 0;
        	    	    	
        	    	    	Data.zuhe4_x = 0;
        	    	    	Data.zuhe4_y = 0;
        	    	    	
        	    	    	KeyUI.Keyuiinit(AnjianActivity.this,255); 
                     }
                }).setNegativeButton("取消",
                     new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
		
	}
	
	public void getpinmoHeight(){
	    Resources resources = this.getResources();
	    DisplayMetrics dm = resources.getDisplayMetrics();
	    // Stores the current display size in the shared static fields that the crosshair drawing
	    // reads.
	    wokuan=dm.widthPixels;
	    wogao=dm.heightPixels;
	    
	}
	public static int getStatusBarHeight() { 
		// Looks up the platform's status_bar_height dimension by name and returns it in pixels for
		// the current display.
		int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"); 
		return Resources.getSystem().getDimensionPixelSize(resourceId); 
	} 
}
