package unnamed;

/**
 * Wraps pushPhoneContactSync in a Runnable so the refresh can be posted to a thread or handler.
 */
class CacheRefreshTask
  implements Runnable
{
  final PhoneContactHandler cache;

  CacheRefreshTask(PhoneContactHandler contactHandler)
  {
    cache = contactHandler;
  }

  @Override
  public void run()
  {
    cache.pushPhoneContactSync();
  }
}
