/*
 * Holds two training screens, articles and enrollment, in one container and switches between them.
 * A static handler keeps a weak reference to the latest instance, so any code can switch screens
 * by sending MSG_TRANSACTION_TO_ARTICLE or MSG_TRANSACTION_TO_ENROLL. curFragment records which
 * screen is shown. Back, from the system key or the top bar, returns from enrollment to articles
 * before it leaves the activity.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solranex.mylibrary.common.TopBar;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.fragment.TrainingArticleFragment;
import com.zalberel.labourservicesuser.fragment.TrainingEnrollFragment;

import java.lang.ref.WeakReference;

public class TrainingActivity extends CustomBaseActivity {

    /**
     * Static so that senders can reach it without holding the activity; each onCreate binds it
     * again.
     */
    public static MyHandler myHandler=new MyHandler();

    private Fragment enrollFragment;
    private Fragment articleFragment;
    private Fragment curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training);

        // Points the shared handler at this instance. If the instance has been collected, later
        // messages are dropped with a log.
        myHandler.setReference(this);

        articleFragment=new TrainingArticleFragment();
        enrollFragment=new TrainingEnrollFragment();
        // The article screen is shown first.
        showFragment(articleFragment);

        TopBar topBar=(TopBar) findViewById(R.id.top_bar);
        topBar.setOnLeftBtnPressed(new TopBar.OnBtnPressed() {
            @Override
            public void onPressed() {
                checkBackPressed();
            }
        });

    }

    private void showFragment(Fragment fragment){
        FragmentManager fm=getFragmentManager();
        FragmentTransaction transaction= fm.beginTransaction();
        transaction.replace(R.id.fl_fragment_container,fragment);
        // replace adds nothing to the back stack, so checkBackPressed handles going back to
        // articles.
        transaction.commit();
        curFragment=fragment;
    }


    private void checkBackPressed(){
        // Enrollment goes back to articles; any other screen closes the activity through the
        // default back behaviour.
        if(curFragment instanceof TrainingEnrollFragment){
            showFragment(articleFragment);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        checkBackPressed();
    }


    public static class MyHandler extends Handler{

        /**
         * Messages with any other what value are ignored.
         */
        public static final int MSG_TRANSACTION_TO_ARTICLE=0x4c;
        public static final int MSG_TRANSACTION_TO_ENROLL=0x43;

        private WeakReference<TrainingActivity> reference;

        private void setReference(TrainingActivity trainingActivity){
            reference=new WeakReference<TrainingActivity>(trainingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(reference==null||reference.get()==null){
                Log.e(TrainingActivity.class.getName(),"reference或reference.get()是空的");
                return;
            }

            TrainingActivity ta = reference.get();
            if(msg.what==MSG_TRANSACTION_TO_ARTICLE){
                // Reuses the two fragment instances made in onCreate rather than creating new
                // ones.
                ta.showFragment(ta.articleFragment);
            }else if(msg.what==MSG_TRANSACTION_TO_ENROLL){
                ta.showFragment(ta.enrollFragment);
            }

        }
    }




}
