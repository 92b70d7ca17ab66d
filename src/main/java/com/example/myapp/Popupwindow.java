/*
 * Shows a drop-down menu of six actions under the imagebutton2 view of the given Activity, and a
 * call while it is open closes it instead. showPopupWindow first asks delpopup, which dismisses an
 * open menu, calls MainActivity.javatoc(0, 1) and makes showPopupWindow return early. Each menu
 * tap either starts another activity or acts through MainActivity; when no activity was started,
 * javatoc(0, 1) is called, and the menu is dismissed in every case. The window and its anchor live
 * in static fields shared by both methods, and context must be an Activity because of the cast.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Popupwindow {
	
	private static PopupWindow mPopWindow;
	private static ImageButton mMenuTv;
	/**
	 * Order matches the views pop_t1 to pop_t6, which receive these labels by index.
	 */
	static String[] nItems = { "打开ROM", "复位", "作弊","即时存档",  "设置", "关于"};
	
	
	@SuppressLint({ "InflateParams", "NewApi" })
	public static void showPopupWindow(final Context context,int kuan){
		if (delpopup()==false){
			return;
		}
		mMenuTv = (ImageButton) ((Activity) context).findViewById(R.id.imagebutton2);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popuplayout, null);  
        
        mPopWindow =new PopupWindow(contentView);
        // Example with kuan 1080: portrait (hen 0) gives 540 pixels, any other hen value gives
        // 360.
        if(MainActivity.hen==0)//竖屏时宽度为一半，横屏时为三分之一
		{
    		mPopWindow.setWidth(kuan/2);//显示多少
		}
		else
		{
			mPopWindow.setWidth(kuan/3);//显示多少
		}
        
        mPopWindow.setHeight(LayoutParams.WRAP_CONTENT);  
      View.OnClickListener clickListener = new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	// Set to 1 whenever another activity is started; only otherwise is
            	// MainActivity.javatoc(0, 1) called.
            	int panduan=0;
            	switch (v.getId()){
                case R.id.pop_t1:
                	Intent intent1 = new Intent("myaction2");//这里的action必须和清单文件中action标签里的值一致
                	context.startActivity(intent1);
                	panduan=1;
                break;
 
                case R.id.pop_t2:
                	// Reset is sent only while MainActivity.Emugame is above 0; otherwise the tap
                	// just closes the menu.
                	if(MainActivity.Emugame>0)
                	{
                		MainActivity.sfckey(0,20);
                	}                	
                break;
 
                case R.id.pop_t3:
                	// By the order of Pngload.gamepath these values are the gba, nes, sfc and md
                	// entries; value 4, the mame105 entry, gets no cheats screen.
                	if(MainActivity.Emugame==1||MainActivity.Emugame==2||MainActivity.Emugame==3||MainActivity.Emugame==5)
                	{
                		Intent intent2 = new Intent(v.getContext(),Cheats_main.class);
                    	context.startActivity(intent2);
                    	panduan=1;
                	}                
                break;
                
                case R.id.pop_t4:
                	if(MainActivity.Emugame>0)
                	{
                		Intent intent3 = new Intent(v.getContext(),Pngload.class);
                    	context.startActivity(intent3);
                    	panduan=1;
                	}
                	
                break;

 
                case R.id.pop_t5:
                	Intent intent4 = new Intent(context,Shezhi.class);
                	context.startActivity(intent4);
                	panduan=1;
                break;
                case R.id.pop_t6:
                	Intent intent5 = new Intent(context,Guanyu.class);
                	context.startActivity(intent5);
                	panduan=1;	
                break;
            	}
            	if(panduan!=1)
            	{
            		MainActivity.javatoc(0, 1);
            	}
            	// The window is dismissed but the field is kept; delpopup then sees it as not
            	// showing, so the next showPopupWindow builds a new one.
            	mPopWindow.dismiss();  
            }  
        };  
   
        TextView t1 = (TextView) contentView.findViewById(R.id.pop_t1);  
        TextView t2 = (TextView) contentView.findViewById(R.id.pop_t2);  
        TextView t3 = (TextView) contentView.findViewById(R.id.pop_t3);  
        TextView t4 = (TextView) contentView.findViewById(R.id.pop_t4);  
        TextView t5 = (TextView) contentView.findViewById(R.id.pop_t5); 
        TextView t6 = (TextView) contentView.findViewById(R.id.pop_t6); 
        
        t1.setText(nItems[0]);  
        t2.setText(nItems[1]);  
        t3.setText(nItems[2]);  
        t4.setText(nItems[3]);  
        t5.setText(nItems[4]);  
        t6.setText(nItems[5]); 
        
        t1.setOnClickListener(clickListener);  
        t2.setOnClickListener(clickListener);  
        t3.setOnClickListener(clickListener);  
        t4.setOnClickListener(clickListener);  
        t5.setOnClickListener(clickListener); 
        t6.setOnClickListener(clickListener); 
        
        mPopWindow.setBackgroundDrawable( ContextCompat.getDrawable(context, R.drawable.pop_bg));  
        mPopWindow.showAsDropDown(mMenuTv);
	}
		//第二次点击时隐藏菜单
	public static boolean delpopup() {
        // Returning false tells showPopupWindow to stop, so a call while the menu is open only
        // closes it.
        if ((mPopWindow != null) && (mPopWindow.isShowing())) 
        {
        	mPopWindow.dismiss();      	 
        	mPopWindow = null;
        	MainActivity.javatoc(0, 1);
        	return false;
        }
        else
        {
        	return true;
        }
    }
	
	
}
