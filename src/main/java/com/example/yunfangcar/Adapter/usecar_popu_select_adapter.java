package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.SetInfoActivity;
import com.example.yunfangcar.util.BaseViewHolder;

/**
 * Adapts a string array for a GridView. The cell whose text equals flag gets the highlight text
 * color and the selection drawable; every other cell gets default color and background. setFlag,
 * called through SetInfoActivity's callback interface, only stores the new value, so cells change
 * the next time they are drawn.
 */
public class usecar_popu_select_adapter extends BaseAdapter implements SetInfoActivity.OnAdapterCallback{
	/**
	 * The 31-slot array is replaced by the constructor argument, so the count is the passed
	 * array's length.
	 */
	private String[] strings = new String[31];
	private Context context;
	private String flag;
	@SuppressWarnings("unused")
	private GridView gridView;
	
	
	public usecar_popu_select_adapter(String[] str,Context c,String flag){
		strings = str;
		context = c;
		this.flag = flag;
	}
	@Override
	public int getCount() {
		return strings.length;
	}

	@Override
	public Object getItem(int position) {
		return strings[position];
	}

	@Override
	public long getItemId(int position) {
		return position; 
	}

	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) {   
      
        // Inflated once per cell; reused cells are only rebound.
        if (convertView == null) {   
		      
        	convertView = LayoutInflater.from(context).inflate(  
                            R.layout.usecar_grid_item,null);  
        }   
        TextView textView = (TextView) BaseViewHolder.get(convertView, R.id.usecar_grid_text);
        textView.setText(strings[position]);
        // Flag must be non-null; an exact, case-sensitive match selects the cell.
        if(flag.equals(strings[position])){
        	// Both branches set text color and background, because reused cells keep earlier
        	// styling.
        	textView.setTextColor(context.getResources().getColor(R.color.usecar_grid_text));
        	Drawable drawable= context.getResources().getDrawable(R.drawable.usecar_select_select);
        	textView.setBackgroundDrawable(drawable);
        }
        else{
        	textView.setTextColor(context.getResources().getColor(R.color.usecar_grid_text_def));
        	textView.setBackgroundColor(context.getResources().getColor(R.color.usecar_grid_bg));
        }
        return convertView;
	}
	@Override
	public void setFlag(String str) {
		flag = str;	
	}

}
