/*
 * Holds no members; its private constructor prevents any instances.
 */
package resources;

public class AppRes {

	private AppRes(){
	}
}
