/*
 * Shared lookup helpers that turn ids and codes into display values. The industry and craft
 * methods scan the lists held by the Global singleton from front to back and return the first
 * entry with a matching id. They therefore see whatever those lists hold at call time and find
 * nothing before the lists are loaded. The remaining methods map settlement codes, the order
 * states from Constants and star counts to label text or image resource ids.
 */
package com.zalberel.labourservicesuser.util;

import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.CraftEntity;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.model.IndustryEntity;

public class PublicMethods {
    /**
     * Returns null when no industry matches, so callers must check; getCraft behaves the same way
     * for crafts.
     */
    public static IndustryEntity getIndustry(int id) {
        for (IndustryEntity industry : Global.getInstance().getIndustryList()) {
            if (industry.getId() == id)
                return industry;
        }
        return null;
    }

    public static CraftEntity getCraft(int id) {
        for (CraftEntity craft : Global.getInstance().getCraftList()) {
            if (craft.getId() == id)
                return craft;
        }
        return null;
    }
    /**
     * Unlike getIndustry, a miss returns a fixed not-found label instead of null, so the result
     * can go straight into a view; getCraftName does the same for crafts.
     */
    public static String getIndustryName(int industryId) {
        for (IndustryEntity ie : Global.getInstance().getIndustryList()) {
            if (ie.getId() == industryId) {
                return ie.getName();
            }
        }
        return "未查询到行业";
    }

    public static String getCraftName(int craftId) {
        for (CraftEntity ce : Global.getInstance().getCraftList()) {
            if (ce.getId() == craftId) {
                return ce.getName();
            }
        }
        return "未查询到工种";
    }
    public static String getSettlementText(String type) {
        String settlementText = "";

        // Codes "1", "2" and "3" give the daily, monthly and yearly settlement labels, each ending
        // in a colon for the amount that follows. Any other code returns the empty string, and a
        // null type throws NullPointerException, because a switch on a String calls hashCode.
        switch (type) {
            case "1":
                settlementText = "日结：";
                break;
            case "2":
                settlementText = "月结：";
                break;
            case "3":
                settlementText = "年结：";
                break;
        }
        return settlementText;
    }

    public static int getOrderUserStateImageResId(int orderUserState) {
        int resId;
        // States fall into three image groups. Finished or idle states (lost, paused, stopped,
        // cancelled, commented) share one image, and active or pending states (got, working and
        // both apply-to requests) share another. Waiting-for-commentary has its own, and an
        // unknown state such as 12 gets the active image.
        switch (orderUserState) {
            case Constants.ORDER_USER_STATE_LOST:
            case Constants.ORDER_USER_STATE_PAUSED:
            case Constants.ORDER_USER_STATE_STOPPED:
            case Constants.ORDER_USER_STATE_CANCEL:
            case Constants.ORDER_USER_STATE_COMMENTED:
                resId = R.mipmap.order_pic_005;
                break;
            case Constants.ORDER_USER_STATE_APPLY_TO_PAUSE:
            case Constants.ORDER_USER_STATE_APPLY_TO_STOP:
            case Constants.ORDER_USER_STATE_GOT:
            case Constants.ORDER_USER_STATE_WORKING:
                resId = R.mipmap.order_pic_002;
                break;
            case Constants.ORDER_USER_STATE_WAITING_FOR_COMMENTARY:
                resId = R.mipmap.order_pic_004;
                break;
            default:
                resId = R.mipmap.order_pic_002;
                break;
        }
        return resId;
    }
    /**
     * Maps a star count of 0 to 5 onto score images in reverse order, 0 to mes_score_006 and 5 to
     * mes_score_001. Out-of-range input is clamped, so -2 gets the 0-star image and 8 the 5-star
     * one. Because every other int reaches the default branch, the initial -1 is never returned.
     */
    public static int getStarImageResId(int star){
        int resId = -1;
        switch (star) {
            case 0:
                resId = R.mipmap.mes_score_006;
                break;
            case 1:
                resId = R.mipmap.mes_score_005;
                break;
            case 2:
                resId = R.mipmap.mes_score_004;
                break;
            case 3:
                resId = R.mipmap.mes_score_003;

                break;
            case 4:
                resId = R.mipmap.mes_score_002;

                break;
            case 5:
                resId = R.mipmap.mes_score_001;
                break;
            default:
                if (star < 0) {
                    resId = R.mipmap.mes_score_006;

                } else if (star > 5) {
                    resId = R.mipmap.mes_score_001;
                }
                break;
        }
        return resId;
    }
}
