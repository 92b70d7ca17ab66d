/*
 * Adapts a list of address strings to rows of the addr_suju layout, each row showing its address
 * next to the same three numbers given to the constructor. Rows are recycled through a ViewHolder
 * kept in the view's tag. Each row gains a delete TextView whose click reports the row position to
 * the listener set by setOnItemDeleteClickListener.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> addrList;// 提供给adapter用的list
	/**
	 * Shared by every row: all rows show these three values, not data for their own address.
	 */
	int bit8 = 0;
	int bit16 = 0;
	int bit32 = 0;
	private onItemDeleteListener mOnItemDeleteListener;// 声明接口

	public ListViewAdapter(Context context, List<String> Laddr,int b8,int b16,int b32) {
		this.context = context;
		this.addrList = Laddr;
		bit8 = b8;
		bit16 = b16;
		bit32 = b32;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no such check.
		return addrList == null ? 0 : addrList.size();
	}

	@Override
	public Object getItem(int position) {

		return addrList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids follow list order and shift when items are
		// removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only when there is no view to recycle; the delete view is added in
		// this branch only, so a recycled row never gets a second one.
		if (view == null) {
			// 加载每行的layout
			view = LayoutInflater.from(context).inflate(R.layout.addr_suju, null);

			// 初始化viewholder
			viewHolder = new ViewHolder();

			// 以下是将控件和viewholder关联起来，以便于设置或修改控件的状态
			viewHolder.waddr = (TextView) view.findViewById(R.id.addr);
			viewHolder.data8 = (TextView) view.findViewById(R.id.w_8bit);
			viewHolder.data16 = (TextView) view.findViewById(R.id.w_16bit);
			viewHolder.data32 = (TextView) view.findViewById(R.id.w_32bit);
			// The row layout, which the cheat lists share, has no delete button: it is added here.
			viewHolder.delete = new TextView(context);
			((ViewGroup) view).addView(viewHolder.delete);

			// 并设置传递标志，便于获得状态
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 设置item信息
		viewHolder.waddr.setText(addrList.get(position));
		viewHolder.data8.setText(Integer.toString(bit8));
		viewHolder.data16.setText(Integer.toString(bit16));
		viewHolder.data32.setText(Integer.toString(bit32));
        viewHolder.delete.setText("删除");
		// 设置删除
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回调
				mOnItemDeleteListener.onDeleteClick(position);
			}
		});

		return view;
	}

	// 提供接口给外部调用
	public void setOnItemDeleteClickListener(onItemDeleteListener mListener) {
		this.mOnItemDeleteListener = mListener;

	}

	/**
	 * Keeps the row's views so rebinding a recycled row skips findViewById.
	 */
	private final class ViewHolder {
		TextView waddr;

		TextView data8;

		TextView data16;

		TextView data32;
		TextView delete;
	}

	// 声明接口
	public interface onItemDeleteListener {
		void onDeleteClick(int i);
	}

}
