// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: its internal
// request record, only held by the project's PendingRequest.
package oicq.wlogin_sdk.request;

public class r {
}
