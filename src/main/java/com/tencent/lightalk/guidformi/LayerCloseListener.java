package com.tencent.lightalk.guidformi;

import android.view.View;

/**
 * Closes the layer guide on a tap anywhere on its body.
 */
class LayerCloseListener implements View.OnClickListener {
	LayerCloseListener(GuideForMiLayerActivity activity) {
		this.activity = activity;
	}

	final GuideForMiLayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
