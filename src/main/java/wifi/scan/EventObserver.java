package wifi.scan;

/**
 * Each callback carries an error string, including start and stop.
 */
public interface EventObserver {
	void onStart(String error);
	void onStop(String error);
	void onError(String error);
}
