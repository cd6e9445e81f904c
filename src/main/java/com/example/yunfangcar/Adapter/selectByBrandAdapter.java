/*
 * Adapts a brand list for a ListView, showing each brand's image and name. A letter header is
 * shown only on the first row in the list whose letter matches, so grouping relies on rows with
 * the same letter being next to each other. Images load through ImageLoader using options from the
 * fragment's MyApplication, so the fragment must be attached to an activity while rows are built.
 * The SectionIndexer methods map between fast-scroll indexes in mSections and list positions.
 */
package com.example.yunfangcar.Adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.yunfangcar.Model.selectByBrandModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.frament.selectByBrand_fragment;
import com.example.yunfangcar.util.StringMatcher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Brand list with a letter header above the first row of each letter, plus #, A–Z section
 * indexing for fast scroll.
 */
@SuppressLint({ "InflateParams", "ViewHolder" }) public class selectByBrandAdapter extends BaseAdapter implements SectionIndexer{

	// Stored, not copied; every row needs a non-empty letter, since its first character is read.
	private ArrayList<selectByBrandModel.data.brand> list = null;  
	private selectByBrand_fragment fragment;
	// A field, not a local, reset from the row's tag on each getView call.
	@SuppressLint({ "InflateParams", "ViewHolder" }) private viewholder holder;  
	  
	public selectByBrandAdapter(selectByBrand_fragment fragment,ArrayList<selectByBrandModel.data.brand> objects) {   
	    this.list=objects;   
	    this.fragment=fragment;
	}   
	  
	    @Override  
	    public int getCount() {  
	        return this.list.size();  
	    }    
	  
	    @Override  
	    public Object getItem(int position) {  
	        return list.get(position);  
	    }   
	    @Override  
	    public long getItemId(int position) {  
	        return position;  
	    }   
	  
	    // Index 0 is '#', and indexes 1 to 26 are A to Z, 27 sections in all.
	    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";   
	  
	        @Override  
	        @SuppressLint("InflateParams")	
	        public View getView(int position, View convertView, ViewGroup parent) {   
	      
	            // Views are found once per inflated row and cached in its tag, so reused rows only
	            // rebind.
	            if (convertView == null) {   
			      
	                convertView = LayoutInflater.from(fragment.getActivity()).inflate(  
	                            R.layout.select_by_brand_item,null);  
	        		holder = new viewholder();   
	        		holder.catalog = convertView.findViewById(R.id.catalog);
	        		holder.catalog_text = (TextView) convertView.findViewById(R.id.catalog_text);
	        		holder.imageView = (ImageView) convertView.findViewById(R.id.lv_item_image);
	        		holder.brand = (TextView) convertView.findViewById(R.id.lv_item_brand);
	        		holder.click = (LinearLayout) convertView.findViewById(R.id.click);
	        		convertView.setTag(holder);
	        			
	            }   
	            holder = (viewholder) convertView.getTag();
	            // The section here is the letter's character code, not an index into mSections.
	            // For "B" it is 66, and the header shows only if this row is the first whose
	            // upper-cased first letter is 'B'.
	            int section = getSectionForPos(position);
	            if (position == getPosForSection(section)) {  
	                holder.catalog.setVisibility(View.VISIBLE);   
	                // The header shows the row's whole letter string.
	                holder.catalog_text.setText(list.get(position).getLetter());  
	                  
	            }else{  
	                holder.catalog.setVisibility(View.GONE);  
	            }   

	            Log.e("imgUrl", list.get(position).getImg());
	            ImageLoader.getInstance().displayImage(list.get(position).getImg(), holder.imageView,((MyApplication)fragment.getActivity().getApplication()).options, null, null);
	            holder.brand.setText(list.get(position).getCarBrandName());
		        holder.click.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {

					}
				}); 
	              
	            return convertView;   
	          
	        }   
	        // The raw first character, not upper-cased, returned as its char code.
	        private int getSectionForPos(int pos){  
	        	return list.get(pos).getLetter().charAt(0);
	        }  
	        // Linear scan, run once per bound row; returns -1 when no row starts with that
	        // character.
	        private int getPosForSection(int section){  
	           for(int i = 0;i < getCount(); i++){  
				   
	        	   String sortStr =list.get(i).getLetter();   
				   char firstChar = sortStr.toUpperCase().charAt(0);   	
	               if (firstChar == section) {   
					  return i;   
					}   
	           }  
	           return -1;  
	        }  
	        // Caches one row's views: the letter header block, its text, image, brand name and
	        // click area.
	        class viewholder {
				View catalog;
				TextView catalog_text;
				ImageView imageView;
				TextView brand;
	        	LinearLayout click;
			}


			@Override
			public int getPositionForSection(int section) {   
				            // Steps back from the requested index to the nearest letter that has
				            // rows. With no 'C' rows, index 3 returns the first 'B' row. Index 0,
				            // '#', is matched against the digits 0–9. Returns 0 if nothing
				            // matches.
				            for (int i=section;i >=0;i--){
								for (int j = 0; j < this.getCount();j ++){
									selectByBrandModel.data.brand brandModel=(selectByBrandModel.data.brand)this.getItem(j);
									String l = brandModel.getLetter();
								    // Section 0 ('#') matches rows whose letter starts with a
								    // digit.
								    if ((i) == 0){
										for(int k=0;k<=9;k++){
											if (StringMatcher.match(String.valueOf(l.charAt(0)),String.valueOf(k))){
												return j;   
											}
										}
									}else {
										// Other sections compare the row's first character with
										// that section's letter.
										if (StringMatcher.match(String.valueOf(l.charAt(0)),String.valueOf(mSections.charAt(i)))){
											return j;
										}
									}
								}
							}
							return 0;
			}
			@Override
			public int getSectionForPosition(int position) {   
			       // Returns the index of the row's letter in mSections, such as 2 for 'B'; a
			       // letter that is not A–Z gives section 0, '#'.
			       return Math.max(0, mSections.indexOf(list.get(position).getLetter().toUpperCase().charAt(0)));   
			}
			@Override
			public Object[] getSections() {   
			       // One single-character section per character of mSections, 27 in order.
			       String[] sections = new String[mSections.length()];   
			       for (int i=0; i < mSections.length(); i++)   
			           sections[i] = String.valueOf(mSections.charAt(i));   
			       return sections;   
			}
}
