/*
 * Pins down the request wire format. The method, optional data and one identifier go out both as a
 * URL query from getParams and as a form map from getParamMap. Data is a brace-wrapped list of
 * unquoted key:value pairs, URL-encoded only in the query, and a token, when set, replaces the
 * imei.
 */
package com.solranex.mylibrary.volleylib;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/** The wire format every request of the app goes out in. */
public class BaseStringRequestEntityTest {
    @Test
    public void dataIsUnquotedWithSpacesKeptAndTokenWinsOverImei() {
        BaseStringRequestEntity entity = new BaseStringRequestEntity();
        entity.setMethod("getOrderListRequest");
        entity.setUniqueCode("imei1");
        entity.setToken("tok");
        // The space survives in the map but becomes + in the query, and the Chinese characters
        // become their UTF-8 percent escapes.
        entity.addData("companyCity", "沈阳 市");
        entity.addData("startRecords", "0");
        assertEquals("?flag=1&method=getOrderListRequest&data=%7BcompanyCity%3A%E6%B2%88%E9%98%B3+%E5%B8%82%2CstartRecords%3A0%7D&token=tok",
                entity.getParams());
        Map<String, String> form = entity.getParamMap();
        assertEquals("{companyCity:沈阳 市,startRecords:0}", form.get("data"));
        assertEquals("tok", form.get("token"));
        assertEquals(null, form.get("imei"));
    }

    @Test
    public void imeiIsSentWithoutTokenAlsoWithoutData() {
        BaseStringRequestEntity entity = new BaseStringRequestEntity();
        entity.setMethod("pwdLoginRequest");
        entity.setUniqueCode("imei1");
        assertEquals("?flag=1&method=pwdLoginRequest&imei=imei1", entity.getParams());
        // Setting and then clearing the token shows that the choice between token and imei is made
        // on every call.
        entity.setToken("tok");
        assertEquals("?flag=1&method=pwdLoginRequest&token=tok", entity.getParams());
        entity.setToken(null);
        entity.addData("phone", "13800000000");
        assertEquals("?flag=1&method=pwdLoginRequest&data=%7Bphone%3A13800000000%7D&imei=imei1", entity.getParams());
        assertEquals("imei1", entity.getParamMap().get("imei"));
    }
}
