/*
 * Shows one training article, loaded by the id passed in the intent, and lets the user share it.
 * getData asks for the article's content list and initView binds it to a list view. The top bar's
 * right button opens a two-item popup, and the chosen index goes to TencentSdk.shareWX together
 * with the title and share URL. A loading dialog is shown while sharing and is closed in onResume
 * when the user comes back.
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.solranex.mylibrary.common.LoadingDialog;
import com.solranex.mylibrary.common.PopupWindowWrapper;
import com.solranex.mylibrary.common.TopBar;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.TrainingArticleContentAdapter;
import com.zalberel.labourservicesuser.model.ArticleContent;
import com.zalberel.labourservicesuser.thirdpart.TencentSdk;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;
import com.zalberel.labourservicesuser.volleyentiry.TrainingArticleDetailResponseEntity;

import java.util.List;

public class TrainingArticleActivity extends CustomBaseActivity{

    private LoadingDialog loadingDialog;

    /**
     * The labels and icons are parallel arrays, and the chosen index goes to shareWX unchanged, so
     * their order matters.
     */
    private static final  String[] shareSelections={"微信","朋友圈"};
    private static final int[] shareIcons={R.mipmap.recommend_icon_001,R.mipmap.recommend_icon_004};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_article);

        // Any extra may be null. articleId is sent as it is, while the title and URL are checked
        // only at share time.
        String articleId = getIntent().getStringExtra("articleId");
        final String articleTitle = getIntent().getStringExtra("articleTitle");
        final String shareUrl = getIntent().getStringExtra("shareUrl");
        Log.i("培训文章详情", "获取到的文章id：" + articleId+"--文章标题："+articleTitle+"--分享用的地址:"+shareUrl);


        final TopBar topBar=(TopBar) findViewById(R.id.top_bar);
        topBar.setTitle(articleTitle);
        getData(articleId);

        topBar.setOnRightBtnPressed(new TopBar.OnBtnPressed() {
            @Override
            public void onPressed() {
                // The popup is anchored to the right button and placed over the first child of the
                // content root.
                PopupWindowWrapper.show(
                        TrainingArticleActivity.this,
                        (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)
                        , topBar.getRightButtonLayout()
                        , shareSelections
                        , shareIcons
                        , new PopupWindowWrapper.OnSelectListener() {
                            @Override
                            public void onSelect(int index, String text) {
                                // Sharing stops if the title or URL is missing, and no loading
                                // dialog is shown.
                                if (articleTitle == null || shareUrl == null) {
                                    Toast.makeText(TrainingArticleActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The dialog is shown before handing off to the share call, and it
                                // is closed only in onResume.
                                loadingDialog = LoadingDialog.show(getFragmentManager(), false);
                                TencentSdk.getInstance().shareWX(TrainingArticleActivity.this, index, "培训文章", articleTitle, shareUrl);
                            }
                        });
            }
        });

    }

    private void initView(List<ArticleContent> articleContentList){
        ListView listView=(ListView) findViewById(R.id.lv_contents);
        // Each call makes a new adapter, replacing any earlier content.
        listView.setAdapter(new TrainingArticleContentAdapter(this,articleContentList));
    }

    private void getData(String articleId){

        StringRequestEntity requestEntity=new StringRequestEntity(Communicate.RequestMethod.GET_TRAINING_ARTICLE_DETAIL.getValue());
        requestEntity.addData("articleId",articleId);

        Communicate.makeStringRequest(TrainingArticleActivity.this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                TrainingArticleDetailResponseEntity responseEntity=new TrainingArticleDetailResponseEntity();
                responseEntity.parseJSONObject(resultString);

                if(responseEntity.getCode().equals("0")){

                    // Code "0" with null data is treated as not found.
                    if(responseEntity.getResultEntity().getData()==null){
                        Toast.makeText(TrainingArticleActivity.this,"没有查询到数据",Toast.LENGTH_SHORT).show();
                        Log.e(CommentaryOfCompanyActivity.class.getName(),"没有查询到培训文章数据！"+responseEntity.getMessage());
                    }else{
                        //加载数据

                       initView(responseEntity.getResultEntity().getData());
                    }

                }else{
                    Toast.makeText(TrainingArticleActivity.this,responseEntity.getMessage(),Toast.LENGTH_SHORT).show();
                    Log.e(CommentaryOfCompanyActivity.class.getName(),"获取培训文章数据失败！"+responseEntity.getMessage());
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(loadingDialog!=null){
            // Coming back from sharing resumes this activity and closes the dialog. The state-loss
            // variant avoids an exception if the state was already saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
