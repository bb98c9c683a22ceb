/*
 * Feeds a list widget from a list of map search tips, one row per tip showing its name and, when
 * it has one, its address. getCount and getItem treat a null list as empty. getView reuses
 * recycled rows through a ViewHolder stored as each row's tag, so the view lookups run only when a
 * row is first inflated.
 */
package com.zallerix.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.zallerix.map.R;

import java.util.List;

import unnamed.StringDecoder;

/**
 * 搜索POI结果展示adapter
 */
public class SearchResultAdapter extends BaseAdapter {
	private Context mContext;
	private List<Tip> mListTips;
	private LayoutInflater layoutInflater;

	public SearchResultAdapter(Context context, List<Tip> list) {
		mContext = context;
		mListTips = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (mListTips != null)
			return mListTips.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mListTips != null)
			return mListTips.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a different tip once the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.search_result_item, null);
				viewHolder.nameView = convertView.findViewById(R.id.name);
				viewHolder.addressView = convertView.findViewById(R.id.adress);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (mListTips == null) {
				return convertView;
			}
			viewHolder.nameView.setText(mListTips.get(position).getName());
			String address = mListTips.get(position).getAddress();
			if (TextUtils.isEmpty(address))
				viewHolder.addressView.setVisibility(View.GONE);
			else {
				// Setting VISIBLE again matters because a recycled row may still be GONE from an
				// earlier tip that had no address.
				viewHolder.addressView.setVisibility(View.VISIBLE);
				viewHolder.addressView.setText(address);
			}
		} catch (Throwable e) {
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView nameView;
		public TextView addressView;
	}
}
