/*
 * Handles a tap on one plugin row: it runs the item's jump action, reports a click statistic for
 * the bill and task-centre entries, and clears the item's new flag. The adapter supplies the
 * shared PluginInfoCache through which the cleared flag is written back.
 */
package com.tencent.lightalk.jump;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

class PluginItemClickListener implements View.OnClickListener {

    final PluginListAdapter adapter;
    final ResourcePluginInfo info;
    
    PluginItemClickListener(PluginListAdapter adapter,ResourcePluginInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        JumpAction jumpAction = info.jumpAction;
        if (jumpAction != null) {
            // The return value is ignored; for a TelUriJumpAction with a "tel:" URI, this call is
            // what opens the filtered tab.
            jumpAction.isAvailable(); 
            // 账单功能点击上报
            if(info.pkgName.equals("my_daul_bill")&&info.pluginType==3){
            	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800647E", "0X800647E", 0, 0, "", "", "", "");
            }
            else if(info.pkgName.equals("my_daul_bill_info")&&info.pluginType==3){
            	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X800647F", "0X800647F", 0, 0, "", "", "", "");
            }
            else if(info.pkgName.equals("my_mutli_bill")&&info.pluginType==4){
            	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006481", "0X8006481", 0, 0, "", "", "", "");
            }
            else if(info.pkgName.equals("my_mutli_bill_info")&&info.pluginType==4){
            	StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8006482", "0X8006482", 0, 0, "", "", "", "");
            }
            
            // 任务中心点击上报
            else if(info.pkgName.equals("task_center")){
                // task_center reports the same event for any type, with the first int argument set
                // to 0 for type 1 and 1 otherwise.
                if(info.pluginType==1){
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005D48", "0X8005D48", 0, 0, "", "", "", "");
                    
                }else{
                    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005D48", "0X8005D48", 1, 0, "", "", "", "");
                }
            } 
        }
        // Runs even without a jump action; the flag is cleared on the shared object before the
        // write-back, so the adapter's unread dot hides the next time this row is bound.
        if (info.isNew == 1) {
            info.isNew = 0;
            adapter.pluginCache.removePluginInfo(info);
        }
    }
}
