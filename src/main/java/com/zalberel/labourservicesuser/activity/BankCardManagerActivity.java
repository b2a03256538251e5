/*
 * Manages the user's bank cards: lists them, adds one and deletes one. The starting list comes
 * from the "bankCardRecords" Intent extra and goes into BankCardAdapter; the bank to use comes
 * from SelectBankDialog and is held in curBank. Adding checks the typed number, sends ADD_BANKCARD
 * and on code "0" replaces the list with the cards the server returns. Deleting is started by the
 * adapter through deleteBankCard, asks for confirmation, sends REMOVE_BANKCARD and on code "0"
 * drops the card locally. Each successful change sets RESULT_OK so the calling screen can tell the
 * cards changed.
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.common.CustomDialog;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.BankCardAdapter;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.custom.SelectBankDialog;
import com.zalberel.labourservicesuser.model.Bank;
import com.zalberel.labourservicesuser.model.BankCard;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.GetBankCardsResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.ArrayList;

// 管理银行卡的Activity
// intent中接收银行卡列表bankCardRecords<BankCard>
public class BankCardManagerActivity extends CustomBaseActivity implements View.OnClickListener, BankCardAdapter.OnDeleteListener{
    /**
     * Starts as the first supported bank, so Global's bank list must not be empty here; get(0) on
     * an empty list throws.
     */
    private Bank curBank;   // 当前选择的开户银行

    private BankCardAdapter adapter;    // 银行卡列表适配器

    private TextView depositBankTv; // 开户银行
    private EditText cardNumberEt;  // 银行卡号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_manager);

        // Passed to the adapter as-is; the key must match the caller's extra name.
        ArrayList<BankCard> bankCardRecords = getIntent().getParcelableArrayListExtra("bankCardRecords");

        // 提现账户
        String strName = "提现账户 " + User.getInstance().getUserName() + "（实名认证姓名）";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strName);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.lightgrey));
        // The span starts at index 5, after the four characters of "提现账户" and the space, so the
        // user name and the trailing note turn light grey while the label keeps its default
        // colour.
        spannableStringBuilder.setSpan(foregroundColorSpan, 5, strName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.tv_name)).setText(spannableStringBuilder);

        // 开户银行
        curBank = Global.getInstance().getSupportedBanks().get(0);
        depositBankTv = (TextView)findViewById(R.id.tv_deposit_bank);
        depositBankTv.setText(curBank.getBankName());

        // 账号
        cardNumberEt = (EditText)findViewById(R.id.et_bank_card_number);

        // 列表
        adapter = new BankCardAdapter(this, bankCardRecords);
        ListView listView = (ListView)findViewById(R.id.lv_bankcards);
        listView.setAdapter(adapter);

        findViewById(R.id.ly_deposit_bank).setOnClickListener(this);
        findViewById(R.id.iv_clear_input).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 开户银行被点击
            case R.id.ly_deposit_bank:
                // curBank is passed so the dialog can show the current choice; the callback
                // updates both curBank and the label so the next add uses the new bank.
                SelectBankDialog.newInstance(new SelectBankDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(Bank selected) {
                        curBank = selected;
                        depositBankTv.setText(selected.getBankName());
                    }
                }, "选择开户银行", curBank, Global.getInstance().getSupportedBanks()).show(getFragmentManager(), "selectIndustryDialog");
                break;

            // 清除输入被点击
            case R.id.iv_clear_input:
                cardNumberEt.setText("");
                break;

            // 添加被点击
            case R.id.tv_add:
                String strCardNum = cardNumberEt.getText().toString();
                // Checks run in order: empty, then length between 15 and 20 inclusive, then
                // duplicates in the adapter; a 16-digit number passes the length check and a
                // 14-digit one fails.
                if (strCardNum.length() == 0) {
                    Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                } else if (strCardNum.length() < 15 || strCardNum.length() > 20) {
                    Toast.makeText(this, "银行卡号长度不正确", Toast.LENGTH_SHORT).show();
                } else if (adapter.containsCardNum(strCardNum)) {
                    Toast.makeText(this, "银行卡号已存在", Toast.LENGTH_SHORT).show();
                } else {
                    addBankCard(curBank, strCardNum);
                }
                break;

            default:
                break;
        }
    }

    // 添加到服务器
    private void addBankCard(Bank bank, String cardNumber) {
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.ADD_BANKCARD.getValue());
        stringRequestEntity.addData("userId", User.getInstance().getUserId());
        stringRequestEntity.addData("userBankName", bank.getBankName());
        stringRequestEntity.addData("userBankCardNumber", cardNumber);
        // Add is sent with makePostStringRequest, while delete below uses makeStringRequest.
        Communicate.makePostStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                GetBankCardsResponseEntity getBankCardsResponseEntity = new GetBankCardsResponseEntity();
                getBankCardsResponseEntity.parseJSONObject(resultString);
                // On success the reply carries a card list, and setData replaces the adapter
                // contents with it instead of appending the new card.
                if (getBankCardsResponseEntity.getCode().equals("0")) {
                    adapter.setData(getBankCardsResponseEntity.getResultEntity().getData());
                    // The activity stays open for more edits; RESULT_OK only marks that the card
                    // list changed.
                    setResult(RESULT_OK);
                    Toast.makeText(BankCardManagerActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BankCardManagerActivity.this, getBankCardsResponseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(WithdrawActivity.class.getName(), "添加银行卡失败--" + getBankCardsResponseEntity.getMessage());
                }
            }
        });

    }

    // 请求删除银行卡
    @Override
    public void deleteBankCard(final BankCard bankCard) {
        // Called by BankCardAdapter through OnDeleteListener; only the right button ("确定") sends
        // the delete request.
        CustomDialog customDialog = CustomDialog.newInstance("确认删除银行卡？", "取消", "确定", new CustomDialog.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked() {
                StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.REMOVE_BANKCARD.getValue());
                stringRequestEntity.addData("userId", User.getInstance().getUserId());
                stringRequestEntity.addData("userBankCardId", bankCard.getUserBankCardId());
                Communicate.makeStringRequest(BankCardManagerActivity.this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
                    @Override
                    public void onResponse(String resultString) {
                        CommonResponseEntity commonResponseEntity = new CommonResponseEntity();
                        commonResponseEntity.parseJSONObject(resultString);
                        // The server message is shown on both success and failure.
                        Toast.makeText(BankCardManagerActivity.this, commonResponseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        if (commonResponseEntity.getCode().equals("0")) {
                            // The card is removed from the adapter locally rather than reloading
                            // the list from the server.
                            adapter.removeBankCard(bankCard);
                            setResult(RESULT_OK);
                        } else {
                            Log.e(WithdrawActivity.class.getName(), "添加银行卡失败" + commonResponseEntity.getMessage());
                        }
                    }
                });
            }
        });
        customDialog.show(getFragmentManager(), "customDialog");
    }
}
