package Native.System.Win32.Registry;

public class Simple {

	static {
		// Runs once when the class is first used; if jrgwin32 is not on java.library.path, loading
		// fails and no method here can be called.
		System.loadLibrary( "jrgwin32" );
	}

	/**
	 * Check if registry key exist
	 * @param hKey
	 * @param Key
	 * @return
	 */
	public native boolean isKeyExist(int hKey, String Key );

	/**
	 * Create a registry key
	 * @param hKey
	 * @param Key
	 * @return
	 */
	public native boolean CreateKey(int hKey, String Key);

	/**
	 * Delete a registry key
	 * @param hKey
	 * @param Key
	 * @return
	 */
	public native boolean DeleteKey(int hKey, String Key);

	/**
	 * Delete a registry value
	 * @param hKey
	 * @param Key
	 * @param Value
	 * @return
	 */
	public native boolean DeleteValue(int hKey, String Key, String Value);

	/**
	 * Store a int in the registry
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @param KeyCreate Create key if not exist
	 * @return
	 */
	public native boolean setRegistryValue(int hKey, String Key,
			String Value, int Data, boolean KeyCreate);

	/**
	 * Store a int in the registry
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @return
	 */
	public boolean setRegistryValue(int hKey, String Key, String Value,
			int Data) {
		// Convenience overload: always passes true, so the subkey is created when it does not
		// exist yet.
		return setRegistryValue(hKey, Key, Value, Data, true);
	}

	/**
	 * Store a String in the registry
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @param KeyCreate Create key if not exist
	 * @return
	 */
	public native boolean setRegistryValue(int hKey, String Key,
			String Value, String Data,
			boolean KeyCreate);

	/**
	 * Store a String in the registry
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @return
	 */
	public boolean setRegistryValue(int hKey, String Key, String Value,
			String Data) {
		// Same as the int overload: delegates with key creation switched on.
		return setRegistryValue(hKey, Key, Value, Data, true);
	}

	/**
	 * Store a serialized byte array of data
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @param KeyCreate Create key if not exist
	 * @return
	 */
	public native boolean setRegistryValue(int hKey, String Key,
			String Value, byte[] Data,
			boolean KeyCreate);

	/**
	 * Store a serialized byte array of data
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @return
	 */
	public boolean setRegistryValue(int hKey, String Key, String Value,
			byte[] Data) {
		// Delegates with key creation switched on; the array is handed to the native side as it
		// stands.
		return setRegistryValue(hKey, Key, Value, Data, true);
	}

	/**
	 * Store a string array
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @param KeyCreate Create key if not exist
	 * @return
	 */
	public native boolean setRegistryValue(int hKey, String Key,
			String Value, String[] Data, boolean KeyCreate);

	/**
	 * Store a string array
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @return
	 */
	public boolean setRegistryValue(int hKey, String Key, String Value,
			String[] Data) {
		// Delegates with key creation switched on; each array element is one string of the stored
		// value.
		return setRegistryValue(hKey, Key, Value, Data, true);
	}

	/**
	 * Store an ExpandSZ string data
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @param KeyCreate Create key if not exist
	 * @return
	 */
	public native boolean setRegistryValueExpandSZ(
			int hKey, String Key,
			String Value, String Data,
			boolean KeyCreate);

	/**
	 * Store an ExpandSZ string data
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @param Data
	 * @return
	 */
	public boolean setRegistryValueExpandSZ(
			int hKey, String Key,
			String Value, String Data) {

		// Unlike the plain String overload, this stores the data as an expandable string; key
		// creation is switched on.
		return setRegistryValueExpandSZ(hKey, Key, Value, Data, true);
	}

	/**
	 * Retrieve a data with preserved type from the registry
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @return
	 */
	public native Object getRegistryValue(int hKey, String Key,
			String Value);

	/**
	 * Retrieve data items with preserved types from the registry
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @param Value
	 * @return
	 */
	public native Object[] getRegistryValueMulti(int hKey, String Key,
			String Value);

	/**
	 *  Retrieve a list of sub keys
	 * @param hKey Parent key
	 * @param Key Sub Key
	 * @return
	 */
	public native String[] getRegistryKeys(int hKey, String Key);

}
