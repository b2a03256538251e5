/*
 * Shows one tab of the user's orders in a pull-to-refresh list, with the tab chosen by the
 * labelIndex argument. getData asks the server for orders whose user state is labelIndex + 1 and
 * swaps them into the adapter, showing a no-data label when the list is empty. Tapping an order
 * that awaits commentary opens the comment screen for a result; other orders open the detail
 * screen. A RESULT_OK from the comment screen is handed to the host activity through
 * NotifyActivityDataChange, so it can refresh the tabs.
 */
package com.zalberel.labourservicesuser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.CommentMyOrderActivity;
import com.zalberel.labourservicesuser.activity.MyOrderDetailActivity;
import com.zalberel.labourservicesuser.adapter.MyOrderAdapter;
import com.zalberel.labourservicesuser.model.MyOrder;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.volleyentiry.GetMyOrdersResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.Date;

import me.maxwin.view.XListView;

public class MyOrdersFragment extends Fragment {

    /**
     * Zero-based tab index read from the arguments. It picks the server state (index + 1) and
     * decides whether the list gets a header (only index 0).
     */
    private int labelIndex;
    private MyOrderAdapter adapter;
    private TextView noDataTv;
    private XListView xListView;
    private static final int REQUEST_COMMENTARY = 76;

    public MyOrdersFragment() {
    }

    /**
     * Factory that stores the tab index in the arguments, so the index is still there when the
     * system recreates the fragment.
     */
    public static MyOrdersFragment newInstance(int labelIndex) {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle args = new Bundle();
        args.putInt("labelIndex", labelIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        labelIndex = getArguments().getInt("labelIndex");
        View v = inflater.inflate(R.layout.fragment_my_orders, container, false);
        noDataTv = (TextView) v.findViewById(R.id.tv_nodata);

        adapter = new MyOrderAdapter(getActivity());
        xListView = (XListView) v.findViewById(R.id.xlv_my_orders);
        if (labelIndex == 0) {
            // The header is passed as not selectable, so only order rows react to taps, and it
            // shifts row positions by one on this tab.
            xListView.addHeaderView(inflater.inflate(R.layout.header_my_orders, xListView, false), null, false);
        }
        xListView.setAdapter(adapter);
        xListView.setHeaderDividersEnabled(false);
        // Paging is off: each fetch replaces the whole list, so only pull-to-refresh is enabled.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once, before the new data arrives; the time
                // shown is when the refresh was asked for.
                xListView.stopRefresh();
                xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
                getData();
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
                getData();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count to turn a list position into an adapter index: on tab
                // 0 the first order sits at position 1, which maps to item 0.
                MyOrder myOrder = (MyOrder) adapter.getItem(position - xListView.getHeaderViewsCount());
                if (myOrder.getOrderUserState() == Constants.ORDER_USER_STATE_WAITING_FOR_COMMENTARY) {//待评论
                    final Intent intent = new Intent(getActivity(), CommentMyOrderActivity.class);
                    intent.putExtra("myOrder", myOrder);
                    // Started for a result so onActivityResult can learn whether a comment was
                    // posted.
                    startActivityForResult(intent, REQUEST_COMMENTARY);

                }else{//订单详情
                    final Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                    intent.putExtra("orderId", myOrder.getOrderId());
                    startActivity(intent);
                }
            }
        });
        getData();

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the change on only after a posted comment and only when the host implements the
        // interface; otherwise nothing is refreshed.
        if(requestCode == REQUEST_COMMENTARY && resultCode == Activity.RESULT_OK
                && getActivity() instanceof NotifyActivityDataChange){

            ((NotifyActivityDataChange)getActivity()).notifyFragment();
        }
    }

    public void getData() {

        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_MY_ORDERS.getValue());
        requestEntity.addData("userId", User.getInstance().getUserId());
        // Worked example: tab 0 sends orderUserState "1", and tab 2 sends "3".
        requestEntity.addData("orderUserState", (labelIndex + 1) + "");

        Communicate.makeStringRequest(getActivity(), requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                GetMyOrdersResponseEntity responseEntity = new GetMyOrdersResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (responseEntity.getCode().equals("0")) {
                    // The fetched list replaces the old one. The no-data label follows the
                    // adapter's new count, so an empty reply shows it and any order hides it.
                    adapter.setData(responseEntity.getResultEntity().getData());
                    noDataTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getActivity(), responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(EmploymentInformationFragment.class.getName(), "获取订单数据失败！" + responseEntity.getMessage());
                }
            }
        });
    }

    /**
     * Implemented by the host activity to learn that an order's state changed after commenting, so
     * it can refresh its tabs.
     */
    public interface NotifyActivityDataChange{
        void notifyFragment();
    }
}
