/*
 * Shows five save-state slots for the ROM currently loaded in MainActivity and sends the chosen
 * slot action back to it. For row n (1 to 5) PngAdapter builds paths from
 * gamepath[MainActivity.Emugame], MainActivity.Romname and "_" + n with the extensions ".png" and
 * ".sta"; when the .sta file exists the row shows the png image and the .sta's modification date
 * and time, otherwise the "no" drawable. The two buttons of a row call MainActivity.sfckey(0, n)
 * or MainActivity.sfckey(0, n + 10) and then close the screen.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

public class Pngload extends Activity
 {
	/**
	 * Indexed by MainActivity.Emugame; entry 0 is a label, not a directory, and Popupwindow opens
	 * this screen only when Emugame is above 0. Each directory ends with "/" so a file name can be
	 * appended directly.
	 */
	public static String[] gamepath={"路径", 
		Environment.getExternalStorageDirectory().getPath() + "/emuSaves/gba/",
		Environment.getExternalStorageDirectory().getPath() + "/emuSaves/nes/",
		Environment.getExternalStorageDirectory().getPath() + "/emuSaves/sfc/",
		Environment.getExternalStorageDirectory().getPath() + "/emuSaves/mame105/",
		Environment.getExternalStorageDirectory().getPath() + "/emuSaves/md/"
		};
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题   
       setContentView(R.layout.pngload);
       ListView listView = (ListView)findViewById(R.id.list1);
       PngAdapter adapter = new PngAdapter(this);
       listView.setAdapter(adapter);        
    }
	public void huiqul(View view) {
    	finish();
    	
    }
	/**
	 * Builds a dialog from fixed content: the bg drawable, the slot number in the title and the
	 * literal time 12345; its button only closes it.
	 */
	public void showInfo(int pos){
		ImageView img = new ImageView(this);
	    img.setImageResource(R.drawable.bg);
	    new AlertDialog.Builder(this).setView(img).setTitle("存档"+pos)
	    .setMessage("时间："+12345)
	    .setPositiveButton("确定", new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which) {
	    	}							
	    	}).show();  
	}
	@SuppressLint("SimpleDateFormat")
	public class PngAdapter extends BaseAdapter {     
        private LayoutInflater mInflater;     
        

        public PngAdapter(Context context){             
            this.mInflater = LayoutInflater.from(context);     
        }     
        
        /**
         * Fixed slot count; rows carry no data object, so getItem and getItemId return constants.
         */
        public int getCount() {
            return 5;     
        }     
        
        public Object getItem(int position) {
            return null;     
        }     
        
        public long getItemId(int position) {
            return 0;     
        }     
        
        @SuppressLint({ "InflateParams", "SimpleDateFormat" })
		public View getView(final int position, View convertView, ViewGroup parent) {     
        	
            ViewHolder holder = null;
            // Rows are recycled: the ViewHolder kept as the view's tag saves the findViewById
            // lookups on reuse, and every field below is set again so no text or listener from a
            // previous position remains.
            if (convertView == null) {                     
                holder=new ViewHolder();      
                convertView = mInflater.inflate(R.layout.loadsave, null);                                                             
                holder.png = (ImageView)convertView.findViewById(R.id.imageView118);     
                holder.cundang = (TextView)convertView.findViewById(R.id.textView1);     
                holder.riqi = (TextView)convertView.findViewById(R.id.textView2);
                holder.sijian = (TextView)convertView.findViewById(R.id.textView3);
                holder.viewBtn = (Button)convertView.findViewById(R.id.button17);
                holder.viewBtn2 = (Button)convertView.findViewById(R.id.button18);
                convertView.setTag(holder);
                
                
            }else {     
            	holder = (ViewHolder)convertView.getTag();     
            }
            String pathh=gamepath[MainActivity.Emugame];
            // Example: Emugame 2, Romname "mario", position 0 gives ".../emuSaves/nes/mario_1.png"
            // and ".../emuSaves/nes/mario_1.sta".
            String imgpath = pathh+MainActivity.Romname+"_"+(position+1)+".png";
            String savepath=pathh+MainActivity.Romname+"_"+(position+1)+".sta";
            File file = new File(savepath);
			// Left null when no save exists, so setText clears any date and time a recycled row
			// still shows.
			String  riqi = null,shijian = null;//日期和时间
            if (file.exists() == false) {
            	holder.png.setImageResource(R.drawable.no);
            	}else{
            			// Only the .sta file is checked; if the png is missing or unreadable,
            			// decodeFile returns null and the image view is left empty.
            			Bitmap bm = BitmapFactory.decodeFile(imgpath);//读取本地图片
            			holder.png.setImageBitmap(bm);
            			riqi=new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.sql.Date(file.lastModified()));
            			shijian=new java.text.SimpleDateFormat("HH:mm:ss").format(new java.sql.Date(file.lastModified()));
                       
            		}
            holder.cundang.setText("存档"+(position+1));
            holder.riqi.setText(riqi);
            holder.sijian.setText(shijian);
            holder.viewBtn.setTag(position);
            holder.viewBtn2.setTag(position);
            // 设置按钮的监听
            holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// This button sends the slot number and the second one sends it plus 10, so
                	// slots 1 to 5 map to codes 1..5 and 11..15.
                	MainActivity.sfckey(0, (position+1));
                    finish();

                }
            });
           holder.viewBtn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	MainActivity.sfckey(0, (position+11));
                    finish();

                }
            });
                
            return convertView;     
        }     
    }  
	
	 // ViewHolder类     
    public final class ViewHolder {     
        public ImageView png;     
        public TextView cundang;   
        public TextView riqi;   
        public TextView sijian;   
        public Button viewBtn; 
        public Button viewBtn2; 
        
    }
}
