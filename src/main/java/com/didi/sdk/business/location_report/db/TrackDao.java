package com.didi.sdk.business.location_report.db;

import java.util.List;

/**
 * 坐标点的数据库映射接口。
 */
public interface TrackDao {

    /** 标识缺失一个点数据。*/
    long NO_ID = -1;

    /**
     * 插入点数据。
     *
     * @param data 点数据实体类。
     * @return 插入行的ID。
     */
    long insert(TrackPoint data);

    /**
     * 插入点数据列表。
     *
     * @param dataList 点数据列表。
     * @return 插入的点数据列表的ID序列。
     */
    long[] insertAll(List<TrackPoint> dataList);

    /**
     * 删除点数据实体。
     *
     * @param id 指定数据库ID。
     */
    int deleteById(long id);

    /**
     * 获取插入的点数据个数。
     */
    int count();

    /**
     * 删除全部点数据。
     *
     * @return 删除的行数。
     */
    int deleteAll();

    /**
     * 获取指定手机号的点数据列表。
     *
     * @param phone 账户手机号。
     * @return 点数据列表。
     */
    List<TrackPoint> findByPhoneSince(String phone, long time);

    /**
     * 获取指定手机号的一条点数据。
     *
     * @param phone 账户手机号。
     * @return 点数据。
     */
    TrackPoint findLatestByPhone(String phone);
}
