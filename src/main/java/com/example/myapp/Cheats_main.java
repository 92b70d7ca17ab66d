/*
 * Runs a three-tab list screen whose rows come from MainActivity's static j-prefixed calls: tab 1
 * lists search results, tab 2 a window of offsets around addroffset, tab 3 the entries of
 * lockaddr. The search buttons call jsousuo, store its count in liebiaoshu and rebuild tab 1.
 * initData111, initData222 and initData333 each rebuild mapList and set a new SimpleAdapter of
 * four string columns. State lives in static fields so it outlives the activity, and del() and
 * reset() clear it from outside. Clicking a row passes its address and the value for the chosen
 * width to CheatsDialog.
 */
package com.example.myapp;

import android.app.ListActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cheats_main extends ListActivity {

	/**
	 * Set only to 8, 16 or 32 by the bit_ handlers; it picks which column onListItemClick passes
	 * on and which checkbox initxuanzhe ticks.
	 */
	private static byte bit = 8; //用来选择用户选择的位数
	static byte lageliebiao = 1; //1 2 3用来表示列表用户所在的界面
	/**
	 * Centre of the window that initData222 lists; 0 gives an empty window.
	 */
	static int addroffset = 0;//用来表示地址偏移
	/**
	 * Number of leading entries of lockaddr that initData333 shows.
	 */
	static int lockge = 0;
	static int[] lockaddr = new int[20];//最多支持锁定20个地址
	/**
	 * Row count returned by the last jsousuo call, used as the size of tab 1.
	 */
	static int liebiaoshu = 0;
	/**
	 * Counts searches started from sousuoshuju only; while it is 0, initData111 lists every row
	 * whatever the count.
	 */
	static int sousuoci = 0;
	private CheckBox checkbox = null;//定义选择按钮
	private TextView text_v = null;
	/**
	 * Rows of the adapter now shown, kept so onListItemClick can read a row by its position.
	 */
	private List<Map<String, Object>> mapList = null;

	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
		setContentView(R.layout.cheats_main);
		
		// The static fields survive a new instance, so reopening shows the tab that was last
		// active with the same data.
		if(lageliebiao == 1)
			initData111(liebiaoshu);
		else if(lageliebiao == 2)
			initData222(addroffset);
		else if(lageliebiao == 3)
			initData333(lockge);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Map<String, Object> map = mapList.get(position);
		
		String addr = (String) map.get("地址"),data= null;
		
		// All three columns are stored as strings; bit only chooses which one is handed to the
		// dialog.
		if(bit == 8)
			data = (String) map.get("8位");
		else if(bit == 16)
			data = (String) map.get("16位");
		else if(bit == 32)
			data = (String) map.get("32位");
		
		// The summary row built by initData111 has this address, so clicking it opens no dialog.
		if(!addr.equals("搜索到"))
			CheatsDialog.wodedialog(this,this,addr,data,bit,position);
		
		super.onListItemClick(l, v, position, id);
	}
	
	public void sousuoshuju(View view) {

		EditText et = (EditText)findViewById(R.id.editText1);
		String str = et.getText().toString();
		// Empty input calls jsousuo with mode 0. Otherwise the text is a decimal number, kept to its
		// low 32 bits, so 4294967295 searches 0xFFFFFFFF; text that is no number searches nothing.
		if(str.length() == 0)
		{
			liebiaoshu = MainActivity.jsousuo(0,0);
		}
		else
		{
			int data;
			try {
				data = (int) Long.parseLong(str);
			} catch (NumberFormatException e) {
				return;
			}
			liebiaoshu = MainActivity.jsousuo(1,data);
		}
		// Only text-box searches are counted; the three compare buttons leave sousuoci alone.
		sousuoci++;
		
		initData111(liebiaoshu);
	
	}
	
	/**
	 * Clears search and view state but keeps the lock list; reset() clears both.
	 */
	public static void del()
	{
		bit = 8; //用来选择用户选择的位数
		sousuoci = 0;
		liebiaoshu = 0;
		addroffset = 0;//用来表示地址偏移
		lageliebiao = 1; //1 2 3用来表示列表用户所在的界面
	}

	public static void reset()
	{
		lockge = 0;
		for(int i=0;i<lockaddr.length;i++)//最多支持锁定20个地址
			lockaddr[i] = 0;
		del();
	}
	
	public void qingkongshuju(View view) {

		del();
		// With liebiaoshu and sousuoci back at 0, the redraw below lists zero rows, giving an
		// empty tab 1.
		MainActivity.jcheatsreset();
		initData111(liebiaoshu);
	
	}
	

	public void sousuoliebiao(View view) 
	{
		text_v =(TextView)findViewById(R.id.textView111);
		text_v.setBackgroundColor(Color.parseColor("#009ACD"));
		lageliebiao = 1;
		text_v =(TextView)findViewById(R.id.textView222);
		text_v.setBackgroundColor(Color.parseColor("#36648B"));
		text_v =(TextView)findViewById(R.id.textView333);
		text_v.setBackgroundColor(Color.parseColor("#36648B"));
		
		// initxuanzhe passes null to recolour the tabs without reloading, because the initData
		// methods call initxuanzhe and would otherwise call back into themselves.
		if(view != null)
			initData111(liebiaoshu);
	}

	public void cakanliebiao(View view) 
	{
		text_v =(TextView)findViewById(R.id.textView222);
		text_v.setBackgroundColor(Color.parseColor("#009ACD"));
		lageliebiao = 2;
		text_v =(TextView)findViewById(R.id.textView111);
		text_v.setBackgroundColor(Color.parseColor("#36648B"));
		text_v =(TextView)findViewById(R.id.textView333);
		text_v.setBackgroundColor(Color.parseColor("#36648B"));
		
		if(view != null)
			initData222(addroffset);
	}	
	
	public void suodingliebiao(View view) 
	{
		text_v =(TextView)findViewById(R.id.textView333);
		text_v.setBackgroundColor(Color.parseColor("#009ACD"));
		lageliebiao = 3;
		text_v =(TextView)findViewById(R.id.textView222);
		text_v.setBackgroundColor(Color.parseColor("#36648B"));
		text_v =(TextView)findViewById(R.id.textView111);
		text_v.setBackgroundColor(Color.parseColor("#36648B"));
		
		if(view != null)
			initData333(lockge);
	}	

	/**
	 * Each compare button reruns jsousuo in mode 0 with its own code (1, 2 or 3) and lists the new
	 * count.
	 */
	public void bianxiao(View view) 
	{
		liebiaoshu = MainActivity.jsousuo(0,1);
		initData111(liebiaoshu);		
	}
	
	public void meibian(View view) 
	{
		liebiaoshu = MainActivity.jsousuo(0,2);
		initData111(liebiaoshu);		
	}
	
	public void bianda(View view) 
	{
		liebiaoshu = MainActivity.jsousuo(0,3);
		initData111(liebiaoshu);		
	}
	
	
	/**
	 * The three checkboxes act as one choice: each bit_ handler ticks its own box and clears the
	 * other two.
	 */
	public void bit_8(View view) {

		bit = 8;
		checkbox = (CheckBox) findViewById(R.id.checkbox1);
		checkbox.setChecked(true);
		checkbox = (CheckBox) findViewById(R.id.checkbox2);
		checkbox.setChecked(false);
		checkbox = (CheckBox) findViewById(R.id.checkbox3);
		checkbox.setChecked(false);
	}

	public void bit_16(View view) {
		bit = 16;
		checkbox = (CheckBox) findViewById(R.id.checkbox2);
		checkbox.setChecked(true);
		checkbox = (CheckBox) findViewById(R.id.checkbox1);
		checkbox.setChecked(false);
		checkbox = (CheckBox) findViewById(R.id.checkbox3);
		checkbox.setChecked(false);
	}
	
	public void bit_32(View view) {
		bit = 32;
		checkbox = (CheckBox) findViewById(R.id.checkbox3);
		checkbox.setChecked(true);
		checkbox = (CheckBox) findViewById(R.id.checkbox1);
		checkbox.setChecked(false);
		checkbox = (CheckBox) findViewById(R.id.checkbox2);
		checkbox.setChecked(false);
	}

	public void fanhuigame(View view) //返回游戏界面
	{
		finish();
	}
	
	void initData111(int lieshu)
	{
		mapList = new ArrayList<Map<String, Object>>();

		String str,d_8,d_16,d_32;
		
		// Set before initxuanzhe so that it highlights this tab.
		lageliebiao = 1;
		
		initxuanzhe();
		
		// Rows are listed one by one only for 1 to 50 results, or before any text search;
		// otherwise one summary row holds the count. For example, after a search 120 results give
		// the row 搜索到 / 120 / 个数据, and 0 results also give a summary row showing 0.
		if((lieshu !=0 && lieshu <= 50) || sousuoci <= 0)
		{
			for (int i = 0; i < lieshu; i++) {
				Map<String, Object> map = new HashMap<String, Object>();

				str = MainActivity.jgetaddr(i);
				d_8 = Integer.toString(MainActivity.jgetdataxu(i, 8));
				d_16 = Integer.toString(MainActivity.jgetdataxu(i, 16));
				d_32 = Integer.toString(MainActivity.jgetdataxu(i, 32));

				map.put("地址", str);
				map.put("8位", d_8);
				map.put("16位", d_16);
				map.put("32位", d_32);
				mapList.add(map);
			}
		}
		else
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("地址", "搜索到");
			map.put("8位", " ");
			// Stored as a String like every other value, since onListItemClick casts them to String.
			map.put("16位", Integer.toString(lieshu));
			map.put("32位", "个数据");
			mapList.add(map);
		}
		
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, mapList,R.layout.addr_suju,new String[] {"地址", "8位", "16位", "32位" },
				new int[] {R.id.addr, R.id.w_8bit, R.id.w_16bit, R.id.w_32bit });
		setListAdapter(mSimpleAdapter);
	}
	
	void initData222(int offset)
	{
		mapList = new ArrayList<Map<String, Object>>();
		int addr = 0,tmp = 0;
		String str_off,d_8,d_16,d_32;
		
		lageliebiao = 2;
		
		initxuanzhe();
		
		addroffset = offset;
		
		// Window example: offset 5 lists offsets 0 to 24, offset 30 lists 10 to 49, and offset 0
		// lists nothing since tmp stays 0.
		if(offset > 20)
			addr = offset - 20;
		
		if(addroffset == 0)
			tmp = 0;
		else
			tmp = offset+20;
		
		for (int i=addr;i < tmp;i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			str_off = MainActivity.jinttohex(i);
			d_8 = Integer.toString(MainActivity.jgetdataoffset(i, 8));
			d_16 = Integer.toString(MainActivity.jgetdataoffset(i, 16));
			d_32 = Integer.toString(MainActivity.jgetdataoffset(i, 32));

			map.put("地址", str_off);
			map.put("8位", d_8);
			map.put("16位", d_16);
			map.put("32位", d_32);
			mapList.add(map);
		}
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, mapList,R.layout.addr_suju,new String[] {"地址", "8位", "16位", "32位" },
				new int[] {R.id.addr, R.id.w_8bit, R.id.w_16bit, R.id.w_32bit });
		setListAdapter(mSimpleAdapter);
	}
	
	void initData333(int offset)
	{
		mapList = new ArrayList<Map<String, Object>>();
		String str_off,d_8,d_16,d_32;
		
		lageliebiao = 3;
		
		initxuanzhe();
		
		// Only the first lockge slots of lockaddr are read; each row shows one stored address and
		// its three values from jgetdataoffset.
		for (int i=0;i < offset;i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			str_off = MainActivity.jinttohex(lockaddr[i]);
			d_8 = Integer.toString(MainActivity.jgetdataoffset(lockaddr[i], 8));
			d_16 = Integer.toString(MainActivity.jgetdataoffset(lockaddr[i], 16));
			d_32 = Integer.toString(MainActivity.jgetdataoffset(lockaddr[i], 32));

			map.put("地址", str_off);
			map.put("8位", d_8);
			map.put("16位", d_16);
			map.put("32位", d_32);
			mapList.add(map);
		}
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, mapList,R.layout.addr_suju,new String[] {"地址", "8位", "16位", "32位" },
				new int[] {R.id.addr, R.id.w_8bit, R.id.w_16bit, R.id.w_32bit });
		setListAdapter(mSimpleAdapter);
	}	
	
	void initxuanzhe()
	{
		// Re-applies the checkbox ticks and tab colours from the static fields, which a freshly
		// set layout would not show.
		if(bit == 8)
			bit_8(null);
		else if(bit == 16)
			bit_16(null);
		else if(bit == 32)
			bit_32(null);
		
		if(lageliebiao ==1)
			sousuoliebiao(null);
		else if(lageliebiao ==2)
			cakanliebiao(null);
		else if(lageliebiao ==3)
			suodingliebiao(null);
	}
}
