/*
 * Collects an employer application: name, main business, contact name and contact phone. The
 * submit button passes the four field texts to submit, which checks them in order and shows a
 * toast for the first problem. Only input that passes all checks goes to applyToBeEmployer, which
 * sends a BE_EMPLOYER request, shows the server's message and closes the screen when the code is
 * "0".
 */
package com.zalberel.labourservicesuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

public class BeEmployerActivity extends CustomBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_employer);
        final EditText et_employer_name = (EditText) findViewById(R.id.et_employer_name);
        final EditText et_primary_business = (EditText) findViewById(R.id.et_primary_business);
        final EditText et_contacts = (EditText) findViewById(R.id.et_contacts);
        final EditText et_contact_number = (EditText) findViewById(R.id.et_contact_number);
        TextView tv_submit_application = (TextView) findViewById(R.id.tv_submit_application);
        // The fields are read when the button is pressed, so the latest input is sent.
        tv_submit_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strName = et_employer_name.getText().toString();
                String strBusiness = et_primary_business.getText().toString();
                String strContacts = et_contacts.getText().toString();
                String strNumber = et_contact_number.getText().toString();
                submit(strName, strBusiness, strContacts, strNumber);
            }
        });
    }

    private void submit(String strName, String strBusiness, String strContacts, String strNumber) {
        // Only the first failing check is reported; a phone number under 11 characters is
        // rejected, for example a 10-digit one, while longer ones pass.
        if (strName.length() == 0)
            Toast.makeText(this, "请输入用工方名称", Toast.LENGTH_SHORT).show();
        else if (strBusiness.length() == 0)
            Toast.makeText(this, "请输入主营业务", Toast.LENGTH_SHORT).show();
        else if (strContacts.length() == 0)
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
        else if (strNumber.length() == 0)
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
        else if (strNumber.length() < 11)
            Toast.makeText(this, "请输入正确的联系电话", Toast.LENGTH_SHORT).show();
        else
            applyToBeEmployer(strName, strBusiness, strContacts, strNumber);
    }

    // 申请成为用工方
    private void applyToBeEmployer(String strName, String strBusiness, String strContacts, String strNumber) {
        // Field to key mapping: employer name is companyName, business is companyBusiness, contact
        // is userName and phone is userPhone.
        StringRequestEntity stringRequestEntity = new StringRequestEntity(Communicate.RequestMethod.BE_EMPLOYER.getValue());
        stringRequestEntity.addData("companyName", strName);
        stringRequestEntity.addData("companyBusiness", strBusiness);
        stringRequestEntity.addData("userName", strContacts);
        stringRequestEntity.addData("userPhone", strNumber);
        Communicate.makeStringRequest(this, stringRequestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommonResponseEntity commonResponseEntity = new CommonResponseEntity();
                commonResponseEntity.parseJSONObject(resultString);

                // 提示结果
                Toast.makeText(BeEmployerActivity.this, commonResponseEntity.getMessage(), Toast.LENGTH_SHORT).show();

                // On any other code the screen stays open so the user can change the input and
                // resubmit.
                if (commonResponseEntity.getCode().equals("0"))
                    finish();
            }
        });
    }
}
