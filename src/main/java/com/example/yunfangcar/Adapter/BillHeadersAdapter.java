/*
 * Binds brand rows, each with a name and a logo image, and supplies sticky section headers through
 * StickyRecyclerHeadersAdapter, grouping rows by each entry's letter. Entries whose letter is
 * "热门品牌" get the header view type and are shown with the single view given to addHeadView. All
 * other entries inflate the brand item layout. The context is captured in onCreateViewHolder and
 * read in onBindViewHolder to reach the image options held by MyApplication, so binding depends on
 * a holder having been created first. A row click forwards its position to the HeaderAdapterImp
 * set through setHeaderAdapterImp.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class BillHeadersAdapter extends BillAdapter<BillHeadersAdapter.MyViewHolder>
        implements StickyRecyclerHeadersAdapter<BillHeadersAdapter.MyHeadViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOT = 2;
    private View headView;


    private Context context;
    private HeaderAdapterImp headerAdapterImp;

    @Override
    public BillHeadersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header type reuses the one view set by addHeadView rather than inflating a
                // layout, so addHeadView must run before such a row is created.
                view = headView;
                break;
            case TYPE_ITEM:
                view = View.inflate(parent.getContext(), R.layout.select_by_brand_item,null);
                break;
        }
        MyViewHolder holder = new MyViewHolder(view);
        // Stored for onBindViewHolder, which uses it to reach the application's image loader
        // options.
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Header-type rows are not bound; their content is whatever the supplied head view already
        // shows.
        if (getItemViewType(position) == TYPE_ITEM){
            holder.brand.setText(getItem(position).getBrand_name());
            ImageLoader.getInstance().displayImage(getItem(position).getBrand_logo(), holder.imageView, ((MyApplication)context.getApplicationContext()).options,null,null);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final value captured at bind time, so the callback reports
                    // the index the row had when it was last bound.
                    headerAdapterImp.headCallBack(position);
                }
            });
        }

    }
    //Item类型
    @Override
    public int getItemViewType(int position) {
        // For example, an entry with letter "A" gives TYPE_ITEM, while an entry with letter "热门品牌"
        // gives TYPE_HEADER.
        return getItem(position).getLetter().equals("热门品牌")? TYPE_HEADER : TYPE_ITEM;
    }

    public void setHeaderAdapterImp(HeaderAdapterImp headerAdapterImp){
        this.headerAdapterImp = headerAdapterImp;
    }
    public interface HeaderAdapterImp{
        void headCallBack(int position);
    }

    @Override
    public long getHeaderId(int i) {
        // All entries with the same letter share one hash and therefore one header; for example,
        // every "B" brand falls under a single "B" section.
        return getItem(i).getLetter().hashCode();
    }

    @Override
    public MyHeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_recycle_header_item, parent, false);
        return new MyHeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(MyHeadViewHolder viewholder, int i) {
        viewholder.catalog.setText(String.valueOf(getItem(i).getLetter()));
    }

    /**
     * For header-type rows, itemView is the supplied head view, so these lookups may find nothing;
     * binding skips those rows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView brand;
        View view;
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.lv_item_image);
            brand = (TextView) itemView.findViewById(R.id.lv_item_brand);
        }
    }
    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;
        View view;
        public MyHeadViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            catalog = (TextView) itemView.findViewById(R.id.catalog_text);
        }

    }
    //需要Header的
    private int headViewSize = 0;
    private int footViewSize = 0;
    private View footView;
    private boolean isAddFoot = false;
    private boolean isAddHead = false;
    /**
     * 添加头部
     */
    public void addHeadView(View headView){
        // Records the view that onCreateViewHolder returns for TYPE_HEADER rows.
        this.headView = headView;
        headViewSize = 1;
        isAddHead = true;

    }

}
