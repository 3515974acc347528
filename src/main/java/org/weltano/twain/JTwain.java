/*
 * Keeps one instance, built when the class is first used; its constructor loads the native library
 * named by DLL_NAME, which the four native methods need before any call.
 */
package org.weltano.twain;

public class JTwain {

	private final static JTwain mInstance = new JTwain();

	protected final String DLL_NAME = "jtwain";

	private JTwain() {
		initLib();
	}

	public static JTwain getInstance() {
		return mInstance;
	}

	public native boolean isTwainAvailble();

	public native String[] getAvailableSources();

	public native String acquire();

	public native String acquire(String sourceName);

	private void initLib() {
		try {
			System.loadLibrary(DLL_NAME);
		} catch (Throwable t) {
			throw t;
		}
	}
}
