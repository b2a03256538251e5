/*
 * Shows a paged list of training articles with pull-to-refresh and pull-up load-more, fetching
 * COUNT rows per request through Communicate. The field startIndex is the shared offset: refresh
 * sets it to 0, load-more adds COUNT, and getData sends it as startRecords. A reply for offset 0
 * replaces the adapter's rows, and a reply for a later offset appends to them. The same reply
 * carries a count of trainings open for enrollment, which sets a banner's text and visibility;
 * tapping the banner asks TrainingActivity, through its static handler, to switch to the
 * enrollment list. Tapping a row opens the article screen with the article's id, its title and a
 * share URL.
 */
package com.zalberel.labourservicesuser.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalberel.labourservicesuser.activity.CommentaryOfCompanyActivity;
import com.zalberel.labourservicesuser.activity.TrainingActivity;
import com.zalberel.labourservicesuser.activity.TrainingArticleActivity;
import com.zalberel.labourservicesuser.adapter.TrainingArticleAdapter;
import com.zalberel.labourservicesuser.model.TrainingArticle;
import com.zalberel.labourservicesuser.util.Constants;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.zalberel.labourservicesuser.volleyentiry.TrainingArticleListResponseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

public class TrainingArticleFragment extends Fragment {
	/**
	 * Page size, sent as limitRecords and used as the step for each load-more; a reply with fewer
	 * rows than this turns load-more off.
	 */
	private final static int COUNT = 10;
	private View enrollLy;
	private TextView enrollTv;
	private TrainingArticleAdapter adapter;
	/**
	 * Row offset for the next request: 0 for the first page, then 10, 20 and so on as load-more
	 * runs.
	 */
	private int startIndex;
	private XListView xListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_training_list, container, false);

		adapter = new TrainingArticleAdapter(getActivity());
		xListView = (XListView) v.findViewById(R.id.xlv_training);
		xListView.setAdapter(adapter);
		// Load-more stays off until a reply returns a full page of COUNT rows.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped at once rather than when the reply arrives, so a slow
				// request gives no pull-down feedback.
				xListView.stopRefresh();
				xListView.setRefreshTime(Tool.simpleDateFormat.format(new Date()));
				startIndex = 0;
				getData();
			}

			@Override
			public void onLoadMore() {
				xListView.stopLoadMore();
				// The offset moves before the request is sent, e.g. from 0 to 10 after the first
				// page, so this request asks for rows 10 to 19.
				startIndex += COUNT;
				getData();
			}
		});
		// 绑定列表项目监听器，点击事件时，跳转到该列表项目的详情界面
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count the header views XListView adds, so subtracting the header
				// count maps, for example, position 1 with one header to adapter item 0.
				TrainingArticle trainingArticle = (TrainingArticle) adapter.getItem(position - xListView.getHeaderViewsCount());
				Intent intent = new Intent(getActivity(), TrainingArticleActivity.class);
				intent.putExtra("articleId", trainingArticle.getArticleId());// 文章ID
				intent.putExtra("articleTitle", trainingArticle.getArticleTitle());// 文章标题
				// 拼接分享网址
				String shareUrl = Constants.SERVER_URL + trainingArticle.getArticleHtmlUrl();
				// The article's HTML path is joined to the server base exactly as given, with no
				// separator added.
				intent.putExtra("shareUrl", shareUrl);
				startActivity(intent);
			}
		});

		enrollLy = v.findViewById(R.id.ly_check_enroll_list);
		enrollLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 通知TrainingActivity切换到报名列表
				TrainingActivity.myHandler.sendEmptyMessage(TrainingActivity.MyHandler.MSG_TRANSACTION_TO_ENROLL);
			}
		});
		// The banner text is filled only by a successful reply, so it stays unset until the first
		// one arrives.
		enrollTv = (TextView) v.findViewById(R.id.tv_enroll_tip);

		// First load of this view, from row 0 again when the fragment is shown anew.
		startIndex = 0;
		getData();
		return v;
	}

	private void getData() {
		// The reply is placed by the offset it was asked for, even after a later refresh.
		final int requestIndex = startIndex;
		StringRequestEntity requestEntity = new StringRequestEntity(
				Communicate.RequestMethod.GET_TRAINING_ARTICLE_LIST.getValue());
		// Offset and limit travel as decimal strings.
		requestEntity.addData("startRecords", startIndex + "");
		requestEntity.addData("limitRecords", COUNT + "");
		Communicate.makeStringRequest(getActivity(), requestEntity, new Communicate.OnCommunicateResponse<String>() {
			@Override
			public void onResponse(String resultString) {
				TrainingArticleListResponseEntity responseEntity = new TrainingArticleListResponseEntity();
				responseEntity.parseJSONObject(resultString);
				// Only code "0" counts as success; any other code shows the server's message and
				// leaves the list and the banner unchanged.
				if (responseEntity.getCode().equals("0")) {
					// 请求数据成功
					int num = responseEntity.getResultEntity().getData().getTrainNum();
					// The banner is hidden when the count is 0, but its text below is still
					// rewritten with that count.
					enrollLy.setVisibility(num > 0 ? View.VISIBLE : View.GONE);

					String text = "您有" + num + "个培训课程可报名，点击查看";
					enrollTv.setText(text);

					List<TrainingArticle> data = responseEntity.getResultEntity().getData().getArticlelist();
					// Both a null list and an empty list count as no data and turn load-more off.
					if (data == null || data.isEmpty()) {
						// 当前界面没有数据
						xListView.setPullLoadEnable(false);
						// Only later pages show the end toast; an empty first page empties the list.
						if (requestIndex > 0) {
							// 提示用户已经到达底部，没有更多数据了
							Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
						} else {
							adapter.setData(new ArrayList<TrainingArticle>());
						}
					} else {
						// 当前界面有数据
						if (requestIndex == 0) {
							// An offset of 0 replaces everything shown, so a refresh drops the
							// pages loaded earlier.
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
					// Failures are logged under the tag of a different activity's class name.
					Log.e(CommentaryOfCompanyActivity.class.getName(),
							"获取培训文章列表数据失败！" + responseEntity.getMessage());
				}
			}
		});
	}
}
