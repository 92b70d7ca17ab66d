/*
 * Sets up a SurfaceView for native rendering. On each resume it inflates the layout and sizes the
 * view to the full screen width, with a height of 380/256 of that width. It then fixes the buffer
 * at 512 by 760, and once the surface exists it hands it to native code through setSurface before
 * calling startThreads.
 */
package com.example.myapp;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class vsceshi extends Activity {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	static int wokuan;
	static int wogao;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced in mainstart by the view taken from the layout.
		surfaceView = new SurfaceView(this);
	}
	
protected void onResume() {
		
		super.onResume();
		mainstart();
	}
	
	protected void mainstart() {
		setContentView(R.layout.activity_main);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		Resources resources = this.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wokuan=dm.widthPixels;
		wogao=dm.heightPixels;
		// E.g. a width of 1080 gives fdm 4.21875 and a height of 1603 pixels.
		double fdm=(double)wokuan/256;
		lp.width=wokuan;
		lp.height=(int) (380*fdm);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		surfaceView.setLayoutParams(lp);
		// 512 by 760 keeps the view's 256:380 ratio at twice that size.
		surfaceView.getHolder().setFixedSize(512, 760);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}

			public void surfaceCreated(SurfaceHolder holder) {
				setSurface(holder.getSurface());
				startThreads();
			}

			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});
	}
	
    public native String stringFromJNI();
    
    public native int setSurface(Surface surface);
    
    void startThreads() {		
	}

	static {
        // Runs when the class is first initialized, loading the library that setSurface and
        // stringFromJNI need before they can be called.
        System.loadLibrary("myapp");
    }
}
