/*
 * Runnable that calls finishQuery on its worker, and also signals completion once the attempt
 * count reaches a threshold.
 */
package unnamed;

final class QueryFinishTask implements Runnable{

    private QueryWorker worker;
    private int attempt;


    QueryFinishTask(QueryManager manager, QueryWorker worker, int attempt) {
        this.worker = worker;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        this.worker.finishQuery();
        // For example, attempt 2 only finishes the query, while attempt 3 also logs and calls
        // notifyFinished.
        if (this.attempt >= 3) {
            Logger.e("query finished should notify");
            this.worker.notifyFinished();
        }
    }
}
