/*
 * Idle task queued by TeamDurationSingleFragment.onResume. Once the main queue is idle, it
 * requests the team's member list and starts the dial's sweep animation from the team's remaining
 * call time.
 */
package com.tencent.lightalk;

import android.os.MessageQueue;

class TeamDurationIdleHandler implements MessageQueue.IdleHandler {
    final TeamDurationSingleFragment fragment;

    TeamDurationIdleHandler(final TeamDurationSingleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean queueIdle() {
        if (fragment.teamManager != null && fragment.team != null) {
            fragment.teamManager.requestTeamMembers(fragment.team.confUin);
        }
        if (fragment.arcDialView != null) {
            fragment.arcDialView.startSweepAnimation(fragment.team.callTimeLeft,
                    fragment.team.callTimeLeft);
        }
        // Returning false removes the handler after one run, so each resume triggers it once.
        return false;
    }
}
