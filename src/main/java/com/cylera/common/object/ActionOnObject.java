package com.cylera.common.object;

/**
 * Action done on each object of a set (e.g. on each action of a menu).
 */
public interface ActionOnObject {

	/**
	 * The object's type depends on the set the action is applied to.
	 */
	public void actionOnObject(Object o);
}
