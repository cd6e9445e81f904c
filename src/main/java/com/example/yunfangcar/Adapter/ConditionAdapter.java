/*
 * Builds a vertical list of car filter rows, each a title over a grid of choices, and turns taps
 * on those choices into a map of search conditions handed to a listener. Row 0 shows the first
 * parameter group split off in the constructor, row 1 the category images, the middle rows the
 * remaining parameter groups and the last row the configuration options. Each row's grid is driven
 * by an inner BaseAdapter built at bind time with its choice list, grid kind, map key and whether
 * the group allows several picks. Every tap flips the selected flag on the model item, rewrites
 * that group's entry in the shared map, redraws and passes the whole map to searchCar, so
 * setConditionSearch has to be called before the user can tap.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yunfangcar.Model.ConditionModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.MyViewHolder> 
{
    /**
     * Codes shared by the outer row types and the inner grid kinds; CONFIG is only used as a grid
     * kind, because the config row is bound under the SINGLE row type.
     */
    private final int PRICETAG = 1;
    private final int CATALOG = 2;
    private final int SINGLE = 3;
    private final int CONFIG = 4;
    private final int MULTI = 3;
    /**
     * Current conditions with one entry per group: 'catval' for categories, 'cfgval' for configs
     * and each parameter group's car_para_id; values are single-quoted ids joined by commas, e.g.
     * 'a','b'.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Holds only the first parameter group, which is shown as row 0.
     */
    private List<ConditionModel.responseBody.carParaObjList> carParaPriceObjList = new ArrayList<>();
    private List<ConditionModel.responseBody.carParaObjList> carParaObjList;
    private ConditionModel.responseBody.catGroup catGroup;
    private ConditionModel.responseBody.configParaObj configParaObj;
    /**
     * Scratch flag set while binding; each grid adapter keeps its own copy from its constructor,
     * so a later bind does not change how an existing grid handles taps.
     */
    private boolean isMulti;
    private Context context;
    private String cataFlag = "catval";
    private String cfgval = "cfgval";
    /**
     * Stays null until setConditionSearch is called.
     */
    private ConditionSearch conditionSearch;
    
    public interface ConditionSearch
    {
        void searchCar(Map<String, String> map);
    }
    
    /**
     * Moves the first group out of the passed list into carParaPriceObjList; the removal acts on
     * the caller's list itself, which must hold at least one group. Example: five groups in gives
     * one price row plus four parameter rows.
     */
    public ConditionAdapter(Context context, ConditionModel.responseBody.catGroup catGroup, List<ConditionModel.responseBody.carParaObjList> carParaObjList, ConditionModel.responseBody.configParaObj configParaObj)
    {
        this.carParaPriceObjList.add(carParaObjList.get(0));
        carParaObjList.remove(0);
        this.catGroup = catGroup;
        this.carParaObjList = carParaObjList;
        this.configParaObj = configParaObj;
        this.context = context;
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        // getItemViewType only yields PRICETAG, CATALOG or SINGLE, so one of the three cases sets
        // the holder.
        MyViewHolder holder = null;
        switch (type)
        {
            case PRICETAG:
                holder = new MyViewHolder(View.inflate(viewGroup.getContext(), R.layout.condition_recycle_item, null));
                break;
            case CATALOG:
                holder = new MyViewHolder(View.inflate(viewGroup.getContext(), R.layout.condition_item_catalog, null));
                break;
            case SINGLE:
                holder = new MyViewHolder(View.inflate(viewGroup.getContext(), R.layout.condition_recycle_item, null));
                break;
        }
        return holder;
    }
    
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        int type = getItemViewType(position);
        switch (type)
        {
            case PRICETAG:
                holder.textView.setText(carParaPriceObjList.get(0).getCar_para_name());
                if (carParaPriceObjList.get(0).getType().equals("0"))
                {
                    isMulti = true;
                }
                else
                {
                    isMulti = false;
                }
                // The group's car_para_id becomes the map key this grid writes to.
                holder.gridView.setAdapter(new MyAdapter(carParaPriceObjList.get(0).getCpvList(), SINGLE, carParaPriceObjList.get(0).getCar_para_id(), isMulti));
                break;
            
            case CATALOG:
                holder.textView.setText(catGroup.getCatGroupName());
                // Catalog grids read catGroup directly, so no list is passed and the "0" key goes
                // unused; their taps write under 'catval'.
                holder.gridView.setAdapter(new MyAdapter(null, CATALOG, "0", false));
                break;
            case SINGLE:
                // Positions 2 to count-2 are parameter groups at index position-2, and the last
                // position is the config row. Example: with four groups the count is 7, positions
                // 2..5 map to indexes 0..3 and position 6 is config.
                if (position < getItemCount() - 1)
                {
                    Log.e("position", position + "````" + getItemCount() + carParaObjList.size());
                    holder.textView.setText(carParaObjList.get(position - 2).getCar_para_name());
                    if (carParaObjList.get(position - 2).getType().equals("0"))//0为多选，1为单选
                    {
                        isMulti = true;
                    }
                    else
                    {
                        isMulti = false;
                    }
                    holder.gridView.setAdapter(new MyAdapter(carParaObjList.get(position - 2).getCpvList(), SINGLE, carParaObjList.get(position - 2).getCar_para_id(), isMulti));
                    break;
                }
                
                else
                {
                    holder.textView.setText(configParaObj.getCfgGroupName());
                    // Config grids read configParaObj directly; the key argument goes unused
                    // because ConfigClick writes under 'cfgval'.
                    holder.gridView.setAdapter(new MyAdapter(null, CONFIG, "", true));
                }
                
                break;
        }
        
    }
    
    @Override
    public int getItemCount()
    {
        // One price row, one catalog row, one row per remaining parameter group and one config
        // row.
        return carParaObjList.size() + 3;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // The config row also gets SINGLE here and is told apart by its position in
        // onBindViewHolder.
        if (position == 0)
        {
            return PRICETAG;
        }
        if (position == 1)
        {
            return CATALOG;
        }
        else
        {
            return SINGLE;
        }
       
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Both inflated layouts must contain these two ids, since one holder class serves every
         * row type.
         */
        GridView gridView;
        TextView textView;
        
        public MyViewHolder(View itemView)
        {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.condition_recycle_item_grid);
            textView = (TextView) itemView.findViewById(R.id.condition_recycle_item_cata);
        }
    }
    
    /**
     * Grid of choices for one row: type picks the data source (cpvList, catGroup or
     * configParaObj), cpvFlag is the map key for parameter grids and isMulti chooses single or
     * multiple selection in CpvClick.
     */
    private class MyAdapter extends BaseAdapter
    {
        
        private int type;
        private List<ConditionModel.responseBody.carParaObjList.cpvList> cpvList;
        private String cpvFlag;
        private Boolean isMulti;
        
        public MyAdapter(List<ConditionModel.responseBody.carParaObjList.cpvList> cpvList, int type, String cpvFlag, Boolean isMulti)
        {
            this.cpvList = cpvList;
            this.type = type;
            this.cpvFlag = cpvFlag;
            this.isMulti = isMulti;
        }
        
        @Override
        public int getCount()
        {
            // cpvList is only read for SINGLE grids; the other kinds count the outer adapter's
            // shared models.
            int count = 0;
            switch (type)
            {
                case SINGLE:
                    count = cpvList.size();
                    break;
                case CATALOG:
                    count = catGroup.getCatList().size();
                    break;
                case CONFIG:
                    count = configParaObj.getConfigList().size();
                    break;
            }
            return count;
        }
        
        @Override
        public Object getItem(int position)
        {
            return null;
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            // A recycled view already has the layout for this grid's type, since one grid adapter
            // inflates all its views the same way.
            if (view == null)
            {
                if (type == CATALOG)
                {
                    view = LayoutInflater.from(context).inflate(R.layout.condition_grid_item_catalog, null);
                }
                else
                {
                    view = LayoutInflater.from(context).inflate(R.layout.condition_grid_item_single, null);
                }
            }
            if (type == CATALOG)
            {
                ImageView img = (ImageView) view.findViewById(R.id.condition_recycle_item_grid_img);
                // A selected category shows its alternate image, which is its only selection cue.
                if (catGroup.getCatList().get(position).isSelected())
                {
                    ImageLoader.getInstance().displayImage(catGroup.getCatList().get(position).getSel_cat_img(), img, ((MyApplication) context.getApplicationContext()).options, null, null);
                }
                else
                {
                    ImageLoader.getInstance().displayImage(catGroup.getCatList().get(position).getCat_img(), img, ((MyApplication) context.getApplicationContext()).options, null, null);
                }
                
                // The listener is set again on every call so it captures the position currently
                // shown.
                img.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        catvalClock(cataFlag, position);
                    }
                });
            }
            else if (type == SINGLE)
            {
                RadioButton radioButton = (RadioButton) view.findViewById(R.id.condition_recycle_item_grid_btn);
                radioButton.setText(cpvList.get(position).getPara_value());
                if (cpvList.get(position).isSelect())
                {
                    radioButton.setChecked(true);
                }
                else
                {
                    radioButton.setChecked(false);
                }
                radioButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        CpvClick(cpvFlag, position);
                    }
                });
            }
            else
            {
                RadioButton radioButton = (RadioButton) view.findViewById(R.id.condition_recycle_item_grid_btn);
                radioButton.setText(configParaObj.getConfigList().get(position).getConfig_name());
                if (configParaObj.getConfigList().get(position).isSelect())
                {
                    radioButton.setChecked(true);
                }
                else
                {
                    radioButton.setChecked(false);
                }
                radioButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ConfigClick(cfgval, position);
                    }
                });
            }
            return view;
        }
        
        /**
         * Single-select toggle for categories: tapping the selected one clears the 'catval' entry,
         * tapping another moves the selection to it. If the stored value matches no category,
         * nothing changes but the redraw and the search.
         */
        private void catvalClock(String key, int position)
        {
            String value = map.get(key);
            if (value != null && !TextUtils.isEmpty(value))
            {
                Log.e("value", value);
                for (int i = 0; i < catGroup.getCatList().size(); i++)
                {
                    if (value.equals("'" + catGroup.getCatList().get(i).getCat_id() + "'"))
                    {
                        if (i == position)
                        {
                            map.remove(key);
                            catGroup.getCatList().get(position).setSelected(false);
                        }
                        else
                        {
                            catGroup.getCatList().get(i).setSelected(false);
                            map.put(key, "'" + catGroup.getCatList().get(position).getCat_id() + "'");
                            catGroup.getCatList().get(position).setSelected(true);
                        }
                        
                    }
                }
                
            }
            else
            {
                map.put(key, "'" + catGroup.getCatList().get(position).getCat_id() + "'");
                catGroup.getCatList().get(position).setSelected(true);
            }
            // Redraws only this grid; the flags kept on the shared catGroup preserve the choice
            // when the row is rebound later.
            notifyDataSetChanged();
            conditionSearch.searchCar(map);
        }
        
        /**
         * Updates the entry keyed by this grid's car_para_id, as a comma list of quoted
         * car_var_ids when several picks are allowed or as one quoted id otherwise.
         */
        private void CpvClick(String key, int position)
        {
            String value = map.get(key);
            if (isMulti)
            {//当多选是进入
                if (value != null && !TextUtils.isEmpty(value))
                {
                    Boolean AlreadyGet = false;
                    // Example: value 'a','b','c' splits into three quoted ids, and tapping b
                    // matches the second.
                    String[] ValueList = value.split(",");
                    Log.e("ValueList", ValueList.length + "");
                    for (int a = 0, b = ValueList.length; a < b; a++)
                    {
                        if (ValueList[a].equals("'" + cpvList.get(position).getCar_var_id() + "'"))
                        {
                            Log.e("ValueList[a]", ValueList[a]);
                            // Dropping the only id stores an empty string instead of removing the
                            // key; later taps treat an empty value as no selection.
                            if (b == 1)
                            {
                                value = "";
                            }
                            else
                            {
                                // The pattern ,'b'|'b', drops b with its leading comma, or with
                                // its trailing comma when it comes first: 'a','b','c' becomes
                                // 'a','c', and 'a','b' with a tapped becomes 'b'.
                                value = RemoveS(value, ",'" + cpvList.get(position).getCar_var_id() + "'|'" + cpvList.get(position).getCar_var_id() + "'" + ",");
                            }
                            AlreadyGet = true;
                            cpvList.get(position).setSelect(false);
                            map.put(key, value);
                            
                            break;
                        }
                    }
                    if (!AlreadyGet)
                    {
                        cpvList.get(position).setSelect(true);
                        Log.e("valuevalue", value);
                        // value is non-empty here, so the new id is appended after a comma: 'a'
                        // becomes 'a','c'.
                        value = value + ",'" + cpvList.get(position).getCar_var_id() + "'";
                        map.put(key, value);
                        
                    }
                }
                else
                {
                    // No current picks, so the tapped id starts the list on its own.
                    map.put(key, "'" + cpvList.get(position).getCar_var_id() + "'");
                    cpvList.get(position).setSelect(true);
                }
            }
            else
            {//不是多选走这里
                if (value != null && !TextUtils.isEmpty(value))
                {
                    Log.e("value", value);
                    for (int i = 0; i < cpvList.size(); i++)
                    {
                        // The item whose quoted id equals the stored value is the current pick; if
                        // none matches, nothing changes.
                        if (value.equals("'" + cpvList.get(i).getCar_var_id() + "'"))
                        {
                            if (i == position)
                            {
                                map.remove(key);
                                cpvList.get(position).setSelect(false);
                            }
                            else
                            {
                                cpvList.get(i).setSelect(false);
                                map.put(key, "'" + cpvList.get(position).getCar_var_id() + "'");
                                cpvList.get(position).setSelect(true);
                            }
                        }
                    }
                }
                else
                {
                    map.put(key, "'" + cpvList.get(position).getCar_var_id() + "'");
                    cpvList.get(position).setSelect(true);
                }
            }
            // Selection flags are already updated on the model, so the redraw shows the new state.
            conditionSearch.searchCar(map);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Same add-or-remove list logic as the multi-select branch of CpvClick, but keyed by 'cfgval'
     * with config_val values and no single-select mode. It belongs to the outer adapter, so its
     * notifyDataSetChanged rebinds every row and builds fresh grid adapters.
     */
    private void ConfigClick(String cfgval, int position)
    {
        
        String value = map.get(cfgval);
        //map的key管理value的value由 'bcd'，'fgh'，'ghj'，'hjk' 在其中增删改集合成员及相应的 ‘ ’ 中的内容完成功能（见下方代码）
        if (value != null && !TextUtils.isEmpty(value))
        {
            Boolean AlreadyGet = false;
            String[] ValueList = value.split(",");
            Log.e("ValueList", ValueList.length + "");
            for (int a = 0, b = ValueList.length; a < b; a++)
            {
                if (ValueList[a].equals("'" + configParaObj.getConfigList().get(position).getConfig_val() + "'"))
                {
                    Log.e("ValueList[a]", ValueList[a]);
                    if (b == 1)
                    {
                        value = "";
                    }
                    else
                    {
                        value = RemoveS(value, ",'" + configParaObj.getConfigList().get(position).getConfig_val() + "'|'" + configParaObj.getConfigList().get(position).getConfig_val() + "'" + ",");
                    }
                    AlreadyGet = true;
                    configParaObj.getConfigList().get(position).setSelect(false);
                    map.put(cfgval, value);
                    break;
                }
                
            }
            if (!AlreadyGet)
            {
                configParaObj.getConfigList().get(position).setSelect(true);
                value = value + ",'" + configParaObj.getConfigList().get(position).getConfig_val() + "'";
                map.put(cfgval, value);
                
            }
        }
        else
        {
            map.put(cfgval, "'" + configParaObj.getConfigList().get(position).getConfig_val() + "'");
            configParaObj.getConfigList().get(position).setSelect(true);
        }
        notifyDataSetChanged();
        conditionSearch.searchCar(map);
    }
    
    /**
     * Has to be set before the first tap, because every click handler calls searchCar on this
     * listener.
     */
    public void setConditionSearch(ConditionSearch conditionSearch)
    {
        this.conditionSearch = conditionSearch;
    }
    
    /**
     * 删除字符串中所有匹配正则 removestring 的部分
     */
    public String RemoveS(String string, String removestring){
        Log.e("编译前：",string);
        String removeString= string.replaceAll(removestring,"");
        Log.e("编译后：",removeString);
        return removeString;
    }
    

}
