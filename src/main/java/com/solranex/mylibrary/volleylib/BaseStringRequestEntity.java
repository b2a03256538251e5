/*
 * Collects a server method name, a token or device code, and name:value pairs, then renders them
 * as a GET query string (getParams) or a parameter map (getParamMap). Both read the same fields,
 * so setters and addData must run before either is called.
 */
package com.solranex.mylibrary.volleylib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class BaseStringRequestEntity {
	private String dataStr;
	private String method;
	private String token;
	private String uniqueCode;

	public String getParams(){
		String params;
		String tokenStr;
		// A non-empty token wins; uniqueCode is sent as imei only when token is null or empty, and
		// neither is sent when both are empty.
		if(token!=null&&!token.equals("")){
			tokenStr="&token="+token;
		}else if(uniqueCode!=null&&!uniqueCode.equals("")){
			tokenStr="&imei="+uniqueCode;
		}else{
			tokenStr="";
		}
		if(dataStr==null){
			params="?flag=1&method="+method+tokenStr;
		}else {
			List<NameValuePair> paramslist = new ArrayList<NameValuePair>();
	        // Example: addData("a b","1"), addData("c","2"), method "m", token "t" give
	        // ?flag=1&method=m&data=%7Bab%3A1%2Cc%3A2%7D&token=t.
	        paramslist.add(new BasicNameValuePair("data", "{"+dataStr+"}"));
	        String param = URLEncodedUtils.format(paramslist, "UTF-8");
	        params="?flag=1&method="+method+"&"+param+tokenStr;
		}
		return params;
	}
	
	public Map<String, String> getParamMap() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("flag", "1");
		paramsMap.put("method", method);
        if(token!=null&&!token.equals("")){
        	paramsMap.put("token", token);
        }else if(uniqueCode!=null&&!uniqueCode.equals("")){
        	paramsMap.put("imei", uniqueCode);
        }
        if(dataStr!=null){
        	// Unlike getParams, the braced data is left unencoded here.
        	paramsMap.put("data", "{"+dataStr+"}");
        }
        return paramsMap;
    }
	
	public void setMethod(String method){
		this.method=method;
	}

	public void setUniqueCode(String uniqueCode){
		this.uniqueCode=uniqueCode;
	}

	public void setToken(String token){
		this.token=token;
	}

	public void addData(String name,String value){
        // The first call starts from an empty string so no leading comma appears; only spaces in
        // the name are stripped, and value is joined as given.
        if(dataStr==null){
        	dataStr="";
        }else{
        	dataStr+=",";
        }
		dataStr+=name.replaceAll(" ", "")+":"+value;
	}

}
