/*
 * Presents the emulator's settings as a list and writes each choice straight into static fields of
 * MainActivity, KeyUI and Data. Rows 0 and 1 carry sliders for key opacity and size. Tapping row
 * 2, 4 or 5 toggles a flag and rebuilds the adapter so that row's check image follows. Row 3 opens
 * the layout editor, while rows 6 and 7 open dialog chains for the four combo keys and for
 * remapping A, B, X and Y. Each sub-dialog reopens its parent list when closed. Leaving by the
 * back key or huiqu first calls qinlin and then MainActivity.SFCconfsave.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Shezhi extends ListActivity {
	/**
	 * Row titles, indexed by list position; rows 0 and 1 get the current slider value appended in
	 * getView.
	 */
	static String[] nItems = 
		 {"按键透明度：","按键大小：","启用横屏","自定义按键布局","阻止不完整块写入显存","显示帧数","组合按键设置","按键映射设置"};
	/**
	 * Subtitles, one for each entry of nItems at the same index.
	 */
	static String[] nItems1 =
		{"按键透明度0--255","按键大小80--130","设置横屏模式","重新调整按键位置","SFC天外魔境等游戏菜单乱码就不要勾选","显示游戏运行帧数","设置组合按键","按键ABXY映射设置"};	
	private ArrayList<String> names = null;
	/**
	 * The orientation flag as it was when the screen opened; qinlin compares against it to detect
	 * a change.
	 */
	static int hen_mep=MainActivity.hen;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshed here because the static initializer runs only once per class load, while the
		// screen can be opened many times.
		hen_mep=MainActivity.hen;
		setContentView(R.layout.oh_main);
		showFileDir();	
	}
	
	/**
	 * Builds a fresh list from nItems and installs a new adapter, so every row, including its
	 * check image, is redrawn from the current static flags.
	 */
	@SuppressLint("DefaultLocale")
	 private void showFileDir() {
		 names = new ArrayList<String>();
		 for(int i=0;i<nItems.length;i++)
			 names.add(nItems[i]);		
		 setListAdapter(new MyAdapter1(this,names));	 
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
		// Flips the orientation flag: 0 becomes 1, and any other value becomes 0.
		case 2: 			
			if(MainActivity.hen==0)
				MainActivity.hen=1;
			else
				MainActivity.hen=0;
			showFileDir();
			break;
		case 3:
			Intent intent1 = new Intent(Shezhi.this, AnjianActivity.class);	
			startActivity(intent1);
		break;
		// Bit 0 of Shezhibiao belongs to this row; it is tested and then set or cleared.
		case 4: 			
			if((MainActivity.Shezhibiao&(1<<0))==0)
				MainActivity.Shezhibiao|=(1<<0);
			else
				MainActivity.Shezhibiao&=(~(1<<0));
			showFileDir();
			break;
		// Same toggle on bit 1; the new bit, 0 or 1, then goes to sfcfps, e.g. Shezhibiao 3 is
		// cleared to 1 and sfcfps gets 0.
		case 5: 			
			if((MainActivity.Shezhibiao&(1<<1))==0)
				MainActivity.Shezhibiao|=(1<<1);
			else
				MainActivity.Shezhibiao&=(~(1<<1));
			showFileDir();
			MainActivity.sfcfps((MainActivity.Shezhibiao>>1)&1);
			break;
		case 6:
			this.showListDialog();
			break;
		case 7:
			this.showListDialog1();
			break;
		default:
			break;
		}
		super.onListItemClick(l, v, position, id);
	}
	
	/**
	 * Click handler for the return button; it runs the same steps in the same order as onKeyDown,
	 * clearing positions before the configuration is saved.
	 */
	public void huiqu(View v) {
		qinlin();
		MainActivity.SFCconfsave();
		finish();
	}
	/**
	 * Only the back key is acted on; every key, back included, is reported as unhandled by
	 * returning false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			qinlin();
			MainActivity.SFCconfsave();
			finish();
		}
		return false;
	}
	
	/**
	 * Zeroes every position pair held in Data when hen differs from the value captured in
	 * onCreate, so a layout kept for one orientation is not reused in the other; with no change it
	 * does nothing.
	 */
	public static void qinlin() {
		if(hen_mep!=MainActivity.hen){			
			Data.fx_x=0;
			Data.fx_y=0;
			Data.abxy_x=0;
			Data.abxy_y=0;
			Data.ss_x=0;
			Data.ss_y=0;
			Data.ll_x=0;
			Data.ll_y=0;
			Data.rr_x=0;
			Data.rr_y=0;
			Data.zuhe1_x=0;
			Data.zuhe1_y=0;
			Data.zuhe2_x=0;
			Data.zuhe2_y=0;
			Data.zuhe3_x=0;
			Data.zuhe3_y=0;
			Data.zuhe4_x=0;
			Data.zuhe4_y=0;
		}
	}
	
	/**
	 * Lists the four combo slots; picking one opens showMultiDialog with that slot's number,
	 * enable flag and bit set.
	 */
	private void showListDialog() {
		final String[] items = {"组合键1设置","组合键2设置","组合键3设置","组合键4设置"};
		AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
		listDialog.setTitle("组合键设置");
		listDialog.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	switch (which) {
		    	case 0: 
		    		showMultiDialog(1,"组合键1使用",MainActivity.zuhejian1on,MainActivity.zuhe1abxy);
		    		break;
		    	case 1:
		    		showMultiDialog(2,"组合键2使用",MainActivity.zuhejian2on,MainActivity.zuhe2abxy);
		    		break;
		    	case 2:
		    		showMultiDialog(3,"组合键3使用",MainActivity.zuhejian3on,MainActivity.zuhe3abxy);
		    		break;
		    	case 3:
		    		showMultiDialog(4,"组合键4使用",MainActivity.zuhejian4on,MainActivity.zuhe4abxy);
		    		break;
		    	default:
		    		break;
		    	}
		    }
		});
		listDialog.show();
	}
	ArrayList<Integer> yourChoices = new ArrayList<Integer>();
	/**
	 * Checkbox dialog for one combo slot: lei (1 to 4) picks which MainActivity fields are written
	 * on confirm, while zuheon and abxy seed the ticks.
	 */
	private void showMultiDialog(final int lei,String anjian,boolean zuheon,int abxy) {
		final String[] items = {anjian,"A键","B键", "X键","Y键","L键","R键","方向上键","方向下键","方向左键","方向右键"};				
		// Index 0 is the enable flag; indices 1 to 10 read bits 9 down to 0 of abxy, so abxy 513
		// (bits 9 and 0) ticks A and 方向右键.
		final boolean[] initChoiceSets={(zuheon),((abxy&(1<<9))>>9)==1,((abxy&(1<<8))>>8)==1,((abxy&(1<<7))>>7)==1,((abxy&(1<<6))>>6)==1,
		((abxy&(1<<5))>>5)==1,((abxy&(1<<4))>>4)==1,((abxy&(1<<3))>>3)==1,((abxy&(1<<2))>>2)==1,((abxy&(1<<1))>>1)==1,((abxy&(1<<0))>>0)==1};
		yourChoices.clear();
		AlertDialog.Builder multiChoiceDialog =
		new AlertDialog.Builder(this);
	    multiChoiceDialog.setMultiChoiceItems(items, initChoiceSets,
	    new DialogInterface.OnMultiChoiceClickListener() {
	    public void onClick(DialogInterface dialog, int which,
	    boolean isChecked) {
	    	
	    	// The ticks live only in this array until confirm; cancelling drops them because the
	    	// MainActivity fields are left untouched.
	    	initChoiceSets[which]=isChecked;	    	
	    }
		});
	    multiChoiceDialog.setPositiveButton("确定", new 
		DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Stores the enable flag, the packed bits and the KeyUI key mask derived from them,
			// then reopens the slot list.
			switch (lei) {
				case 1:
					MainActivity.zuhejian1on=initChoiceSets[0];
					MainActivity.zuhe1abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe1key=fuzhikey(MainActivity.zuhe1abxy);
					break;
				case 2:
					MainActivity.zuhejian2on=initChoiceSets[0];
					MainActivity.zuhe2abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe2key=fuzhikey(MainActivity.zuhe2abxy);
					break;
				case 3:
					MainActivity.zuhejian3on=initChoiceSets[0];
					MainActivity.zuhe3abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe3key=fuzhikey(MainActivity.zuhe3abxy);
					break;
				case 4:
					MainActivity.zuhejian4on=initChoiceSets[0];
					MainActivity.zuhe4abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe4key=fuzhikey(MainActivity.zuhe4abxy);
					break;
				default:
					break;
			}
			showListDialog();
		}
	    });	
	    multiChoiceDialog.setNegativeButton("取消", new 
		DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			showListDialog();
		}
	    });	
	    multiChoiceDialog.show();
	}
	
	// entries 1..10 of the choice list map to bits 9..0
	public int fuzhiabxy(boolean[] ChoiceSets){
		int abxy=0;
		// Reads indices 1 to 10, so the array needs at least 11 entries; e.g. ticks at 1 and 10
		// give 512|1 = 513.
		for (int i=9;i>=0;i--) {			
			if(ChoiceSets[10-i])
				abxy|=(1<<i);
		}
		return abxy;
	}
	
	/**
	 * Translates the 10-bit combo layout into the OR of the matching KeyUI.WOKEY constants, from
	 * bit 9 to WOKEY_A down to bit 0 to WOKEY_you; abxy 513 yields WOKEY_A|WOKEY_you, and 0 yields
	 * 0.
	 */
	public int fuzhikey(int abxy){
		int key=0;
		if (((abxy&(1<<9))>>9)==1)
			key|=KeyUI.WOKEY_A;
		if (((abxy&(1<<8))>>8)==1)
			key|=KeyUI.WOKEY_B;
		if (((abxy&(1<<7))>>7)==1)
			key|=KeyUI.WOKEY_X;
		if (((abxy&(1<<6))>>6)==1)
			key|=KeyUI.WOKEY_Y;
		
		if (((abxy&(1<<5))>>5)==1)
			key|=KeyUI.WOKEY_L;
		if (((abxy&(1<<4))>>4)==1)
			key|=KeyUI.WOKEY_R;
		
		if (((abxy&(1<<3))>>3)==1)
			key|=KeyUI.WOKEY_sang;
		if (((abxy&(1<<2))>>2)==1)
			key|=KeyUI.WOKEY_xia;
		if (((abxy&(1<<1))>>1)==1)
			key|=KeyUI.WOKEY_zuo;
		if (((abxy&(1<<0))>>0)==1)
			key|=KeyUI.WOKEY_you;
		return key;
	}
	
	/**
	 * Each row shows the target its face key is currently mapped to, as labelled by GET_abxy_str.
	 */
	private void showListDialog1() {
		final String[] items = 
			{"按键A映射为"+GET_abxy_str(KeyUI.WOKEY_A),"按键B映射为"+GET_abxy_str(KeyUI.WOKEY_B),
			"按键X映射为"+GET_abxy_str(KeyUI.WOKEY_X),"按键Y映射为"+GET_abxy_str(KeyUI.WOKEY_Y)};
		AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
		listDialog.setTitle("按键映射设置");
		listDialog.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {		    	
		    	switch (which) {
		    	case 0: 
		    		showSingleChoiceDialog(0,"按键A映射为：",KeyUI.WOKEY_A);
		    		break;
		    	case 1:
		    		showSingleChoiceDialog(1,"按键B映射为：",KeyUI.WOKEY_B);
		    		break;
		    	case 2:
		    		showSingleChoiceDialog(2,"按键X映射为：",KeyUI.WOKEY_X);
		    		break;
		    	case 3:
		    		showSingleChoiceDialog(3,"按键Y映射为：",KeyUI.WOKEY_Y);
		    		break;
		    	default:
		    		break;
		    	}
		    }
		});
		listDialog.show();
	}
	
	int yourChoice;
	private void showSingleChoiceDialog(final int lei,String anjian,final int abxy) {
		final String[] items = {"A键","B键","X键","Y键"};
		// -1 marks that no row has been tapped yet, since the preselected row does not fire the
		// click listener.
		yourChoice = -1;
		AlertDialog.Builder singleChoiceDialog = 
		    new AlertDialog.Builder(this);
		singleChoiceDialog.setTitle(anjian);	
		singleChoiceDialog.setSingleChoiceItems(items, GET_abxy_su(abxy),
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				yourChoice = which;
			}
		});
		singleChoiceDialog.setPositiveButton("确定",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming without tapping a row leaves the mapping as it was.
				if (yourChoice != -1) {
					SET_abxy(lei,yourChoice,abxy);
				}
				showListDialog1();
			}
		});
		singleChoiceDialog.setNegativeButton("取消", new 
		DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			showListDialog1();
		}
	    });
		singleChoiceDialog.show();
    }
	
	/**
	 * lei picks which of WOKEY_A, WOKEY_B, WOKEY_X or WOKEY_Y receives the new code.
	 */
	public void SET_abxy(int lei,int num,int key){
		switch (lei) {
	    	case 0: 
	    		KeyUI.WOKEY_A=GET_abxy(num,key);
	    		break;
	    	case 1:
	    		KeyUI.WOKEY_B=GET_abxy(num,key);
	    		break;
	    	case 2:
	    		KeyUI.WOKEY_X=GET_abxy(num,key);
	    		break;
	    	case 3:
	    		KeyUI.WOKEY_Y=GET_abxy(num,key);
	    		break;
	    	default:
	    		break;
    	}
	}
	
	/**
	 * Maps a choice index to its code: 0 to 16 (1<<4), 1 to 32, 2 to 64 and 3 to 128; any other
	 * index returns key unchanged.
	 */
	public int GET_abxy(int num,int key){
		switch (num) {
    	case 0: 
    		key=(1<<4);
    		break;
    	case 1:
    		key=(1<<5);
    		break;
    	case 2:
    		key=(1<<6);
    		break;
    	case 3:
    		key=(1<<7);
    		break;
    	default:
    		break;
    	}
		return key;
	}
	
	/**
	 * Inverse of GET_abxy for display; values other than the four codes give an empty label.
	 */
	public String GET_abxy_str(int abxy){
		return abxy==(1<<4)?"            A键":
					 abxy==(1<<5)?"            B键":					
					 abxy==(1<<6)?"            X键":					
					 abxy==(1<<7)?"            Y键":"";					
	}
	
	/**
	 * Inverse of GET_abxy, giving the radio index to preselect; an unmatched value falls back to
	 * 0, the A row.
	 */
	public int GET_abxy_su(int abxy){
		return abxy==(1<<4)?0:
			abxy==(1<<5)?1:					
			abxy==(1<<6)?2:					
			abxy==(1<<7)?3:0;
	}
	/**
	 * Renders the settings rows from the shared nItems and nItems1 arrays and reads current values
	 * straight from MainActivity.
	 */
	public class MyAdapter1 extends BaseAdapter {
		private ArrayList<String> names = null;	
		private LayoutInflater inflater;
		private Bitmap xz;
		private Bitmap xzk;
		public MyAdapter1(Context context,ArrayList<String> na) {
			names = na;
			xz = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.xz);
			xzk = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.xzk);	
			// A factor of 1 keeps the decoded size.
			xz = small(xz, 1f);
			xzk = small(xzk, 1f);
			inflater = LayoutInflater.from(context);	
		}

		public int getCount() {
			return names.size();
		}
		
		public Object getItem(int position) {
			return names.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// The two slider rows are view types of their own, so a recycled view only comes back to
		// a row that is set up the same way.
		public int getViewTypeCount() {
			return 3;
		}

		public int getItemViewType(int position) {
			// Positions 0 and 1 are types 0 and 1; all other rows are type 2.
			return position < 2 ? position : 2;
		}

		/**
		 * Views are set up only when first inflated, so the listener keeps the position of the row
		 * it was built for; recycled views keep that listener, and the view types keep them on it.
		 */
		@SuppressLint("InflateParams") public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shezhi, null);
				holder = new ViewHolder();				
				holder.text = (TextView)convertView.findViewById(R.id.sz_text);
				holder.text1 = (TextView)convertView.findViewById(R.id.sz_text1);
				holder.image = (ImageView)convertView.findViewById(R.id.sz_image);
				holder.seekbar = (SeekBar)convertView.findViewById(R.id.sz_sb);
				holder.seekbar1 = (SeekBar)convertView.findViewById(R.id.sz_sb1);
				
				SeekBar.OnSeekBarChangeListener seekListener = 
				new SeekBar.OnSeekBarChangeListener() {
					
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}
					
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}
					
					// Writes the slider value straight into MainActivity and refreshes the title;
					// the position tested is the row this listener was created for.
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
						if(position==0){
							MainActivity.Keyalpha=progress;							
							holder.text.setText(nItems[0]+MainActivity.Keyalpha);
						}	
						if(position==1){
							MainActivity.Keydax=progress;							
							holder.text.setText(nItems[1]+MainActivity.Keydax);
						}	
					}
				};
				
				// Only the matching seekbar is shown and wired, so row 0 drives Keyalpha through
				// seekbar and row 1 drives Keydax through seekbar1.
				if(position==0){
					holder.text1.setVisibility(View.GONE);
					holder.seekbar.setVisibility(View.VISIBLE);	
					holder.seekbar.setMax(100);
					// The listener is attached after setProgress, so seeding the starting value
					// does not write back to MainActivity.
					holder.seekbar.setProgress(MainActivity.Keyalpha);
					holder.seekbar.setOnSeekBarChangeListener(seekListener);
				}
				if(position==1){
					holder.text1.setVisibility(View.GONE);
					holder.seekbar1.setVisibility(View.VISIBLE);
					holder.seekbar1.setMax(100);
					holder.seekbar1.setProgress(MainActivity.Keydax);
					holder.seekbar1.setOnSeekBarChangeListener(seekListener);
				}				
				
				holder.text.setTextColor(Color.WHITE);				
				holder.text.setTextSize(20);				
				holder.text1.setTextSize(14);
				
				convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			
			    // Runs for new and recycled views alike, so the text always reflects the current
			    // static values.
			    if(position==0)
			    	holder.text.setText(nItems[position]+MainActivity.Keyalpha);
			    else if(position==1)
			    	holder.text.setText(nItems[position]+MainActivity.Keydax);
			    else 
			    	holder.text.setText(nItems[position]);
			    holder.text1.setText(nItems1[position]);
				
				// Rows other than 2, 4 and 5 clear the image, so a recycled type-2 view does not
				// keep a check image.
				if (position!=2&&position!=4&&position!=5)
					holder.image.setImageBitmap(null);
				else{
					// xz marks an active setting and xzk an inactive one; e.g. row 5 with
					// Shezhibiao 2 shows xz.
					switch (position) {
					case 2: 
						if(MainActivity.hen==0)
							holder.image.setImageBitmap(xzk);
						else 
							holder.image.setImageBitmap(xz);
						break;
					case 4: 						
						if((MainActivity.Shezhibiao&(1<<0))==0)
							holder.image.setImageBitmap(xzk);
						else 
							holder.image.setImageBitmap(xz);
						break;
					case 5: 						
						if((MainActivity.Shezhibiao&(1<<1))==0)
							holder.image.setImageBitmap(xzk);
						else 
							holder.image.setImageBitmap(xz);						
						break;
					default:
						break;
					}					
				}
			return convertView;
		}

		private class ViewHolder {	
			private TextView text;
			private TextView text1;
			private ImageView image;
			private SeekBar seekbar;
			private SeekBar seekbar1;
		}
		/**
		 * Returns a new bitmap scaled by num on both axes through a Matrix, with filtering on.
		 */
		private Bitmap small(Bitmap map, float num) {
			Matrix matrix = new Matrix();
			matrix.postScale(num, num);
			Bitmap bitmap = Bitmap.createBitmap(map, 0, 0, map.getWidth(),
					map.getHeight(), matrix, true);
			return bitmap;
		}	
	}
}
