package unnamed;

/**
 * A callback run when a task ends, with the task's outcome.
 */
public class TaskCallbacks {

    public interface Callback {
        Object onResult(Result result);
    }

    /** The outcome of a task. */
    public static class Result {
    }
}
