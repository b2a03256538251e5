/*
 * Asks Android's LocationManager for one network-provider location fix, delivered on the main
 * looper, and handles it in onLocated. onLocated reverse-geocodes the coordinates to a city name
 * and sends an UPDATE_LOCATION request with the user id, longitude, latitude and the city when one
 * was found. Without waiting for the server's reply, it stores a found city in Global and posts it
 * to MainActivity's handler as MSG_UPDATE_CITY. If geocoding fails or finds nothing, the
 * coordinates are still reported, but Global and the main screen are left unchanged.
 */
package com.zalberel.labourservicesuser.custom;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.activity.MainActivity;
import com.zalberel.labourservicesuser.model.User;
import com.zalberel.labourservicesuser.volleyentiry.CommonResponseEntity;
import com.zalberel.labourservicesuser.volleyentiry.StringRequestEntity;

import java.io.IOException;
import java.util.List;

/**
 * 定位：登录后取一次位置，上报服务端，记下定位城市并通知主界面切换到该城市
 */
public class BaiduLocation {

    public static void updateLocation(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // requestSingleUpdate delivers at most one fix and then stops, so there is no listener
            // to unregister. Passing the main looper makes onLocated run on the UI thread.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onLocated(context, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // A missing location permission is only logged, and no location is requested.
            Log.e(BaiduLocation.class.getName(), "没有定位权限" + e.getMessage());
        }
    }

    private static void onLocated(Context context, Location location) {
        String city = null;
        try {
            // At most one address is asked for, and a null getLocality leaves city null, just as
            // when no address is found.
            List<Address> addresses = new Geocoder(context).getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            Log.e(BaiduLocation.class.getName(), "获取定位城市失败" + e.getMessage());
        }

        StringRequestEntity requestEntity = new StringRequestEntity(
                Communicate.RequestMethod.UPDATE_LOCATION.getValue());
        requestEntity.addData("userId", User.getInstance().getUserId());
        // The coordinates are sent as decimal strings made by concatenating them with "".
        requestEntity.addData("longitude", "" + location.getLongitude());
        requestEntity.addData("latitude", "" + location.getLatitude());
        if (city != null) {
            requestEntity.addData("locationCity", city);
        }
        // A failure code from the server is only logged, and the city handling below runs without
        // waiting for this response.
        Communicate.makeStringRequest(requestEntity, new Communicate.OnCommunicateResponse<String>() {
            @Override
            public void onResponse(String resultString) {
                CommonResponseEntity responseEntity = new CommonResponseEntity();
                responseEntity.parseJSONObject(resultString);
                if (!responseEntity.getCode().equals("0")) {
                    Log.e(BaiduLocation.class.getName(), "上传位置失败" + responseEntity.getMessage());
                }
            }
        });

        if (city != null) {
            Global.getInstance().setLocationCity(city);
            Message msg = Message.obtain();
            msg.what = MainActivity.MyHandler.MSG_UPDATE_CITY;
            msg.obj = city;
            // myHandler is read from a static field of MainActivity, so that field must already be
            // set when a fix arrives.
            MainActivity.myHandler.sendMessage(msg);
        }
    }
}
