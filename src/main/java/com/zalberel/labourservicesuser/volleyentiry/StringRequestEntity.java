/*
 * Creates string requests stamped with a method name and with credentials read from the Global
 * singleton at construction time, so later changes to Global do not reach an existing request.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.solranex.mylibrary.volleylib.BaseStringRequestEntity;
import com.zalberel.labourservicesuser.custom.Global;

public class StringRequestEntity extends BaseStringRequestEntity {
    public StringRequestEntity(String method) {
        super();
        setMethod(method);
        setUniqueCode(Global.getInstance().getUniqueCode());
        setToken(Global.getInstance().getToken());
    }

    /**
     * With login true, only the unique code is sent; with false, only the token. The one-argument
     * constructor sends both.
     */
    public StringRequestEntity(String method, boolean login) {
        super();
        setMethod(method);
        if (login) {
            setUniqueCode(Global.getInstance().getUniqueCode());
        } else {
            setToken(Global.getInstance().getToken());
        }
    }
}
