// Stand-in for the channel SDK's launch-init listener.
package fly.fish.aidl;

public interface CallBackListener {

	void callback(int code, boolean isUcAmin);
}
