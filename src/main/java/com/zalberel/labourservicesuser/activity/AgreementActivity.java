package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;

import com.zalberel.labourservicesuser.R;

/**
 * 用户协议
 */
public class AgreementActivity extends CustomBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }
}
