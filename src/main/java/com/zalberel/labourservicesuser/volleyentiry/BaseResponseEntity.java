/*
 * Parses a server reply in two stages. Gson first reads an envelope holding code, token and a
 * JSONRESULT string. Each subclass then parses that string into its own result type through
 * parseResultJSONObject. Parse failures do not escape; they become message text. The getters
 * replace null with a fallback, so callers should read them only after parseJSONObject has run.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public abstract class BaseResponseEntity {
    private String code;
    private String token;

    protected String message;

    public void parseJSONObject(String resultStr) {
        try {
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so rc.getCode() then throws and control
            // lands in the outer catch below.
            ResponseClass rc = gson.fromJson(resultStr, ResponseClass.class);
            code = rc.getCode();
            token = rc.getToken();

            try {
                // If the subclass cannot parse the result, the raw JSONRESULT text is kept as the
                // message instead.
                parseResultJSONObject(rc.getJSONRESULT());
            } catch (Exception e) {
                message = rc.getJSONRESULT();
                e.printStackTrace();
            }
        } catch (Exception e) {
            code = "错误，没有返回数据";
            message = "错误，没有返回数据";
            e.printStackTrace();
        }
    }

    @NotNull
    public String getCode() {
        return code == null ? "" : code;
    }

    @NotNull
    public String getToken() {
        return token == null ? "" : token;
    }

    @NotNull
    public String getMessage() {
        // Precedence is a message set during parsing, then the subclass's error text, then an
        // empty string.
        return message == null ? (getErrorMessage() == null ? "" : getErrorMessage()) : message;
    }

    protected abstract void parseResultJSONObject(String resultJsonStr) throws Exception;

    protected abstract String getErrorMessage();

    public class ResponseClass {
        private String code;
        private String token;
        /**
         * Gson maps JSON keys to field names, so this spelling must match the key. Being a String,
         * the nested result must arrive as JSON text.
         */
        private String JSONRESULT;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getJSONRESULT() {
            return JSONRESULT;
        }

        public void setJSONRESULT(String jsonResult) {
            this.JSONRESULT = jsonResult;
        }
    }
}
