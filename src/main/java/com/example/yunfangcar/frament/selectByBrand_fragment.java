/*
 * Shows the brand picker: it takes the brand and hot-brand lists from the host SelectCarActivity,
 * tags each brand with an initial letter, sorts the list by that letter and fills a sticky-header
 * RecyclerView whose first row is a grid of hot brands. A letter index built after sorting maps
 * each letter to its first brand, and the QuickSideBar jumps through it. Taps on a brand row or a
 * hot-brand cell open BrandListActivity with that brand's name, logo URL and id. The brand list is
 * sorted in place, so positions used later for clicks and jumps refer to the sorted order.
 */
package com.example.yunfangcar.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.example.yunfangcar.Adapter.BillHeadersAdapter;
import com.example.yunfangcar.Model.SelectCarModel;
import com.example.yunfangcar.Model.selectByBrandModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.BrandListActivity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.SelectCarActivity;
import com.example.yunfangcar.util.CharacterParser;
import com.example.yunfangcar.util.ChineseToEnglishUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class selectByBrand_fragment extends BaseFragment implements
		BillHeadersAdapter.HeaderAdapterImp, OnQuickSideBarTouchListener {

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	public List<SelectCarModel.responseBody.brandList> brandList;
	public List<SelectCarModel.responseBody.hotBrandList> hotBrandList;
	private SelectCarActivity selectCarActivity;
	private RecyclerView recycler;
	private QuickSideBarView quickSideBarView;
	private QuickSideBarTipsView quickSideBarTipsView;
	private ArrayList<selectByBrandModel> resultlist = new ArrayList<selectByBrandModel>(
			);
	private BillHeadersAdapter adapter;
	/**
	 * Maps each initial letter to the index of its first brand in the sorted brandList; it is
	 * filled only once in initData, after sorting.
	 */
	HashMap<String, Integer> letters = new HashMap<>();

	@Override
	protected void initData() {
		// The lists are read from the host activity, not loaded here, so this fragment must be
		// attached to a SelectCarActivity whose lists are already set.
		selectCarActivity = (SelectCarActivity) getActivity();
		brandList = selectCarActivity.brandList;
		hotBrandList = selectCarActivity.hotBrandList;

		recycler = (RecyclerView) root.findViewById(R.id.recycleview);
		adapter = new BillHeadersAdapter();
		adapter.setHeaderAdapterImp(this);
		recycler.setAdapter(adapter);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				getActivity());
		mLayoutManager
				.setOrientation(LinearLayoutManager.VERTICAL);
		recycler.setLayoutManager(mLayoutManager);
		StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(
				adapter);
		recycler.addItemDecoration(headersDecor);
		characterParser = new CharacterParser();
		pinyinComparator = new PinyinComparator();
		// Letters must be set before sorting because the comparator reads only getLetter().
		filledSortData(brandList);// 此处填充brandList字母变量
		Collections.sort(brandList,
				pinyinComparator);// 根据brandList字母变量排序分组
		// 仅列出所有的字母类型数据
		
		ArrayList<String> customLetters=new ArrayList<>();
		int position=0;
		// Records a letter only at its first occurrence. Because the list is sorted, each letter's
		// brands are contiguous: for sorted letters A, A, B, the map holds A→0 and B→2.
		for (SelectCarModel.responseBody.brandList brand : brandList) {
			String letter=brand.getLetter();
			if(!letters.containsKey(letter)){
				letters.put(letter, position);
				customLetters.add(letter);
			}
			position++;
		}
		
		quickSideBarView = (QuickSideBarView) root
				.findViewById(R.id.quickSideBarView);
		quickSideBarTipsView = (QuickSideBarTipsView) root
				.findViewById(R.id.quickSideBarTipsView);
		quickSideBarView.setOnQuickSideBarTouchListener(this);
		// The side bar shows only letters that actually occur, in sorted order, rather than a
		// fixed A–Z strip.
		quickSideBarView.setLetters(customLetters);
		View headview = LayoutInflater.from(getActivity()).inflate(
				R.layout.lv_headerview, null);
		GridView hot_gridview = (GridView) headview.findViewById(R.id.hot_brand);
		hot_gridview.setAdapter(new hotadapter());
		// The header must be added before the brand rows so the grid sits above the list. This is
		// why onLetterChanged adds one to the stored index.
		adapter.addHeadView(headview);
		selectCarActivity.addList();

		adapter.addAll(brandList);
	}

	private class Listener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			default:
				break;
			}
		}
	}

	@Override
	protected void getData(String json, Gson gson) {

	}

	@Override
	protected int setId() {
		return R.layout.select_by_brand;
	}

	/**
	 * Gives each brand a sort letter from the head character of its name's pinyin. The regex
	 * matches exactly one uppercase A–Z character, so a lowercase letter, an empty result or a
	 * longer string all become "#".
	 */
	private void filledSortData(List<SelectCarModel.responseBody.brandList> data_array) {
		/*
		 * 获取每个元素的字母变量, 或者 '#' 若是非字母开头
		 */

			for (int i = 0; i < data_array.size(); i++) {
				Log.e("brand_name111",
						data_array.get(i).getBrand_name() + "`````````" + data_array.size());
				// "#"是非标准首字母字符
				String sortString = ChineseToEnglishUtil
						.getPinYinHeadChar(data_array.get(i)
								.getBrand_name());

				if (sortString.matches("[A-Z]")) {
					// 根据正则表达式 匹配到的结果集 有首字母, 且为大写
					data_array.get(i).setLetter(sortString
							.toUpperCase());
				} else {
					data_array.get(i).setLetter("#");
				}
			}
	}

	/**
	 * Fills the hot-brand grid in the list header from hotBrandList, showing at most the first
	 * five entries.
	 */
	private class hotadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// For example, 8 hot brands give 5 cells and 3 hot brands give 3.
			return hotBrandList.size() > 5 ? 5 : hotBrandList.size();
		}

		@Override
		public Object getItem(int position) {
			return hotBrandList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled cells are reused as they are, but text, image and click target are rebound
			// every time, so a reused cell never keeps a stale brand.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.hot_brand_item, null);
			}
			LinearLayout Click = (LinearLayout) convertView
					.findViewById(R.id.hot_brand_click);
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.hot_brand_iv);
			TextView tv = (TextView) convertView
					.findViewById(R.id.hot_brand_tv);
			ImageLoader.getInstance().displayImage(
					hotBrandList.get(position).getBrand_logo(), iv,
					((MyApplication) getActivity().getApplication()).options,
					null, null);
			tv.setText(hotBrandList.get(position).getBrand_name());
			// The listener captures this cell's position, so a tap opens the hot brand at that
			// index.
			Click.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onHotClick(position);
				}
			});
			return convertView;
		}
	}

	/**
	 * Orders brands by their letter string. An "@" letter always sorts last and "热门品牌" always
	 * sorts first; any other pair uses String.compareTo. Since filledSortData sets only A–Z or
	 * "#", and '#' (35) is below 'A' (65), the "#" group comes before "A".
	 */
	public class PinyinComparator implements
			Comparator<SelectCarModel.responseBody.brandList> {

		@Override
		public int compare(SelectCarModel.responseBody.brandList o1,
				SelectCarModel.responseBody.brandList o2) {
			if (o1.getLetter().equals("@")
					|| o2.getLetter().equals("热门品牌")) {
				return 1;
			} else if (o1.getLetter().equals("热门品牌")
					|| o2.getLetter().equals("@")) {
				return -1;
			} else {
				return o1.getLetter().compareTo(o2.getLetter());
			}
		}
	}

	@Override
	public void onLetterChanged(String letter, int position, float y) {
		quickSideBarTipsView.setText(letter, position, y);
		// 加1跳过列表头部视图
		if (letters.containsKey(letter)){
			recycler.scrollToPosition(letters.get(letter) + 1);
		}
	}

	@Override
	public void onLetterTouching(boolean touching) {
		// The letter tip is visible only while a finger is on the side bar.
		quickSideBarTipsView.setVisibility(touching ? View.VISIBLE
				: View.INVISIBLE);
	}

	/**
	 * The position indexes the sorted brandList directly, so callers must pass a data index rather
	 * than an adapter row that counts the header.
	 */
	public void headCallBack(int pos) {
		Intent intent = new Intent(getActivity(),
				BrandListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("Brand",
				brandList.get(pos).getBrand_name());
		bundle.putString("ImgUrl",
				brandList.get(pos).getBrand_logo());
		bundle.putString("Id",
				brandList.get(pos).getBrand_id());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void onResume() {
		super.onResume();
	}

	public void onHotClick(int pos) {
		Intent intent = new Intent(getActivity(),
				BrandListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("Brand",
				hotBrandList.get(pos).getBrand_name());
		bundle.putString("ImgUrl",
				hotBrandList.get(pos).getBrand_logo());
		bundle.putString("Id",
				hotBrandList.get(pos).getBrand_id());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * Removes the root view from its parent before normal teardown. If the root has no parent,
	 * getParent returns null and the resulting exception is caught and ignored.
	 */
	public void onDestroyView() {
		try {
			if (root != null) {
				ViewGroup parent = (ViewGroup) root.getParent();
				parent.removeView(root);

			}
		} catch (Exception e) {
		}
		super.onDestroyView();
	}
}
