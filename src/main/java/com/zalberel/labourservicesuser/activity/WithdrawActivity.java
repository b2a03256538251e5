/*
 * Collects a withdrawal request: the user picks one of their bank cards, enters an amount, and the
 * activity sends both to the server. The card list first comes from the intent and is then
 * replaced by the getBankCardRecords response, which also preselects the first card. The dialog
 * opened from the records row and the return from the bank-card manager both work on the shared
 * bankCardRecords and selectedCard fields. A successful submit opens WithdrawSubmittedActivity,
 * returns RESULT_OK and closes this screen.
 */
package com.zalberel.labourservicesuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.custom.SelectBankCardDialog;
import com.zalberel.labourservicesuser.model.BankCard;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.GetBankCardsResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.ArrayList;

public class WithdrawActivity extends CustomBaseActivity implements View.OnClickListener{
    /**
     * Request code for the bank-card manager screen; onActivityResult reloads the card list only
     * when that screen returns with this code and RESULT_OK.
     */
    public static final int REQUEST_ADD_BANKCARD = 0x4c;

    /**
     * Upper bound on a single withdrawal, taken from the intent. It defaults to 0 when the extra
     * is absent, and then every positive amount fails the maxMoney check in onClick.
     */
    private float maxMoney;
    private EditText moneyEt;
    private ArrayList<BankCard> bankCardRecords;
    private TextView cardRecordTv;
    /**
     * Card the withdrawal will go to. It is null until a record loads or the user picks one, and
     * the submit branch refuses to proceed while it is null.
     */
    private BankCard selectedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        maxMoney = getIntent().getFloatExtra("maxMoney", 0);
        bankCardRecords = getIntent().getParcelableArrayListExtra("bankCardRecords");
        String text = "提现账户 " + User.getInstance().getUserName()  + "（实名认证姓名）";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The label prefix before the user name is five characters including its trailing space.
        // The grey span therefore runs from index 5 to the end, colouring the name and the
        // bracketed suffix while the prefix keeps its default colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.lightgrey)), 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.tv_name)).setText(spannableStringBuilder);
        cardRecordTv = (TextView) findViewById(R.id.tv_bank_card_record);
        // Placeholder shown until getBankCardRecords finds a card; the same text is restored if
        // the loaded list is empty.
        cardRecordTv.setText("暂无");
        moneyEt = (EditText) findViewById(R.id.et_withdraw_money);
        text = "本次可提现" + maxMoney + "元";
        moneyEt.setHint(text);
        findViewById(R.id.ly_bank_card_records).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_manage_bankcard).setOnClickListener(this);

        getBankCardRecords();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_withdraw:
                // Checks run in this order: card chosen, amount entered, a number above 0, not above
                // maxMoney, not above 10000. Only the first failure is toasted.
                String moneyString = moneyEt.getText().toString();
                if (selectedCard == null){
                    Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                }else if(moneyString.length() == 0){
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                }else if(!moneyString.matches("\\d+\\.?\\d*|\\.\\d+") || Float.parseFloat(moneyString) <= 0){
                    Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                }else if(Float.parseFloat(moneyString) > maxMoney){
                    Toast.makeText(this, "您当前可提现的余额为" + maxMoney, Toast.LENGTH_SHORT).show();
                }else if(Float.parseFloat(moneyString) > 10000){
                    Toast.makeText(this, "您输入的金额超过了每日上限", Toast.LENGTH_SHORT).show();
                }else{
                    // The raw string is sent rather than the parsed float, so the server receives
                    // exactly what the user typed.
                    withdraw(selectedCard, moneyString);
                }
                break;
            case R.id.ly_bank_card_records:
                if (bankCardRecords == null || bankCardRecords.isEmpty()){
                    Toast.makeText(this, "没有使用过的银行卡记录，请到银行卡管理界面添加银行卡", Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog receives the current selection and the full record list. Its
                    // callback stores the chosen card and shows the bank name with the last four
                    // digits of the card number.
                    SelectBankCardDialog dialog = SelectBankCardDialog.newInstance(new SelectBankCardDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(BankCard bankCard) {
                            selectedCard = bankCard;
                            String number = selectedCard.getUserBankCardNumber();
                            // For a number ending in 1234, substring(length - 4, length) yields
                            // "1234", so the label is the bank name followed by "（1234）".
                            String s = selectedCard.getUserBankName() + "（" + number.substring(number.length() - 4, number.length()) + "）";
                            cardRecordTv.setText(s);
                        }
                    }, "选择开户银行", selectedCard, bankCardRecords);
                    dialog.show(getFragmentManager(), "selectIndustryDialog");
                }
                break;
            case R.id.tv_manage_bankcard:
                Intent intent = new Intent(this, BankCardManagerActivity.class);
                // The current list is passed along, and the manager is started for a result so
                // that changes made there trigger a reload here.
                intent.putParcelableArrayListExtra("bankCardRecords", bankCardRecords);
                startActivityForResult(intent, REQUEST_ADD_BANKCARD);
                break;
            default:break;

        }
    }

    //提现
    private void withdraw(final BankCard bankCard, final String withdrawMoney){
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.APPLY_FOR_WITHDRAW.getValue());

        requestEntity.addData("userId", User.getInstance().getUserId());
        requestEntity.addData("userBankCardId", bankCard.getUserBankCardId());
        requestEntity.addData("userTreasuryApplyMoney", withdrawMoney);

        Communicate.makeStringRequest(this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(resultString);
                Toast.makeText(WithdrawActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                if (responseEntity.getCode().equals("0")){

                    Intent intent = new Intent(WithdrawActivity.this, WithdrawSubmittedActivity.class);
                    intent.putExtra("bankCardNumber", bankCard.getUserBankCardNumber());
                    intent.putExtra("money", withdrawMoney);
                    startActivity(intent);
                    // setResult is called before finish so the caller receives RESULT_OK. On a
                    // non-zero code the activity stays open, and the server message has already
                    // been toasted.
                    setResult(RESULT_OK);
                    finish();
                }else {
                    Log.e(WithdrawActivity.class.getName(), "提现申请失败"+responseEntity.getMessage());
                }
            }
        });
    }

    //获取银行卡记录
    private void getBankCardRecords(){
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_BANKCARD_RECORDS.getValue());

        requestEntity.addData("userId", User.getInstance().getUserId());

        Communicate.makeStringRequest(this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                GetBankCardsResponseEntity responseEntity = new GetBankCardsResponseEntity();
                responseEntity.parseJSONObject(resultString);

                if (responseEntity.getCode().equals("0")){
                    bankCardRecords = responseEntity.getResultEntity().getData();
                    if (bankCardRecords != null && !bankCardRecords.isEmpty()){
                        selectedCard = bankCardRecords.get(0);
                        String number = selectedCard.getUserBankCardNumber();
                        String s = selectedCard.getUserBankName() + "（" + number.substring(number.length() - 4, number.length()) + "）";
                        cardRecordTv.setText(s);
                    }else{
                        selectedCard = null;
                        cardRecordTv.setText("暂无");
                    }
                }else{
                    Log.e(WithdrawActivity.class.getName(),"获取银行卡列表失败"+responseEntity.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_BANKCARD && resultCode == RESULT_OK){
            // Reloading here also resets the selection to the first card of the refreshed list.
            getBankCardRecords();
        }
    }
}
