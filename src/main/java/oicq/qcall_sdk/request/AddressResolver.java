/*
 * Resolves a host and port into a socket address on a separate thread so the caller waits at most
 * a given time. The static helper starts a resolver, joins it with the timeout, then reads
 * whatever address the worker has stored by then. The worker and caller share the stored address
 * only through the synchronized getter and setter.
 */
package oicq.qcall_sdk.request;

import java.net.InetSocketAddress;

public class AddressResolver implements Runnable {
  private String host;
  
  private int port;
  
  private InetSocketAddress resolvedAddress;

  // Resolves on a worker thread and gives up after the timeout, returning null then.
  public static InetSocketAddress resolve(String host, int port, long timeout)
  {
    InetSocketAddress address = null;
    try
    {
      AddressResolver resolver = new AddressResolver(host, port);
      Thread resolverThread = new Thread(resolver);
      resolverThread.start();
      resolverThread.join(timeout);
      address = resolver.getResolvedAddress();
    }
    catch (Exception e)
    {
    }
    return address;
  }
  public AddressResolver(String host, int port) {
    this.host = host;
    this.port = port;
  }
  
  /**
   * Synchronized with the setter, so the waiting thread sees the value the worker wrote.
   */
  public synchronized InetSocketAddress getResolvedAddress() {
    return this.resolvedAddress;
  }
  
  public synchronized void setResolvedAddress(InetSocketAddress resolvedAddress)
  {
    this.resolvedAddress = resolvedAddress;
  }
  
  @Override
  public void run()
  {
    // The JDK constructor tries a lookup. A host that cannot be looked up still gives an
    // unresolved address rather than an exception. Bad arguments throw, and then nothing is
    // stored.
    try {
      setResolvedAddress(new InetSocketAddress(this.host, this.port));
    } catch (Exception e) {
    }
  }
}
