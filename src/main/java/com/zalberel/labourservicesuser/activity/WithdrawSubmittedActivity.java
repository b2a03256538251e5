/*
 * Confirmation screen shown after a withdrawal request. It displays the card number and amount
 * that WithdrawActivity passes as the "bankCardNumber" and "money" extras, and its acknowledge
 * button only finishes the activity.
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalberel.labourservicesuser.R;

public class WithdrawSubmittedActivity extends CustomBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_submitted);
        String bankCardNumber = getIntent().getStringExtra("bankCardNumber");
        String money = getIntent().getStringExtra("money");
        ((TextView)findViewById(R.id.tv_card_number)).setText(bankCardNumber);
        ((TextView)findViewById(R.id.tv_withdraw_money)).setText(money);
        findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
