/*
 * Holds no members; its private constructor prevents any instances.
 */
package resources.soluSwing2;

public class SoluSwing2Res {

	private SoluSwing2Res(){
	}
}
