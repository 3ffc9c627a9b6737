package com.tencent.lightalk.data;

import com.tencent.lightalk.persistence.BaseEntity;

/**
 * An ad (type and channel) that reached its show limit and is not shown again.
 */
@com.tencent.lightalk.persistence.TableConfig(uniqueColumns = "cType,cId", conflict = com.tencent.lightalk.persistence.ConflictClause.REPLACE)
public class ExpiredAdConfig extends BaseEntity {

    public byte cType;
    public long cId;
    public long endTime;
    public String md5;

    public ExpiredAdConfig() {
    }
}
