/*
 * Builds and shows a dialog for editing one memory entry whose address, value and bit width come
 * in as arguments. The static list mode Cheats_main.lageliebiao decides whether the address can be
 * edited and what the middle button does. The static cbiao picks between a plain write and a write
 * that is also recorded as a lock. Confirming writes through MainActivity and then refreshes the
 * Cheats_main list for the current mode.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("InflateParams")
public class CheatsDialog {
	/**
	 * Kept across dialogs, so the last choice of xiugai (1) or suoding (2) is preselected when the
	 * next dialog opens.
	 */
	static byte cbiao = 1;
@SuppressLint("CutPasteId") 
public static void wodedialog(Context context,final Cheats_main cheats,String addr,final String data,final byte bit,final int xuhao) {
		LayoutInflater la = LayoutInflater.from(context);
		View view = la.inflate(R.layout.mydialog, null, false);
		final AlertDialog mdialog = new AlertDialog.Builder(context).setView(view)
				.create();
		final EditText dizhi = (EditText)view.findViewById(R.id.editText00);
		dizhi.setText(addr);
		// Only list mode 2 lets the address be typed, limited to the characters 0-9 and A-F; in
		// other modes it is shown disabled.
		if (Cheats_main.lageliebiao == 2) {
			dizhi.setEnabled(true);
			dizhi.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEF"));   
		}else{
			dizhi.setEnabled(false);
		}
		final EditText xshuzhi = (EditText)view.findViewById(R.id.editText1);
		xshuzhi.setText(data);
    	TextView weishu = (TextView)view.findViewById(R.id.textView44);
		weishu.setText(bit+"位");
		final TextView xiugai = (TextView)view.findViewById(R.id.textView22);
		final TextView suoding = (TextView)view.findViewById(R.id.textView23);
		if (Cheats_main.lageliebiao == 3) {
			Button cakan = (Button)view.findViewById(R.id.button44);
			cakan.setText("删除");
		}
		// The chosen option gets the lighter background; a cbiao other than 1 or 2 leaves both at
		// their layout colours.
		if (cbiao == 1) {
			xiugai.setBackgroundColor(Color.parseColor("#009ACD"));
			suoding.setBackgroundColor(Color.parseColor("#36648B"));
		}else if(cbiao == 2) {
			suoding.setBackgroundColor(Color.parseColor("#009ACD"));
			xiugai.setBackgroundColor(Color.parseColor("#36648B"));
		}
    	Button quxiao = (Button)view.findViewById(R.id.button33);
    	Button cakan = (Button)view.findViewById(R.id.button44);
    	Button queding = (Button)view.findViewById(R.id.button55);
    	
    	xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiugai.setBackgroundColor(Color.parseColor("#009ACD"));
				suoding.setBackgroundColor(Color.parseColor("#36648B"));
				cbiao = 1;
			}
		});
    	suoding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suoding.setBackgroundColor(Color.parseColor("#009ACD"));
				xiugai.setBackgroundColor(Color.parseColor("#36648B"));
				cbiao = 2;
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});
		cakan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Cheats_main.lageliebiao == 3) {
					// Removes lock entry xuhao by shifting each later address down one place
					// before the count drops: with lockge 3 and xuhao 1, each address from index 1
					// on takes the value one place after it, then lockge becomes 2.
					for(int i = xuhao;i < Cheats_main.lockge;i ++){
						Cheats_main.lockaddr[i] = Cheats_main.lockaddr[i+1];
					}
					Cheats_main.lockge --;
					// MainActivity drops the lock at the same index, and the list is redrawn with
					// the new count.
					MainActivity.jianlockdata(xuhao);
					cheats.initData333(Cheats_main.lockge);
				}else{
					// The address is read as hex: "1A0" gives 416. An empty or too long address
					// shows nothing.
					try {
						int offset = Integer.parseInt(dizhi.getText().toString(),16);
						cheats.initData222(offset);
					} catch (NumberFormatException e) {
					}
				}
				mdialog.dismiss();
			}
		});
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String addrf = dizhi.getText().toString();
				
				String str = xshuzhi.getText().toString();
				// If either field is empty nothing is written; the dialog is just closed below.
				if (str.length() == 0 || addrf.length() == 0) {
					
				}else{
				int offset,data;
				try {
					offset=Integer.parseInt(addrf,16);
					// The value is parsed as decimal while the address is parsed as hex. A value
					// past an int keeps its low 32 bits: 4294967295 gives -1.
					data = (int) Long.parseLong(str);
				} catch (NumberFormatException e) {
					// Like an empty field, text that is no number writes nothing.
					mdialog.dismiss();
					return;
				}
				// With the suoding choice the lock is registered with MainActivity and the address
				// is appended at index lockge before the count grows; the plain write below runs
				// for both choices.
				if(cbiao == 2){
				MainActivity.jsetlockdata(offset, bit, data);
				Cheats_main.lockaddr[Cheats_main.lockge] = offset;
				Cheats_main.lockge++;
				}
				MainActivity.jsetdata(offset, bit, data);
	   
				// Each list mode is redrawn with its own argument: the list number for 1, the
				// current address for 2, the lock count for 3.
				if (Cheats_main.lageliebiao == 1) {
					cheats.initData111(Cheats_main.liebiaoshu);
				}else if (Cheats_main.lageliebiao == 2) {
					cheats.initData222(Cheats_main.addroffset);
				}else if (Cheats_main.lageliebiao == 3) {
					cheats.initData333(Cheats_main.lockge);
				}
				}
				mdialog.dismiss();
			}
		});
		mdialog.show();
	}
}
