/*
 * Gets the list of cities from the server, shows it for picking, and returns the chosen city to
 * the caller. getData asks for the list as one comma-separated string, splits it and passes it to
 * the adapter. Group headers cannot collapse. Tapping a city puts its name in the "city" extra
 * with RESULT_OK and closes the screen.
 */
package com.zalberel.labourservicesuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.adapter.CityListAdapter;
import com.zalberel.labourservicesuser.volleyentiry.GetCityListResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleSelectCityActivity extends CustomBaseActivity {

    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_city_simple);

        ExpandableListView eListView=(ExpandableListView) findViewById(R.id.elv_cities);
        adapter=new CityListAdapter(this);
        eListView.setAdapter(adapter);
        eListView.setGroupIndicator(null);

        // Expands the groups the adapter has at this moment. This runs before the server list
        // arrives.
        for(int i=0;i<adapter.getGroupCount();i++){
            eListView.expandGroup(i);
        }
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true uses up the header tap, so groups never collapse.
                return true;
            }
        });

        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent=new Intent();
                // The child is cast to String; the caller reads it from the "city" extra.
                intent.putExtra("city",(String)adapter.getChild(groupPosition,childPosition));
                setResult(RESULT_OK,intent);
                finish();
                return false;
            }
        });

        getData();


    }

    private void getData(){
        // This request has no parameters.
        StringRequestEntity requestEntity = new StringRequestEntity(Communicate.RequestMethod.GET_CITY_LIST.getValue());
        Communicate.makeStringRequest(SimpleSelectCityActivity.this, requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                GetCityListResponseEntity responseEntity=new GetCityListResponseEntity();
                responseEntity.parseJSONObject(resultString);

                if(responseEntity.getCode().equals("0")){

                    List<String> list=new ArrayList<>();
                    String cityStr = responseEntity.getResultEntity().getData();
                    // A null or empty string leaves the list empty, so the adapter is still called
                    // with an empty list.
                    if(cityStr==null||cityStr.length()==0){
                        Log.e(SimpleSelectCityActivity.class.getName(),"获取到的城市列表是空的");
                    }else{
                        // For example "A,B,C" gives three entries. Arrays.asList returns a
                        // fixed-size list backed by the array.
                        String[] cities = cityStr.split(",");
                        list = Arrays.asList(cities);
                    }

                    // Runs on both the empty and the filled path.
                    adapter.setData(list);

                }else{
                    Log.e(SimpleSelectCityActivity.class.getName(),"获取城市列表失败"+responseEntity.getMessage());

                }
            }
        });
    }



}
