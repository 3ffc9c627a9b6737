package com.tencent.lightalk.data;

import com.tencent.lightalk.persistence.BaseEntity;

/**
 * A push banner the user closed or opened, which is not offered again.
 */
public class ExpiredPushBanner extends BaseEntity {

    @com.tencent.lightalk.persistence.ColumnKey
    public long cid;

    public ExpiredPushBanner() {
    }
}
