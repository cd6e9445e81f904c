/*
 * Keeps sections and their items in an insertion-ordered map, found by name, and flattens them
 * into the list the adapter shows. The constructor sets a LinearLayoutManager and the adapter on
 * the RecyclerView and passes itself as the header-click listener. After add or remove calls,
 * notifyDataSetChanged must be called to rebuild the flat list and post a refresh through a
 * Handler. Header clicks come back through onSectionStateChanged, which runs the same rebuild.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.example.yunfangcar.Model.Item;
import com.example.yunfangcar.Model.Section;
import com.example.yunfangcar.imp.SectionStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {

    /**
     * Insertion order here is the order the sections are displayed in.
     */
    private LinkedHashMap<Section, ArrayList<Item>> mSectionDataMap;
    private ArrayList<Object> mDataArrayList;
    /**
     * Maps each name to its Section so the name-based add, remove and lookup methods can find the
     * map key.
     */
    private HashMap<String, Section> mSectionMap;

    private SectionedExpandableGridAdapter mSectionedExpandableGridAdapter;

    private final LinearLayoutManager gridLayoutManager;

    private myHandle myHandle;

    public SectionedExpandableLayoutHelper(Context context,RecyclerView recyclerView) {

        mSectionDataMap = new LinkedHashMap<>();
        mDataArrayList = new ArrayList<>();
        mSectionMap = new HashMap<>();
        gridLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(gridLayoutManager);
        mSectionedExpandableGridAdapter = new SectionedExpandableGridAdapter(context, mDataArrayList, gridLayoutManager, SectionedExpandableLayoutHelper.this);
        recyclerView.setAdapter(mSectionedExpandableGridAdapter);
        myHandle =new myHandle();
    }

    /**
     * True only when adapter position 0 is the first visible row; with nothing shown the manager
     * gives -1, so false.
     */
    public boolean isFirstItem(){
        if (gridLayoutManager.findFirstVisibleItemPosition()==0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * To notify adapter of data change
     */
    public void notifyDataSetChanged() {
        // The flat list is rebuilt at once on the calling thread; only the adapter refresh is
        // queued on the handler.
        generateDataList();
        myHandle.sendEmptyMessage(0);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built the helper, which must have one.
     */
    class myHandle extends Handler{
        @Override
        public void handleMessage(Message msg) {
            Log.e("size",""+mDataArrayList.size());
            mDataArrayList.size();
            mSectionedExpandableGridAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Add a new section to the list
     */
    public void addSection(String section, ArrayList<Item> items,boolean isExpanded) {
        // Each call makes a fresh Section, so the name now maps to the new object.
        mSectionMap.put(section, new Section(section,isExpanded));
        mSectionDataMap.put(mSectionMap.get(section), items);

    }

    /**
     * Adds an item to the given section
     */
    public void addItem(String section ,Item item) {
        // An unknown name gives a null list and a NullPointerException; the item joins the list
        // passed to addSection, not a copy.
        mSectionDataMap.get(mSectionMap.get(section)).add(item);
    }

    /**
     * Removes an item to the given section
     */
    public void removeItem(String section,Item item){
        mSectionDataMap.get(mSectionMap.get(section)).remove(item);
    }

    /**
     * Removes a section
     */
    public void removeSection(String section){
        // The Section is looked up by name before the name mapping is removed.
        mSectionDataMap.remove(mSectionMap.get(section));
        mSectionMap.remove(section);
    }


    /**
     * Generates datalist from section map
     */
    private void generateDataList() {
        // The same list instance is cleared and refilled, because the adapter holds this
        // reference.
        mDataArrayList.clear();
        for (Map.Entry<Section, ArrayList<Item>> entry : mSectionDataMap
                .entrySet()) {
            Section key = entry.getKey();
            mDataArrayList.add(key);

            // A collapsed section contributes only its header: A expanded with a1, a2 and B
            // collapsed give [A, a1, a2, B].
            if (key.isExpanded) {
                mDataArrayList.addAll(entry.getValue());
            }
        }
    }

    /**
     * Clears data set
     */
    public void clear() {
        // Only the section data is cleared; the displayed list changes after the next
        // notifyDataSetChanged.
        mSectionDataMap.clear();
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        // The Section object is changed in place, then the list is rebuilt and refreshed.
        section.isExpanded = isOpen;
        notifyDataSetChanged();
    }

}
