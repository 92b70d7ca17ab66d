/*
 * Supplies the rows of a file list: each position's label comes from names and its icon from paths
 * at the same position. Two marker names, "@1" and "@2", get fixed labels and icons of their own
 * and need no path, while any other name needs a path at its position. getView reuses a recycled
 * row when one is given, so each branch sets both the text and the icon and leaves nothing over
 * from the row's earlier use.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Rows of the ROM browser: "@1" is the root, "@2" the folder above, the others a folder or a game
 * file of the listed folder.
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> names;
	private List<String> paths;

	public MyAdapter(Context context, List<String> na, List<String> pa, String directoryPath) {
		inflater = LayoutInflater.from(context);
		names = na;
		paths = pa;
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

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.imageView);
		TextView text = (TextView) convertView.findViewById(R.id.textView);
		String name = names.get(position);
		if (name.equals("@1")) {
			text.setText("根目录");
			icon.setImageResource(R.drawable.zhuye);
		} else if (name.equals("@2")) {
			text.setText("上一级");
			icon.setImageResource(R.drawable.fanhui);
		} else {
			text.setText(name);
			// The icon is chosen by asking the file system when the row is bound; a path that no
			// longer exists is not a directory, so it gets the file icon.
			if (new File(paths.get(position)).isDirectory())
				icon.setImageResource(R.drawable.d);
			else
				icon.setImageResource(R.drawable.f);
		}
		return convertView;
	}
}
