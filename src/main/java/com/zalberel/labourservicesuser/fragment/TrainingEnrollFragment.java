/*
 * Shows a paged list of trainings open for enrollment, using the same pattern as the article list:
 * COUNT rows per request, refresh and load-more sharing startIndex, and a full page enabling
 * load-more. Tapping a row opens TrainingEnrollActivity for a result, passing the training's id.
 * When that screen returns RESULT_OK, the list reloads from offset 0. Each reply is placed
 * according to startIndex as it stands when the reply arrives. An empty first page leaves the rows
 * already shown in place.
 */
package com.zalberel.labourservicesuser.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solranex.mylibrary.common.Tool;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.activity.TrainingEnrollActivity;
import com.zalberel.labourservicesuser.adapter.TrainingEnrollAdapter;
import com.zalberel.labourservicesuser.model.TrainingEnroll;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.zalberel.labourservicesuser.volleyentiry.TrainingEnrollListResponseEntity;

import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

public class TrainingEnrollFragment extends Fragment {
	/**
	 * Request code for the enrollment screen; onActivityResult acts only on this code and ignores
	 * every other one.
	 */
	private static final int REQUEST_ENROLL = 76;
	private final static int COUNT = 10;

	private TrainingEnrollAdapter adapter;
	private int startIndex;
	private XListView xListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_training_list, container, false);

		adapter = new TrainingEnrollAdapter(getActivity());
		xListView = (XListView) v.findViewById(R.id.xlv_training);
		xListView.setAdapter(adapter);
		// Load-more is off until a full page arrives.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				xListView.stopRefresh();
				xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
				// Refresh resets the offset so the reply replaces the list instead of appending to
				// it.
				startIndex = 0;
				getData();
			}

			@Override
			public void onLoadMore() {
				xListView.stopLoadMore();
				// The offset grows before the request, e.g. from 0 to 10, so the request asks for
				// the second page.
				startIndex += COUNT;
				getData();
			}
		});
		// 绑定列表项目监听器，点击事件时，跳转到该列表项目的详情界面
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("点击培训列表", "index:" + position);
				// Subtracting the header count turns the list position into an adapter index, e.g.
				// position 1 with one header gives item 0.
				TrainingEnroll trainingEnroll = (TrainingEnroll) adapter.getItem(position - xListView.getHeaderViewsCount());
				Intent intent = new Intent(getActivity(), TrainingEnrollActivity.class);
				intent.putExtra("trainingEnrollId", trainingEnroll.getTrainId());
				startActivityForResult(intent, REQUEST_ENROLL);
			}
		});
		startIndex = 0;
		getData();
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ENROLL:
			// A cancelled or failed return leaves the list as it is.
			if (resultCode == Activity.RESULT_OK) {
				// Reloads from the first page, replacing the list.
				startIndex = 0;
				getData();
			}
			break;
		}
	}

	private void getData() {
		// No offset is captured here; the callback reads the field again when the reply comes
		// back.
		StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_TRAINING_ENROLL_LIST.getValue());
		requestEntity.addData("startRecords", startIndex + "");
		requestEntity.addData("limitRecords", COUNT + "");
		Communicate.makeStringRequest(getActivity(), requestEntity, new Communicate.OnCommunicateResponse<String>() {
			@Override
			public void onResponse(String resultString) {
				TrainingEnrollListResponseEntity responseEntity = new TrainingEnrollListResponseEntity();
				responseEntity.parseJSONObject(resultString);
				// Only code "0" is success; any other code toasts the server message and leaves
				// the list untouched.
				if (responseEntity.getCode().equals("0")) {
					// 请求数据成功
					List<TrainingEnroll> data = responseEntity.getResultEntity().getData();
					if (data == null || data.isEmpty()) {
						// 当前界面没有数据
						xListView.setPullLoadEnable(false);
						// The end toast appears only past the first page; an empty first page
						// shows nothing and clears nothing.
						if (startIndex > 0) {
							// 提示用户已经到达底部，没有更多数据了
							Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
					} else {
						// 当前界面有数据
						if (startIndex == 0) {
							// Offset 0 replaces the rows, and later offsets append to them.
							adapter.setData(data);
						} else {
							adapter.addData(data);
						}

						// 当获取的列表数量小于预定数量，说明到底了，不能加载更多了
						if (data.size() < COUNT) {
							xListView.setPullLoadEnable(false);
						} else {
							// 允许加载更多的情况下能执行
							xListView.setPullLoadEnable(true);
						}
					}
				} else {
					// 请求数据失败
					Toast.makeText(getActivity(), responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
					Log.e(TrainingEnrollFragment.class.getName(),
							"获取培训报名列表数据失败！" + responseEntity.getMessage());
				}
			}
		});
	}
}
