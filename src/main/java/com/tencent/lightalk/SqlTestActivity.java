/*
 * Manual test screen for the entity database. Its four buttons insert a sample friend, rewrite
 * remarks, do nothing extra, or drop the friend table. After any click, the whole friend table is
 * queried and printed into a text view, one entity per line. Insert and update share one index for
 * cycling through the sample remarks.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.LightAlkDbFactory;
import com.tencent.lightalk.persistence.BaseEntity;

import java.util.List;

public class SqlTestActivity extends Activity implements View.OnClickListener {

    /**
     * Built in onCreate from a fixed identifier; every operation asks it for a fresh entity
     * manager.
     */
    LightAlkDbFactory database;

    String[] remarks = new String[]{"我是第一条备注.", "我是第二条备注", "俺是第三条备注"};

    /**
     * Advanced modulo the array length after each insert or update, so it cycles 0, 1, 2, 0 across
     * both buttons.
     */
    int remarkIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqltest);

        findViewById(R.id.insert).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.query).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);

        database = new LightAlkDbFactory("87654321");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insert:
                Friend friend = new Friend();
                friend.comparePartInt = 7724;
                friend.compareSpell = "ceshi";
                friend.dateTime = System.currentTimeMillis();
                friend.multiFlags = 8139;
                friend.name = "玩快乐的";
                friend.network = 129;
                friend.newAddTime = System.currentTimeMillis();
                friend.phoneNum = "13800000000";
                // Putting "9" in front of the current time in milliseconds gives each insert its
                // own uin, unless two inserts land in the same millisecond.
                friend.qcallUin = "9" + System.currentTimeMillis();
                friend.qqUin = "1000000001";
                friend.remark = remarks[remarkIndex];
                friend.type = 9627;
                database.createEntityManager().persist(friend);
                remarkIndex = (remarkIndex + 1) % remarks.length;
                Log.d("SQLTest","insert: "+friend);
                break;
            case R.id.update:
                ContentValues values = new ContentValues();
                values.put("remark", remarks[remarkIndex]);
                remarkIndex = (remarkIndex + 1) % remarks.length;
                // Sets the next remark on every row whose type is 9627, which covers every row
                // created by the insert button.
                database.createEntityManager().update("friend", null, values, "type=?", new String[]{"9627"});
                break;
            case R.id.query:
                // Query needs no work of its own, because every branch continues to the listing
                // below.
                break;
            case R.id.delete:
                database.createEntityManager().dropTable("friend");
                break;
        }
        List<? extends BaseEntity> entities = database.createEntityManager().queryAll(Friend.class);
        StringBuilder stringBuilder = new StringBuilder();
        TextView resultTextView = (TextView) findViewById(R.id.result);
        // A null result clears the text view; an empty list also leaves it showing an empty
        // string.
        if (entities != null) {
            for (BaseEntity entity : entities) {
                stringBuilder.append(entity.toString() + "\n");
            }
            resultTextView.setText(stringBuilder);
        } else {
            resultTextView.setText("");
        }
    }

}
