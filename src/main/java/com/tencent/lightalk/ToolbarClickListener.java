/*
 * Routes taps on the chat screen's bottom toolbar to panel toggles and statistics reports. Taps
 * are ignored while pttRecordView reports that it is recording or while owner.inTransition is set.
 * Most buttons first mark themselves through updateBottomSelection, then show their panel, or hide
 * the panel container if that panel is already visible.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;

class ToolbarClickListener implements View.OnClickListener {
	final BaseChatViewProxy owner;
	ToolbarClickListener(BaseChatViewProxy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.pttRecordView == null || !owner.pttRecordView.isRecording()) {
			if (owner.inTransition) {
				return;
			}
			switch (view.getId()) {
			// Alarm and time share one handler; while alarmView is loading, the panel is left
			// alone, but the tap is still reported.
			case R.id.aio_alarm:
			case R.id.aio_time:
				owner.updateBottomSelection(view.getId());
				if (!owner.alarmView.isLoading()) {
					if ((owner.pickTimeView == null)
							|| (owner.pickTimeView.getVisibility() != View.VISIBLE)) {
						owner.showTimePanel();
					} else {
						owner.panelContainer.hidePanel();
					}
				}
				// Each tap is reported once with a zero type and, when a session exists, a second
				// time with the type from QCallUtils.getReportUinType.
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X8005BCC", "0X8005BCC", 0, 0,
						"", "", "", "");
				if (owner.sessionInfo != null) {
					StatisticsReporter.report(QCallApplication.getInstance(),
							"Q_CliOper", "", "", "0X8005BCC", "0X8005BCC",
							QCallUtils.getReportUinType(owner.sessionInfo.uinType), 0, "", "", "", "");
				}
				break;
			case R.id.aio_bottom_mic:
				owner.updateBottomSelection(view.getId());
				// A tap while the record view is visible hides it; otherwise showEmotionPanel
				// runs, and only that opening is reported.
				if ((owner.pttRecordView != null)
						&& (owner.pttRecordView.getVisibility() == View.VISIBLE)) {
					owner.panelContainer.hidePanel();
				} else {
					owner.showEmotionPanel();
					StatisticsReporter.report(QCallApplication.getInstance(),
							"Q_CliOper", "", "", "0X8005BD0", "0X8005BD0", 0, 0,
							"", "", "", "");
				}
				break;
			case R.id.aio_bottom_photo:
				owner.updateBottomSelection(view.getId());
				if ((owner.photoListView == null)
						|| (owner.photoListView.getVisibility() != View.VISIBLE)) {
					owner.showPhotoPanel();
				} else {
					owner.panelContainer.hidePanel();
				}
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X800602E", "0X800602E", 0, 0,
						"", "", "", "");
				if (owner.sessionInfo != null) {
					StatisticsReporter.report(QCallApplication.getInstance(),
							"Q_CliOper", "", "", "0X800602E", "0X800602E",
							QCallUtils.getReportUinType(owner.sessionInfo.uinType), 0, "", "", "", "");
				}
				break;
			// The camera button hides any open panel, clears the selection with -1 and opens the
			// camera, and is reported like the other buttons.
			case R.id.aio_bottom_camera:
				owner.panelContainer.hidePanel();
				owner.updateBottomSelection(-1);
				owner.openCamera();
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X800602D", "0X800602D", 0, 0,
						"", "", "", "");
				if (owner.sessionInfo != null) {
					StatisticsReporter.report(QCallApplication.getInstance(),
							"Q_CliOper", "", "", "0X800602D", "0X800602D",
							QCallUtils.getReportUinType(owner.sessionInfo.uinType), 0, "", "", "", "");
				}
			}
		}
	}
}
