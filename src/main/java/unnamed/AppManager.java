package unnamed;

/**
 * The application's app manager, made once by QCallApplication.getAppManager. Nothing in this
 * version of the app asks it for anything, so it holds nothing.
 */
public class AppManager {
}
