package app.marker;

/**
 * 
 * A marker api with none behavior.
 *
 */
public interface EmptyMarker {
	
	/**
	 * Shared anonymous instance; the interface declares no methods to implement.
	 */
	public static EmptyMarker INSTANCE = new EmptyMarker() {};

}
