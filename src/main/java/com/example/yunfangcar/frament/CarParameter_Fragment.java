/*
 * Shows a car style's parameters as expandable sections: it listens on the default EventBus for
 * DoParaModel events, requests the parameter list when the style id changes, and rebuilds the
 * sections in getData from the reply's groups. Registration happens in initData, which
 * BaseFragment runs once per instance, and is undone in onDestroy. When hosted by
 * GoodsDetailActivity it also watches touches so that a downward pull starting at the top closes
 * that activity.
 */
package com.example.yunfangcar.frament;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.yunfangcar.Adapter.SectionedExpandableLayoutHelper;
import com.example.yunfangcar.Model.CarParameterModel;
import com.example.yunfangcar.Model.Item;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.activity.GoodsDetailActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.DoParaModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarParameter_Fragment extends BaseFragment  {

    private String styleId;
    private Activity mActivity;
    private SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper;
    private RecyclerView recyclerView;
    /**
     * Finger y at ACTION_DOWN and whether the list was at its first item at that moment; both are
     * read again at ACTION_UP.
     */
    private float oldY;
    private boolean flag=false;

    @Override
    protected void initData() {
        mActivity = getActivity();
        EventBus.getDefault().register(this);
        initview(root);
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
	public void onEventMainThread(DoParaModel dP) {
        // styleId starts null, so the first event always triggers a request; later events with the
        // same style id are ignored.
        if (!dP.getStyleId().equals(styleId)) {
            styleId = dP.getStyleId();//如果是不同的的车型请求参数接口，相同的不请求
            doParameter();

        }

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getData(String s, Gson gson) {
        // Clearing first makes each reply replace the old sections instead of adding to them.
        // Example: two groups with 3 and 5 parameters give two sections holding 3 and 5 name/value
        // items.
        sectionedExpandableLayoutHelper.clear();
        CarParameterModel carParameterModel=gson.fromJson(s,CarParameterModel.class);
        List<CarParameterModel.responseBody.paraConfigList> paraConfigList1 = carParameterModel.getResponseBody().getParaConfigList();
                        for (int i = 0; i < paraConfigList1.size(); i++) {
                            ArrayList<Item> arrayList = new ArrayList<>();
                            for (int j = 0; j < paraConfigList1.get(i).getParaList().size(); j++) {
                                Item item = new Item(paraConfigList1.get(i).getParaList().get(j).getCar_para_name(), paraConfigList1.get(i).getParaList().get(j).getSlef_para_value());
                                arrayList.add(item);
                            }
                            sectionedExpandableLayoutHelper.addSection(paraConfigList1.get(i).getGroup_name(), arrayList, true);
                        }
                        sectionedExpandableLayoutHelper.notifyDataSetChanged();

    }

    @Override
    protected int setId() {
        return R.layout.fragment_car_parameter;
    }

    private void initview(View root){

        recyclerView = (RecyclerView) root.findViewById(R.id.car_carparamter);
        sectionedExpandableLayoutHelper = new SectionedExpandableLayoutHelper(getActivity(), recyclerView);

        if (mActivity instanceof GoodsDetailActivity) {
            // pulling down from the first item closes the activity
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_MOVE is not handled; only the start and end points of the gesture
                    // matter.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.e("getScroll",""+recyclerView.getScrollY());
                            if (sectionedExpandableLayoutHelper.isFirstItem()) {
                                flag=true;
                            }else{
                                flag=false;
                            }

                            oldY = event.getY();

                            break;
                        case MotionEvent.ACTION_UP:

                            // y grows downward, so a positive difference is a pull down; e.g. down
                            // at 100 and up at 350 gives 250 > 200 and closes the activity with
                            // the exit animation.
                            if ((event.getY()-oldY)>200&&flag) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.activity_out);
                            }

                            break;
                    }
                    // Returning false leaves the event to the RecyclerView, so normal scrolling
                    // still works.
                    return false;
                }
            });
        }
    }

    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


    /**
     * Posts model_id to the parameter endpoint; the reply passes through BaseFragment.onResponse
     * and reaches getData.
     */
    private void doParameter() {

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("model_id",styleId);
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/car/modelPara",this,this,hashMap);
                mQueue.add(volleyRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
