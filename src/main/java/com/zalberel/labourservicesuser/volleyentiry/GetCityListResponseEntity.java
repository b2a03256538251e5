package com.zalberel.labourservicesuser.volleyentiry;

/**
 * 城市列表：data为逗号分隔的城市名，与CommonResponseEntity同形
 */
public class GetCityListResponseEntity extends CommonResponseEntity {
}
