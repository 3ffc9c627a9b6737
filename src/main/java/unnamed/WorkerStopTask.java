/*
 * Runnable that calls stop on the QueryWorker supplied at construction when it runs.
 */
package unnamed;

final class WorkerStopTask implements Runnable {

    private QueryWorker worker;

    WorkerStopTask(QueryManager manager, QueryWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        this.worker.stop();
    }
}
