package unnamed;

class TeamBuyResendRunnable implements Runnable {
    final TeamBuyResendListener owner;

    TeamBuyResendRunnable(TeamBuyResendListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Resends to the message's friendUin with the fixed argument 64.
        owner.owner.messageService.resendMessage(owner.message.friendUin,
                64, owner.message);
    }

}
