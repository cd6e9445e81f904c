/*
 * Keeps an in-memory list of brand entries for a RecyclerView and leaves view creation and binding
 * to subclasses. Every add, remove or clear first changes the list and then calls
 * notifyDataSetChanged, so all visible rows rebind. Row ids come from each entry's hashCode.
 */
package com.example.yunfangcar.Adapter;

import android.support.v7.widget.RecyclerView;

import com.example.yunfangcar.Model.SelectCarModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class BillAdapter<VH extends BillHeadersAdapter.MyViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<SelectCarModel.responseBody.brandList> items = new ArrayList<>();

    public BillAdapter() {
        // With stable ids on, getItemId must give the same id for the same entry across refreshes;
        // here that holds only while an entry's hashCode does not change.
        setHasStableIds(true);
    }



    /**
     * 向集合中添加数据
     */
    public void add(SelectCarModel.responseBody.brandList object) {
        items.add(object);
        notifyDataSetChanged();
    }


    public void add(int index, SelectCarModel.responseBody.brandList object) {
        items.add(index, object);
        notifyDataSetChanged();
    }

    /**
     * 向集合中添加数据列表
     * @param collection
     */
    public void addAll(Collection<? extends SelectCarModel.responseBody.brandList> collection) {
        // A null collection is ignored and triggers no refresh.
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void addAll(SelectCarModel.responseBody.brandList... items) {
        // The varargs parameter shadows the items field, so this wraps the passed array, not the
        // stored list, and delegates to the collection overload.
        addAll(Arrays.asList(items));
    }

    /**
     * 清空集合中所有数据项
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(SelectCarModel.responseBody.brandList object) {
        // Removes only the first equal entry; if none matches, the list is unchanged but a refresh
        // still fires.
        items.remove(object);
        notifyDataSetChanged();
    }

    public SelectCarModel.responseBody.brandList getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The int hashCode is widened to long, so equal-hash entries share an id.
        return getItem(position).hashCode();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
